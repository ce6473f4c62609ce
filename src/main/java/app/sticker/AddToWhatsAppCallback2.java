/*
 * Runs after the interstitial ad closes, following a sticker download tap. It dismisses the
 * activity's preview dialog and logs breadcrumbs, usage tracking and an analytics event for the
 * sticker. It then passes the sticker's copy() result to the activity's pack chooser and makes the
 * tapped view clickable again. The activity is reached through the listener that created this
 * callback.
 */
package app.sticker;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.Sticker;

import app.sticker.storage.StickerHelper;

public final class AddToWhatsAppCallback2 implements InterstitialAdManager.AdCloseListener {
    public final StickerDownloadClickListener activityHolder;
    public final Sticker sticker;
    public final View view;

    @Override
    public final void onAdClosed() {
        StickerDownloadClickListener holder = this.activityHolder;
        Sticker sticker = this.sticker;
        View view = this.view;
        // This first dismiss sits outside the try, so the preview dialog closes even if a later
        // step throws.
        holder.activity.previewDialog.dismiss();
        try {
            StickerHelper.logBreadcrumb(sticker.getPack());
            StickerHelper.logBreadcrumb(sticker.imageFileName);
            PackDetailsActivity.trackStickerUsage(holder.activity, sticker);
            Bundle bundle = new Bundle();
            // Analytics bundle: item_id carries the sticker id and item_name its pack field.
            bundle.putString("item_id", sticker.getId());
            bundle.putString("item_name", sticker.pack);
            FirebaseAnalytics.getInstance(holder.activity.getApplicationContext()).logEvent("STICKER_DETAILS_ADD_TO_WHATS", bundle);

            holder.activity.previewDialog.dismiss();
            holder.activity.chooseStickerPack(sticker.copy(), true);
            // The view becomes clickable again only when every step above succeeds; an exception
            // leaves it unclickable.
            view.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AddToWhatsAppCallback2(final StickerDownloadClickListener activityHolder, final Sticker sticker, final View view) {
        this.activityHolder = activityHolder;
        this.sticker = sticker;
        this.view = view;
    }
}
