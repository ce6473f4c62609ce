/*
 * Routes a sticker tap through an interstitial ad, handing the sticker and the tapped view to an
 * AddToWhatsAppCallback2.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.Sticker;

public class StickerDownloadClickListener implements View.OnClickListener {

    public final PackDetailsActivity activity;
    public final Sticker sticker;

    public StickerDownloadClickListener(PackDetailsActivity packDetailsActivity, Sticker sticker) {
        this.activity = packDetailsActivity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(final View v) {
        try {
            // Made unclickable first so repeated taps cannot queue more ads; if the ad call
            // throws, the exception is logged and the view stays unclickable.
            v.setClickable(false);
            InterstitialAdManager.getInstance().showAdWithCallback(activity,
                    new AddToWhatsAppCallback2(this, sticker, v)
            );
        }catch (Exception e){e.printStackTrace();}
    }
}
