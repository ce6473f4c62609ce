/*
 * Settings screen that hosts RootPreferencesFragment inside the R.id.settings container, after
 * applying the app theme.
 */
package com.garvolor.emoji.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garvolor.emoji.R;

import app.editor.draw.RootPreferencesFragment;
import app.stickers.util.StickerPackUtil;

/**
 * Settings screen (opened from the my-packs menu): shows RootPreferencesFragment, the preferences
 * of R.xml.root_preferences, stored in the default SharedPreferences that AppPreferences reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        setContentView(R.layout.activity_settings);
        // On recreation the FragmentManager restores the fragment, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, new RootPreferencesFragment())
                    .commit();
        }
    }
}
