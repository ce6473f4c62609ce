/*
 * Dialog button handler for the pack list pager. It opens MainActivity with show_add_text set to
 * true. Unlike OpenMainClickListener, it does not dismiss the dialog itself.
 */
package app.sticker;

import android.content.DialogInterface;
import android.content.Intent;

import com.garvolor.emoji.StickerPackListPagerActivity3;
import com.garvolor.emoji.activities.MainActivity;

public final class OpenMainDialogListener implements DialogInterface.OnClickListener {
    public final StickerPackListPagerActivity3 activity;

    public OpenMainDialogListener(StickerPackListPagerActivity3 stickerPackListPagerActivity3) {
        this.activity = stickerPackListPagerActivity3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        StickerPackListPagerActivity3 stickerPackListPagerActivity3 = this.activity;
        // The pager activity is the Intent's context and starter, so MainActivity opens in its
        // task.
        Intent intent = new Intent(stickerPackListPagerActivity3, MainActivity.class);
        intent.putExtra("show_add_text", true);
        stickerPackListPagerActivity3.startActivity(intent);
    }
}
