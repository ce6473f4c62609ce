package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

/**
 * Posted to close a dialog later.
 */
public class DialogDismissRunnable implements Runnable {
    public final e.b.c.i_2 dialog;

    public DialogDismissRunnable(StickerPackDetailsActivity3 stickerPackDetailsActivity3, e.b.c.i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Any exception from dismiss() is printed and dropped.
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
