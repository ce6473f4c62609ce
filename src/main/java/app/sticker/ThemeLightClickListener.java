/*
 * Switches to theme value 1 on click: it stores the value, closes the activity's dialog and
 * recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class ThemeLightClickListener implements View.OnClickListener {

    public final MyStickerPacksListActivity activity;

    public ThemeLightClickListener(MyStickerPacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Written before recreate() so the rebuilt activity can read the new value.
        AppPreferences.putInt("theme", 1);
        activity.dialog.dismiss();
        activity.recreate();
    }
}
