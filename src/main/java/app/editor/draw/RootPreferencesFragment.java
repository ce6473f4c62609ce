package app.editor.draw;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.garvolor.emoji.R;

/**
 * Builds the preference screen from R.xml.root_preferences and makes it, or the nested screen
 * named by rootKey, the manager's root.
 */
public class RootPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // A non-null rootKey must name a PreferenceScreen inside the inflated tree; any other
        // preference, or none, throws IllegalArgumentException.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
    }
}
