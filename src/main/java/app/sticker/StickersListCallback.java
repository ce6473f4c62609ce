package app.sticker;

import g.f.b;

/**
 * Shared stateless callback whose a() does nothing.
 */
public final class StickersListCallback implements b {
    public static final StickersListCallback INSTANCE = new StickersListCallback();

    @Override
    public final void a() {
        // Nothing to do.
    }
}
