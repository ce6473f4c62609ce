/*
 * Robolectric test of the settings screen. It finds the preference fragment in R.id.settings,
 * checks that the upload_my_stickers switch starts off, taps the first list row, and reads the
 * value back through AppPreferences. The switch must therefore be the first row and be stored
 * where AppPreferences reads.
 */
package com.garvolor.emoji.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

import app.sticker.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsShowTheUploadPreferenceAndStoreItsChange() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        SwitchPreferenceCompat upload = fragment.findPreference("upload_my_stickers");
        assertFalse(upload.isChecked());

        RecyclerView list = fragment.getListView();
        // The list is measured and laid out by hand at 1080 by 1920 so RecyclerView creates and
        // binds its rows; without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(AppPreferences.getBoolean("upload_my_stickers", false));
    }
}
