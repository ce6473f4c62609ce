/*
 * Runnable that dismisses one AlertDialog when run, printing any exception from dismiss() instead
 * of letting it escape to the thread that runs it.
 */
package app.sticker;

import androidx.appcompat.app.AlertDialog;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public class DialogDismissRunnable implements Runnable {
    public final AlertDialog dialog;

    public DialogDismissRunnable(StickerPackDetailsActivity3 stickerPackDetailsActivity3, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
