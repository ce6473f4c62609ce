/*
 * Handles a tap on an add control for one sticker. Without write permission it asks for the
 * permission. With it, it shows a progress dialog and hands a StickerDetailsSaveTask for the
 * sticker to the interstitial ad manager as the ad callback.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.Sticker;

import androidx.core.app.ActivityCompat;

public class AddStickerClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;
    public final Sticker sticker;


    public AddStickerClickListener(PackDetailsActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }


    @Override
    public void onClick(final View v) {
        try {
            // The view is made unclickable first so repeated taps cannot start the flow twice. The
            // permission branch always turns it back on, but the ad branch does so only if showing
            // the progress dialog does not throw.
            v.setClickable(false);
            final boolean val = activity.hasWritePermission();
            if (!val) {
                v.setClickable(true);
                // Request code 10 comes back with the permission result; this tap does not retry
                // the save by itself.
                ActivityCompat.requestPermissions(activity, activity.writePermissions, 10);
            } else {
                try {
                    activity.showSilentProgressDialog();
                    v.setClickable(true);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                if (AppPreferences.shouldShow("show_support_us")) {
                    InterstitialAdManager.getInstance().markShown();
                }
                InterstitialAdManager.getInstance().showAdWithCallback(activity,new StickerDetailsSaveTask(AddStickerClickListener.this,sticker));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
