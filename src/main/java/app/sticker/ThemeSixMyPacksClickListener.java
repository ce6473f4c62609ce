/*
 * Click listener that stores theme 6 in AppPreferences, dismisses the activity's dialog and
 * recreates the activity so it is rebuilt after the change.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class ThemeSixMyPacksClickListener implements View.OnClickListener {
    public final MyStickerPacksListActivity activity;

    public ThemeSixMyPacksClickListener(MyStickerPacksListActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        AppPreferences.putInt("theme", 6);
        activity.dialog.dismiss();
        activity.recreate();
    }
}
