package app.sticker;

/**
 * Stateless no-op. Reuse the shared INSTANCE.
 */
public final class PackDetailsPauseCallback implements g.f.d_2 {
    public static final PackDetailsPauseCallback INSTANCE = new PackDetailsPauseCallback();
    @Override
    public final void onPause() {
        // Nothing to do on pause.
    }
}
