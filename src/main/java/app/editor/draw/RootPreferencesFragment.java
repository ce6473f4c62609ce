/*
 * Builds the settings screen from R.xml.root_preferences and shows either the whole tree or the
 * nested PreferenceScreen whose key is rootKey. The chosen screen is installed only if it differs
 * from the one already shown.
 */
package app.editor.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.garvolor.emoji.R;

public class RootPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences (Bundle savedInstanceState, String rootKey)
    {
        // The preference manager must already be set; otherwise this throws before any inflation.
        PreferenceManager preferenceManager = this.getPreferenceManager();
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = this.getContext();
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            Preference root;
            try {
                // Passing null as the root makes the inflater build a new PreferenceScreen instead
                // of merging into an existing one. The separately opened parser is closed in
                // finally even if inflation throws.
                root = preferenceManager.inflateFromResource(context, R.xml.root_preferences, null);
            } finally {
                xml.close();
            }
            PreferenceScreen screen = (PreferenceScreen) root;
            boolean changed = false;
            PreferenceScreen newRoot;
            // A rootKey names a nested screen to open. A key that is absent or names a plain
            // preference throws IllegalArgumentException, since findPreference then gives null or
            // a non-screen object.
            if (rootKey != null) {
                Preference preference = screen.findPreference(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }

                newRoot = (PreferenceScreen) preference;
            } else {
                newRoot = screen;
            }

            PreferenceManager manager = this.getPreferenceManager();
            PreferenceGroup oldRoot = manager.getPreferenceScreen();
            // The comparison is by reference, so when the chosen screen object is already
            // installed, setPreferenceScreen is not called.
            if (newRoot != oldRoot) {
                changed = true;
            }

            // Ask the handler to rebind the preference list once the new root is in place.
            if (changed && newRoot != null) {
                setPreferenceScreen(newRoot);
            }
        }
    }
}
