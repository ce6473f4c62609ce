package app.sticker;

public final class PackDetailsPauseHook implements g.f.d_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final PackDetailsPauseHook INSTANCE = new PackDetailsPauseHook();

    @Override
    public final void onPause() {
        // Nothing to do when paused.
    }
}
