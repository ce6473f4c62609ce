/*
 * Thanks button of the support prompt. It stores support as true and show_support_us as 300,
 * dismisses the rating dialog and finishes the activity.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPackListPagerActivity3;

public class SupportThanksClickListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;

    public SupportThanksClickListener(StickerPackListPagerActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.putBoolean("support", true);
        AppPreferences.putInt("show_support_us", 300);
        // The dialog is dismissed before finish so it does not outlive the activity.
        activity.ratingDialog.dismiss();
        activity.finish();
    }
}
