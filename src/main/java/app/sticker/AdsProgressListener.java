/*
 * Hides the ads_progress indicator on the pack list screen when an ad finishes loading.
 */
package app.sticker;

import android.view.View;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPacksListActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Only onAdLoaded() has an effect; the other callbacks do nothing.
 */
public class AdsProgressListener extends AdListener {
    public final StickerPacksListActivity activity;

    public AdsProgressListener(StickerPacksListActivity stickerPacksListActivity) {
        this.activity = stickerPacksListActivity;
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * A failed load has no visible effect here, so the progress indicator stays shown.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        error.toString();
    }

    @Override
    public void onAdLoaded() {
        // If the view is missing, findViewById returns null; the resulting exception is caught and
        // printed instead of reaching the ad SDK.
        try {
            this.activity.findViewById(R.id.ads_progress).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdOpened() {
    }
}
