package app.sticker;

public final class LegacyPackDetailsPauseHook implements g.f.d_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final LegacyPackDetailsPauseHook INSTANCE = new LegacyPackDetailsPauseHook();

    @Override
    public final void onPause() {
        // Nothing to do when paused.
    }
}
