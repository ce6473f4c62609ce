/*
 * Runs once an interstitial ad closes after an add-to-WhatsApp tap on a sticker. It dismisses the
 * owning activity's sticker dialog and logs an analytics event keyed by the sticker id. It then
 * hands a copy of the sticker to the activity's pack chooser. Any exception is printed, and the
 * steps after the failing one are skipped.
 */
package app.sticker;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickersListActivity;

public final class AddToWhatsAppCallback implements InterstitialAdManager.AdCloseListener {
    public final StickersListActivity.AddToWhatsAppClickListener owner;
    public final Sticker sticker;
    public final View view;

    public AddToWhatsAppCallback(StickersListActivity.AddToWhatsAppClickListener owner2, Sticker sticker2, View view2) {
        this.owner = owner2;
        this.sticker = sticker2;
        this.view = view2;
    }

    @Override
    public final void onAdClosed() {
        StickersListActivity.AddToWhatsAppClickListener owner2 = this.owner;
        Sticker sticker2 = this.sticker;
        View view2 = this.view;
        try {
            owner2.activity.stickerDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("item_id", sticker2.getId());
            FirebaseAnalytics.getInstance(owner2.activity.getApplicationContext()).logEvent("STICKER_LIST_ADD_TO_WHATS", bundle);
            sticker2.getId();
            sticker2.getPackName();
            sticker2.getId();
            owner2.activity.chooseStickerPack(sticker2.copy(), false);
            // If an earlier step throws, this line is never reached and the view's clickable state
            // is left unchanged.
            view2.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
