package app.editor.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.garvolor.emoji.R;

/**
 * Builds the preference screen from R.xml.root_preferences and makes it, or the nested screen
 * named by rootKey, the manager's root.
 */
public class RootPreferencesFragment extends e.w.f_2 {

    @Override
    public void e1 (Bundle savedInstanceState, String rootKey)
    {
        // m0 must already be set; otherwise this throws before any inflation.
        e.w.j_2 preferenceManager = this.m0;
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = this.w();
            // e stays true only for inflating and attaching the screen, and is reset after the
            // pending editor is applied.
            preferenceManager.e = true;
            e.w.i_2 inflater = new e.w.i_2(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            Preference root;
            try {
                root = inflater.c(xml, null);
            } finally {
                // The parser is closed even when inflation throws.
                xml.close();
            }
            PreferenceScreen screen = (PreferenceScreen) root;
            boolean changed = false;
            screen.w(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }

            preferenceManager.e = false;
            PreferenceScreen newRoot;
            // A non-null rootKey must name a PreferenceScreen inside the inflated tree; any other
            // preference, or none, throws IllegalArgumentException.
            if (rootKey != null) {
                Preference preference = screen.O(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }

                newRoot = (PreferenceScreen) preference;
            } else {
                newRoot = screen;
            }

            e.w.j_2 manager = this.m0;
            PreferenceGroup oldRoot = manager.g;
            // The old root is detached only when a different root replaces it, and only then is a
            // rebind requested.
            if (newRoot != oldRoot) {
                if (oldRoot != null) {
                    oldRoot.A();
                }

                manager.g = newRoot;
                changed = true;
            }

            // Ask the handler to rebind the preference list once the new root is in place.
            if (changed && newRoot != null) {
                this.o0 = true;
                // Message 1 is posted only while p0 is set and none is already queued, so repeated
                // calls do not stack rebinds.
                if (this.p0 && !this.r0.hasMessages(1)) {
                    this.r0.obtainMessage(1).sendToTarget();
                }
            }
        }
    }
}
