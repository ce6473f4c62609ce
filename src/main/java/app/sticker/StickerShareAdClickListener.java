/*
 * Click handler that, once write permission is held, shows download progress and passes one
 * sticker to a StickerSaveFallbackTask through InterstitialAdManager.checkInterval.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import androidx.core.app.ActivityCompat;

public class StickerShareAdClickListener implements View.OnClickListener {
    public StickerShareAdClickListener(StickerPackDetailsActivity3 activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        try {
            // Clicks are turned off while work starts and turned back on in both branches. If
            // showDownloadProgress() throws, the view stays unclickable.
            view.setClickable(false);

            if (!activity.hasWritePermission()) {
                view.setClickable(true);

                // Nothing else runs in this click, so the user must tap again after granting.
                ActivityCompat.requestPermissions(activity, ((BaseStickerActivity) activity).writePermissions, 10);
            } else {
                try {
                    activity.showDownloadProgress();
                    view.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once the "show_support_us" key exists at all, markShown() resets both ad
                // timestamps.
                if (AppPreferences.contains("show_support_us"))
                    InterstitialAdManager.getInstance().markShown();

                // checkInterval calls the task's onAdClosed() straight away.
                InterstitialAdManager.getInstance().checkInterval(new StickerSaveFallbackTask( this,sticker));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final StickerPackDetailsActivity3 activity;
    public final Sticker sticker;
}
