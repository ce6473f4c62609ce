/*
 * Starts saving a sticker from its options dialog, once the screen holds write permission. It
 * closes the options dialog, shows a progress dialog and shows an interstitial ad with an
 * AnimatedStickerSaveTask for this sticker as the callback.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.Sticker;

import androidx.core.app.ActivityCompat;

public class DeleteStickerClickListener2 implements View.OnClickListener {
    public final MyStickersPackDetailsActivity activity;
    public final Sticker sticker;

    public DeleteStickerClickListener2(MyStickersPackDetailsActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        try {
            view.setClickable(false);
            try {
                // Without permission, the view is made clickable again so the user can retry after
                // granting. The request uses code 10, which identifies it in the permission
                // result.
                if (!activity.hasWritePermission()) {
                    view.setClickable(true);
                    ActivityCompat.requestPermissions(activity, activity.writePermissions, 10);
                    return;
                }
                activity.optionsDialog.dismiss();


                activity.showDownloadDialog2();
                // The progress dialog is shown before the ad, so it is already on screen when the
                // callback runs.
                InterstitialAdManager.getInstance().showAdWithCallback(activity, new AnimatedStickerSaveTask(this, sticker));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
