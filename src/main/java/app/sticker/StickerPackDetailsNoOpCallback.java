package app.sticker;

/**
 * Stateless no-op. Reuse the shared INSTANCE.
 */
public final class StickerPackDetailsNoOpCallback implements g.f.f_2 {
    public static final StickerPackDetailsNoOpCallback INSTANCE = new StickerPackDetailsNoOpCallback();
    @Override
    public final void a() {
        // Nothing to do.
    }
}
