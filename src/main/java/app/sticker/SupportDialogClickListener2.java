/*
 * Dialog button handler that stores 2 under the show_support_us preference and closes the dialog.
 * The activity passed to the constructor is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public class SupportDialogClickListener2 implements DialogInterface.OnClickListener {
    public SupportDialogClickListener2(StickerPackDetailsActivity3 stickerPackDetailsActivity32) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppPreferences.putInt("show_support_us", 2);
        dialogInterface.dismiss();
    }
}
