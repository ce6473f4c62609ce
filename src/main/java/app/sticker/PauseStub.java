package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import g.f.d_2;

/**
 * Shared singleton. The pause callback has no effect.
 */
public final class PauseStub implements d_2 {
    public static final PauseStub INSTANCE = new PauseStub();

    public PauseStub() {
    }

    @Override
    public final void onPause() {
        int i = StickerPackDetailsActivity3.NONE;
    }
}
