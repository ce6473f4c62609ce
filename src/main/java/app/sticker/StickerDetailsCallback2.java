package app.sticker;

import g.f.b;

/**
 * Shared stateless callback whose a() does nothing.
 */
public final class StickerDetailsCallback2 implements b {
    public static final StickerDetailsCallback2 INSTANCE = new StickerDetailsCallback2();

    @Override
    public final void a() {
        // Nothing to do.
    }
}
