/*
 * Handles the share tap on a sticker in the pack details screen. With write permission it shows a
 * progress dialog and an interstitial ad. Once the ad closes, it dismisses the preview, records
 * usage and analytics, then saves the sticker for sharing. Without permission it requests the
 * activity's write permissions instead. The tapped view is made unclickable at the start and
 * re-enabled on both paths.
 */
package app.sticker;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.Sticker;

import androidx.core.app.ActivityCompat;

public class ShareStickerClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;
    public final Sticker sticker;

    public ShareStickerClickListener(PackDetailsActivity packDetailsActivity, Sticker sticker2) {
        this.activity = packDetailsActivity;
        this.sticker = sticker2;
    }

    @Override
    public void onClick(View view) {
        // Disabling first blocks repeated taps while the permission check and dialog setup run.
        view.setClickable(false);
        if (this.activity.hasWritePermission()) {
            try {
                this.activity.showDownloadProgressDialog();
                // If showing the progress dialog throws, this line is skipped and the view stays
                // unclickable.
                view.setClickable(true);
                InterstitialAdManager.getInstance().showAdWithCallback(this.activity, new InterstitialAdManager.AdCloseListener() {

                    @Override
                    public void onAdClosed() {
                        try {
                            ShareStickerClickListener.this.activity.previewDialog.dismiss();
                            PackDetailsActivity.trackStickerUsage(ShareStickerClickListener.this.activity, ShareStickerClickListener.this.sticker);
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", ShareStickerClickListener.this.sticker.getId());
                            bundle.putString("item_name", ShareStickerClickListener.this.sticker.pack);
                            FirebaseAnalytics.getInstance(ShareStickerClickListener.this.activity.getApplicationContext()).logEvent("STICKER_DETAILS_SHARE", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The save runs even when the dismissal or analytics block above threw,
                        // because each block catches its own exceptions.
                        try {
                            new PackDetailsActivity.SaveStickerTask(ShareStickerClickListener.this.activity, true).execute(new Sticker[]{ShareStickerClickListener.this.sticker});
                        } catch (Exception unused) {
                            // Fall back to saving the file directly when the task cannot be started.
                            PackDetailsActivity.saveStickerToStorage(ShareStickerClickListener.this.activity, ShareStickerClickListener.this.sticker.imageUri, true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.setClickable(true);
            BaseStickerActivity host = this.activity;
            // Request code 10 identifies this request when the activity receives its permission
            // result.
            ActivityCompat.requestPermissions(host, host.writePermissions, 10);
        }
    }
}
