package app.sticker;

import g.f.b;

/**
 * Stateless no-op. Reuse the shared INSTANCE.
 */
public final class PackDetailsDefaultCallback implements b {
    public static final PackDetailsDefaultCallback INSTANCE = new PackDetailsDefaultCallback();
    @Override
    public final void a() {
        // Nothing to do.
    }
}
