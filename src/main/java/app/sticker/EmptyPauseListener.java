package app.sticker;

/**
 * Stateless no-op, so the single INSTANCE can be shared.
 */
public final class EmptyPauseListener implements g.f.d_2 {
    public static final EmptyPauseListener INSTANCE = new EmptyPauseListener();

    @Override
    public final void onPause() {
    }
}
