/*
 * Dialog dismiss listener that stores 2 under show_support_us whenever the dialog closes; the
 * constructor's activity is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public class SupportUsDismissListener implements DialogInterface.OnDismissListener {
    public SupportUsDismissListener(StickerPackDetailsActivity3 stickerPackDetailsActivity3) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPreferences.putInt("show_support_us", 2);//dismissed
    }
}
