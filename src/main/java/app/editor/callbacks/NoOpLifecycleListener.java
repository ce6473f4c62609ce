package app.editor.callbacks;

/**
 * Shared stateless instance whose onPause callback does nothing at all.
 */
public final class NoOpLifecycleListener implements g.f.d_2 {
    public static final NoOpLifecycleListener INSTANCE = new NoOpLifecycleListener();

    @Override
    public final void onPause() {
    }
}
