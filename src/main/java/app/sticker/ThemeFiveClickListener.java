/*
 * Click listener that stores theme 5 in AppPreferences, dismisses the activity's dialog and
 * recreates the activity so it is rebuilt after the change.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class ThemeFiveClickListener implements View.OnClickListener {
    public final MyStickerPacksListActivity activity;

    public ThemeFiveClickListener(MyStickerPacksListActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        AppPreferences.putInt("theme", 5);
        activity.dialog.dismiss();
        activity.recreate();
    }
}
