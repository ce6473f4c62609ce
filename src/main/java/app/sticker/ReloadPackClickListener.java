/*
 * Restarts a sticker pack download on the older details screen when its reload button is tapped.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public final class ReloadPackClickListener implements View.OnClickListener {
    public final StickerPackDetailsActivity3 activity;

    public ReloadPackClickListener(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The order matters. Buttons are disabled first so no second tap can start another
        // download, then the progress view is shown, and only then does the download begin.
        StickerPackDetailsActivity3 activity = this.activity;
        ((StickerPackDetailsActivity3) activity).disableButtons();
        ((StickerPackDetailsActivity3) activity).showDownloadProgress();
        ((StickerPackDetailsActivity3) activity).startPackDownload();
    }
}
