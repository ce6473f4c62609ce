/*
 * Stores 2 under the show_support_us preference whenever its dialog is dismissed on the
 * StickerPackDetailsActivity3 screen; the activity argument is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public class StickerPackSupportDismissListener implements DialogInterface.OnDismissListener {

    public StickerPackSupportDismissListener(final StickerPackDetailsActivity3 activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPreferences.putInt("show_support_us", 2);
    }
}
