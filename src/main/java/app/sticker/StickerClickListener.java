/*
 * Click handler that makes one sticker the tray icon of the user's pack: it closes the options
 * dialog, then uses updateAnimatedTrayIcon for animated packs and applyStickerAsTray otherwise.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.Sticker;

public class StickerClickListener implements View.OnClickListener {

    public final Sticker sticker;
    public final MyStickersPackDetailsActivity activity;

    public StickerClickListener(MyStickersPackDetailsActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        try {
            // Clicks stay off afterwards, also when an exception is caught below.
            view.setClickable(false);
            activity.optionsDialog.dismiss();
            MyStickerPack pack = activity.pack;
            if (pack.isAnimatedPack) {
                activity.updateAnimatedTrayIcon(pack, sticker);
            } else {
                activity.applyStickerAsTray(pack, sticker, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
