/*
 * Click handler that, once write permission is held, shows download progress and then runs its
 * steps through InterstitialAdManager.checkInterval. Those steps record the sticker's use, log a
 * STICKER_DETAILS_SHARE analytics event, and save the sticker image from its bundled asset or by
 * download.
 */
package app.sticker;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import androidx.core.app.ActivityCompat;

public class StickerShareClickListener2 implements View.OnClickListener {
    public StickerShareClickListener2(StickerPackDetailsActivity3 activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        // Re-enabled in both branches below. If showDownloadProgress() throws, the view stays
        // disabled.
        view.setClickable(false);

        if (!activity.hasWritePermission()) {
            view.setClickable(true);
            // Without permission nothing else happens, and request code 10 comes back to the
            // activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, ((BaseStickerActivity) activity).writePermissions, 10);
        } else {
            try {
                activity.showDownloadProgress();
                view.setClickable(true);

                // checkInterval calls this listener straight away, so the steps below run within
                // this click.
                InterstitialAdManager.getInstance().checkInterval(new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // Tracking and analytics sit in their own try, so a failure there still
                        // lets the image step run.
                        try {
                            StickerPackDetailsActivity3.trackStickerUse(activity, sticker);
                            Bundle bundle = new Bundle();
                            // item_id carries the sticker id and item_name carries its pack, not
                            // the sticker's name.
                            bundle.putString("item_id", sticker.getId());
                            bundle.putString("item_name", sticker.pack);
                            FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("STICKER_DETAILS_SHARE", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            try {
                                activity.getApplicationContext();
                                // Reads the sticker file through the content resolver, using the
                                // pack and the image file name.
                                byte[] bytes = StickerFileUtils.fetchStickerAsset(sticker.pack, sticker.imageFileName,
                                        activity.getContentResolver());

                                // Null or zero-length bytes fall back to downloading from
                                // imageUri.
                                if (bytes != null && bytes.length > 0) {
                                    StickerPackDetailsActivity3.saveStickerImage(activity, bytes, true);
                                } else {
                                    StickerPackDetailsActivity3.downloadStickerImage(activity, sticker.imageUri, true);
                                }

                            } catch (Exception exception) {
                                // Any exception from the asset read also falls back to the
                                // download.
                                StickerPackDetailsActivity3.downloadStickerImage(
                                        activity, sticker.imageUri, true);
                            }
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

    public final StickerPackDetailsActivity3 activity;
    public final Sticker sticker;
}
