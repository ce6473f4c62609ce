/*
 * Start-or-resume callback for the downloader, kept as one shared INSTANCE. It reads
 * StickerPackDetailsActivity3.NONE into a local and changes no state.
 */
package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import com.downloader.OnStartOrResumeListener;

public final class StickerDetailsStub implements OnStartOrResumeListener {
    public static final StickerDetailsStub INSTANCE = new StickerDetailsStub();

    public StickerDetailsStub() {
    }

    @Override
    public final void onStartOrResume() {
        int i = StickerPackDetailsActivity3.NONE;
    }
}
