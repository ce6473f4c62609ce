/*
 * Stores theme value 3 in preferences, closes the activity's dialog, and recreates the activity so
 * it is rebuilt after the preference change.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class ThemeChangeClickListener2 implements View.OnClickListener {
    public final MyStickerPacksListActivity activity;

    public ThemeChangeClickListener2(MyStickerPacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.putInt("theme", 3);
        activity.dialog.dismiss();
        activity.recreate();
    }
}
