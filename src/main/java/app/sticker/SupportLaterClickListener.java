/*
 * "Later" button of the support prompt. It stores support as false and show_support_us as 0, then
 * dismisses the rating dialog without leaving the screen.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPackListPagerActivity3;

public class SupportLaterClickListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;

    public SupportLaterClickListener(StickerPackListPagerActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.putBoolean("support", false);
        // Unlike the exit and thanks buttons, this one keeps the activity open.
        AppPreferences.putInt("show_support_us", 0);
        activity.ratingDialog.dismiss();
    }
}
