/*
 * Hides the ad loading indicator once an ad has loaded, but only while the owning details screen
 * is still alive; opening and closing the ad do nothing.
 */
package app.sticker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class AdLoadCallback extends AdListener {
    public final StickerPackDetailsActivity3 activity;

    public AdLoadCallback(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        try {
            // A destroyed or finishing activity is skipped so its views are not touched. If the
            // layout has no ads_progress view, the resulting exception is caught and logged.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                View progress = activity.findViewById(R.id.ads_progress);
                progress.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
