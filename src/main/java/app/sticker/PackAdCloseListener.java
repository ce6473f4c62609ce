/*
 * Ad-close callback for MyStickersPackDetailsActivity. It re-enables the pack's add button, then
 * calls enableStickerPack with the activity pack's identifier and name.
 */
package app.sticker;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;

public class PackAdCloseListener implements InterstitialAdManager.AdCloseListener {
    public PackAdCloseListener(
            MyStickersPackDetailsActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.findViewById(R.id.add_to_whatsapp_button).setEnabled(true);
        activity.enableStickerPack(activity.pack.identifier, activity.pack.name);
    }

    public final MyStickersPackDetailsActivity activity;
}
