/*
 * Click handler that saves one sticker from the user's pack after an interstitial ad: it checks
 * write permission and asks for it if missing; otherwise it swaps the options dialog for the
 * download dialog and hands a StaticStickerSaveTask to the ad manager as the ad callback.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.Sticker;

import androidx.core.app.ActivityCompat;

public class AddStickerClickListener3 implements View.OnClickListener {

    public final Sticker sticker;
    public final MyStickersPackDetailsActivity activity;

    public AddStickerClickListener3(MyStickersPackDetailsActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        try {

            // Blocks double taps while the save is set up; only the permission branch turns clicks
            // back on.
            view.setClickable(false);

            if (!activity.hasWritePermission()) {
                view.setClickable(true);
                ActivityCompat.requestPermissions(activity, activity.writePermissions, 10);
            } else {
                    try {
                        activity.optionsDialog.dismiss();
                        activity.showDownloadDialog2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    InterstitialAdManager.getInstance().showAdWithCallback(activity, new StaticStickerSaveTask(this, sticker));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
