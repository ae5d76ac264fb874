package fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.calmetro.app.R;
import com.calmetro.app.SettingsActivity;

/**
 * The app settings, in the default shared preferences. theme_status is stored as an int (0 follows
 * the system, 1 light, 2 dark, default 2) as MainActivity reads it; a change also writes
 * current_theme_dark, which the other screens read, and reopens the settings with whichScreen 2 so
 * that going back starts MainActivity afresh in the new theme.
 */
public class SettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        ListPreference theme = findPreference("theme_status");
        theme.setValue(String.valueOf(prefs.getInt("theme_status", 2)));
        theme.setOnPreferenceChangeListener(this);
        // The zoom-out padding is only applied from Android 11 (API 30) on.
        findPreference("ZOOM_OUT_SDK_11_COMPATIBLE").setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int themeStatus = Integer.parseInt((String) newValue);
        boolean dark;
        if (themeStatus == 0) {
            int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            dark = nightMode == Configuration.UI_MODE_NIGHT_YES;
        } else {
            dark = themeStatus != 1;
        }
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        prefs.edit().putInt("theme_status", themeStatus).putBoolean("current_theme_dark", dark).commit();
        Intent intent = new Intent(requireActivity(), SettingsActivity.class);
        intent.putExtra("whichScreen", 2);
        startActivity(intent);
        requireActivity().finish();
        return true;
    }
}
