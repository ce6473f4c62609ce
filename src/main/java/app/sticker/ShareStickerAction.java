/*
 * The work runs only after an interstitial ad has closed. The ad manager calls onAdClosed, which
 * uses the stored feed listener's activity as context for both the analytics call and the share.
 */
package app.sticker;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickersListActivity;

/**
 * Shares the sticker image and logs the share to analytics.
 */
public final class ShareStickerAction implements InterstitialAdManager.AdCloseListener {
    public final StickersListActivity.StickerClickListener listener;
    public final Sticker sticker;

    public ShareStickerAction(StickersListActivity.StickerClickListener listener, Sticker sticker) {
        this.listener = listener;
        this.sticker = sticker;
    }

    @Override
    public final void onAdClosed() {
        StickersListActivity.StickerClickListener listener = this.listener;
        Sticker sticker = this.sticker;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", sticker.getId());
            // STICKERS_FEED_SHARE carries only the sticker id.
            FirebaseAnalytics.getInstance(listener.activity.getApplicationContext()).logEvent("STICKERS_FEED_SHARE", bundle);
            // Analytics is logged before sharing, so a share that throws is still counted; the
            // exception is only printed.
            StickersListActivity.shareSticker(listener.activity, sticker.imageUri, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
