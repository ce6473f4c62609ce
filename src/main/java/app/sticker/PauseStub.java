/*
 * Pause callback for the downloader, kept as one shared INSTANCE. onPause reads
 * StickerPackDetailsActivity3.NONE into a local and changes no state.
 */
package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import com.downloader.OnPauseListener;

public final class PauseStub implements OnPauseListener {
    public static final PauseStub INSTANCE = new PauseStub();

    public PauseStub() {
    }

    @Override
    public final void onPause() {
        int i = StickerPackDetailsActivity3.NONE;
    }
}
