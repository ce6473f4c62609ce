package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public final class NoOpUploadListener implements g.f.f_2 {
    /**
     * The listener is stateless and its callback does nothing, so one shared instance serves all
     * uses.
     */
    public static final NoOpUploadListener instance = new NoOpUploadListener();

    @Override
    public final void a() {
        int unused = StickerPackDetailsActivity3.NONE;
    }
}
