package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import g.f.f_2;

/**
 * Shared singleton. Its callback only reads a constant and has no effect.
 */
public final class StickerDetailsStub implements f_2 {
    public static final StickerDetailsStub INSTANCE = new StickerDetailsStub();

    public StickerDetailsStub() {
    }

    @Override
    public final void a() {
        int i = StickerPackDetailsActivity3.NONE;
    }
}
