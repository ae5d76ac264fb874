/*
 * Hosts one preferences screen chosen by the "whichScreen" extra. 0 shows the settings fragment, 1
 * the about fragment, and 2 the settings fragment with a flag set. That flag makes leaving this
 * screen restart MainActivity in a fresh task instead of returning to the previous screen. The
 * theme and window-insets handling are set up the same way as on the other screens.
 */
package com.calmetro.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.util.WeakHashMap;

import fragments.AboutFragment;
import fragments.SettingsFragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public class SettingsActivity extends AppCompatActivity {

  /**
   * Set only for screen 2; onBackPressed reads it to decide where leaving this screen goes.
   */
  public boolean returnToMain = false;

  @Override
  public final void onCreate(Bundle savedInstState) {
    SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    boolean isNight = appPrefs.getBoolean("current_theme_dark", true);
    // Set before super.onCreate so the theme applies to the inflated layout; a missing preference
    // counts as dark.
    setTheme(isNight ? R.style.AppThemeDark : R.style.AppThemeLight);

    super.onCreate(savedInstState);

    setContentView(R.layout.activity_settings);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    View decorView = getWindow().getDecorView();
    ScreenInsetsListener listener = new ScreenInsetsListener();
    ViewCompat.setOnApplyWindowInsetsListener(decorView, listener);

    Intent intent = getIntent();
    // A missing extra falls back to 0, the settings screen.
    int whichScreen = intent.getIntExtra("whichScreen", 0);
    PreferenceFragmentCompat settingsScreen = null;
    switch (whichScreen) {
      case 0:
        {
          // If there is no action bar, the exception from setTitle is caught and the title stays
          // unset while the fragment is still shown.
          try {
            actionBar.setTitle("Settings");
          } catch (Exception ex) {
          }
          settingsScreen = new SettingsFragment();
          break;
        }
      case 1:
        {
          try {
            actionBar.setTitle("About");
          } catch (Exception ex) {
          }
          settingsScreen = new AboutFragment();
          break;
        }
      case 2:
        {
          try {
            actionBar.setTitle("Settings");
          } catch (Exception ex) {
          }
          settingsScreen = new SettingsFragment();
          returnToMain = true;
          break;
        }
    }

    // A whichScreen value other than 0, 1 or 2 leaves settingsScreen null, so no fragment is added
    // and the container stays empty.
    if (settingsScreen != null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction ft = fragmentManager.beginTransaction();
      // replace swaps out whatever fragment is in the container, so only one screen is shown at a
      // time.
      ft.replace(R.id.sett_fragment_cont, settingsScreen, null);
      ft.commit();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow and any other menu item go through onBackPressed, so they follow the
    // returnToMain rule too.
    onBackPressed();
    return true;
  }

  @Override
  public final void onBackPressed() {
    if (returnToMain) {
      Intent intent = new Intent(this, MainActivity.class);
      // NEW_TASK together with CLEAR_TASK removes every activity in the task, including this one,
      // so pressing back on the new main screen does not return here.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    } else {
      super.onBackPressed();
    }
  }
}
