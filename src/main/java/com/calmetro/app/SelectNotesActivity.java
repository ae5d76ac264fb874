/*
 * Screen where the user checks notes and returns their ids to the caller. onCreate applies the
 * saved theme, binds the views, and starts a background task whose completion is handled on the
 * main thread by SelectNotesLoader. Tapping the done button collects every checked entry of the
 * list into one id string and finishes with RESULT_OK.
 */
package com.calmetro.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.WeakHashMap;

import androidx.appcompat.app.AppCompatActivity;
import app.notes.tasks.ImageSourceSupplier;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SelectNotesActivity extends AppCompatActivity {

  @BindView(R.id.linearLayout) LinearLayout linearLayout;

  @BindView(R.id.doneBSn) Button doneBtn;

  /**
   * Holds this same activity, assigned at the start of onCreate.
   */
  public SelectNotesActivity activity;

  public NoteDB database;

  public ArrayList notes;

  @Override
  public final void onCreate(Bundle savedInstState) {
     activity = this;

    SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    // A missing preference counts as the dark theme.
    boolean isNight = appPrefs.getBoolean("current_theme_dark", true);

    // The theme has to be set before super.onCreate and setContentView so the inflated layout uses
    // it.
    setTheme(isNight ? R.style.AppThemeDark : R.style.AppThemeLight);
    super.onCreate(savedInstState);

    setContentView(R.layout.activity_select_notes);

    // Binding to the decor view fills linearLayout and doneBtn before they are used below.
    ButterKnife.bind(this, getWindow().getDecorView());

    database = NoteDB.getInstance(this);
    // The action runs on an io thread through subscribeOn, and its completion is delivered to
    // SelectNotesLoader on the main thread, where views may be touched.
    Completable rxSource =
        Completable.fromAction(new ImageSourceSupplier(7, this));
    Scheduler scheduleProvider = AndroidSchedulers.mainThread();
    Completable onMainThread =
        rxSource.observeOn(scheduleProvider);
    onMainThread
        .subscribeOn(Schedulers.io())
        .subscribe(new SelectNotesLoader(this));

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle("Select notes");
    }

    View view = getWindow().getDecorView();
    ScreenInsetsListener listener = new ScreenInsetsListener();
    ViewCompat.setOnApplyWindowInsetsListener(view, listener);
  }

  @OnClick(R.id.doneBSn)
  public void click(View view) {
    // Each child of linearLayout is a TextView whose view id is the note id and whose tag is a
    // Boolean for its checked state.
    if (view.getId() == R.id.doneBSn) {
      Intent intent = new Intent();
      // Ids of the checked notes, separated by ';'
      StringBuilder selectedNotes = new StringBuilder(";");
      for (int i = 0; i < linearLayout.getChildCount(); i++) {
        TextView tvNoteTitle = (TextView) linearLayout.getChildAt(i);
        Boolean state = (Boolean) tvNoteTitle.getTag();
        // A missing or false tag means the note was not checked and is skipped.
        if (state != null) {
          if (state) {
            selectedNotes.append(tvNoteTitle.getId()).append(";");
          }
        }
      }
      intent.putExtra("SELECTED_NOTES", selectedNotes.toString());
      // The result must be set before finish so the caller receives the id string in
      // SELECTED_NOTES.
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Any menu item, including the up arrow, acts as the back button.
    onBackPressed();
    return true;
  }
}
