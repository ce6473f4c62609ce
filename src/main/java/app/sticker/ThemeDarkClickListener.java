/*
 * Switches to theme value 2 on click: it stores the value, closes the activity's dialog and
 * recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class ThemeDarkClickListener implements View.OnClickListener {

    public final MyStickerPacksListActivity activity;

    public ThemeDarkClickListener(MyStickerPacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Written before recreate() so the rebuilt activity can read the new value.
        AppPreferences.putInt("theme", 2);
        activity.dialog.dismiss();
        activity.recreate();
    }
}
