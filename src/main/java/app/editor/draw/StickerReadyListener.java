/*
 * Crop-ready callback that ends the sticker pack fragment's loading state: the progress bar is
 * removed from layout and the download button is shown. Either view may be null, and is then
 * skipped.
 */
package app.editor.draw;

import android.view.View;

import app.photoeditor.utils.CropReadyCallback;

public final class StickerReadyListener implements CropReadyCallback {

    public final StickerPackFragment fragment;

    public StickerReadyListener(StickerPackFragment stickerPackFragment) {
        this.fragment = stickerPackFragment;
    }


    @Override
    public final void onReady() {
        StickerPackFragment fragment = this.fragment;
        int index = StickerPackFragment.DEFAULT_INDEX;
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.downloadButton != null) {
            fragment.downloadButton.setVisibility(View.VISIBLE);
        }
    }
}
