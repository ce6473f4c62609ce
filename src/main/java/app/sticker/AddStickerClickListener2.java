/*
 * Handles a tap on the add button for one sticker. The tap disables the view and hands a close
 * callback to InterstitialAdManager's interval check. Only inside that callback is the sticker
 * logged and tracked, an analytics event recorded, the sticker dialog closed and the sticker
 * passed to the activity's pack chooser. The activity and sticker are fixed at construction and
 * read from the callback.
 */
package app.sticker;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import app.sticker.storage.StickerHelper;

public class AddStickerClickListener2 implements View.OnClickListener {
    public final StickerPackDetailsActivity3 activity;
    public final Sticker sticker;

    public AddStickerClickListener2(StickerPackDetailsActivity3 stickerPackDetailsActivity3, Sticker sticker2) {
        this.activity = stickerPackDetailsActivity3;
        this.sticker = sticker2;
    }

    @Override
    public void onClick(final View view) {
        try {
            // Further taps on this view are ignored until the callback's last step turns clicking
            // back on. An exception earlier in the callback skips that step and leaves the view
            // disabled.
            view.setClickable(false);
            InterstitialAdManager.getInstance().checkInterval(new InterstitialAdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    try {
                        StickerHelper.logBreadcrumb(AddStickerClickListener2.this.sticker.getPack());
                        StickerHelper.logBreadcrumb(AddStickerClickListener2.this.sticker.imageFileName);
                        StickerPackDetailsActivity3.trackStickerUse(AddStickerClickListener2.this.activity, AddStickerClickListener2.this.sticker);
                        Bundle bundle = new Bundle();
                        // item_id carries the sticker's id and item_name its pack field. Both go
                        // with the event named on the next line.
                        bundle.putString("item_id", AddStickerClickListener2.this.sticker.getId());
                        bundle.putString("item_name", AddStickerClickListener2.this.sticker.pack);
                        FirebaseAnalytics.getInstance(AddStickerClickListener2.this.activity.getApplicationContext()).logEvent("STICKER_DETAILS_ADD_TO_WHATS", bundle);
                        // The dialog is closed before chooseStickerPack runs for this sticker,
                        // with true passed through as given.
                        AddStickerClickListener2.this.activity.stickerDialog.dismiss();
                        AddStickerClickListener2.this.activity.chooseStickerPack(AddStickerClickListener2.this.sticker, true);
                        view.setClickable(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
