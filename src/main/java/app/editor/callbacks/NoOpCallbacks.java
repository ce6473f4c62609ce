package app.editor.callbacks;

/**
 * Shared stateless instance; its a callback has an empty body.
 */
public final class NoOpCallbacks implements g.f.f_2 {
    public static final NoOpCallbacks INSTANCE = new NoOpCallbacks();

    @Override
    public final void a() {
    }
}
