/*
 * Exit button of the support prompt. It stores support as false and show_support_us as 3,
 * dismisses the rating dialog and finishes the activity.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPackListPagerActivity3;

public class SupportExitClickListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;

    public SupportExitClickListener(StickerPackListPagerActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.putBoolean("support", false);
        AppPreferences.putInt("show_support_us", 3);
        // The dialog is dismissed before finish so it does not outlive the activity.
        activity.ratingDialog.dismiss();
        activity.finish();
    }
}
