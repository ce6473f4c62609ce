/*
 * Click handler that saves 4 under the theme preference and dismisses the activity's dialog. It
 * then recreates the activity, so the activity is rebuilt after the preference has been written.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class ThemeResetClickListener implements View.OnClickListener {
    public final MyStickerPacksListActivity activity;

    public ThemeResetClickListener(MyStickerPacksListActivity myStickerPacksListActivity) {
        this.activity = myStickerPacksListActivity;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.putInt("theme", 4);
        this.activity.dialog.dismiss();
        this.activity.recreate();
    }
}
