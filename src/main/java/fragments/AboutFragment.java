package fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.calmetro.app.R;

/**
 * The About page: the app's name and what it does. It reads no setting.
 */
public class AboutFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.about, rootKey);
    }
}
