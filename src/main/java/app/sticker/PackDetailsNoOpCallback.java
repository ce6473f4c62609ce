package app.sticker;

/**
 * Stateless no-op. Reuse the shared INSTANCE.
 */
public final class PackDetailsNoOpCallback implements g.f.f_2 {
    public static final PackDetailsNoOpCallback INSTANCE = new PackDetailsNoOpCallback();
    @Override
    public final void a() {
        // Nothing to do.
    }
}
