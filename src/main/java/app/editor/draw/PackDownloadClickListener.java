/*
 * Starts a sticker pack download from the pack fragment's button.
 */
package app.editor.draw;

import android.view.View;

import com.garvolor.emoji.models.StickersPacks2;

public final class PackDownloadClickListener implements View.OnClickListener {

    public final StickerPackFragment fragment;

    public PackDownloadClickListener(StickerPackFragment stickerPackFragment) {
        this.fragment = stickerPackFragment;
    }

    @Override
    public final void onClick(View view) {
        StickerPackFragment fragment = this.fragment;
        int index = StickerPackFragment.DEFAULT_INDEX;
        // The button is made unclickable first to block repeat taps while downloading. For a
        // locked pack of active type 1 it stays unclickable and no download starts.
        if (fragment.downloadButton != null) {
            fragment.downloadButton.setClickable(false);
        }
        StickersPacks2 stickersPacks2 = fragment.stickerPack;
        // Packs of active type 1 are only downloaded when unlocked.
        if ((int) stickersPacks2.getActiveType() == 1) {
            if (!fragment.stickerPack.isLocked())
                fragment.downloadPack();
        } else
            fragment.downloadPack();
    }
}
