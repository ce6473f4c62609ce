package app.emoji.tasks;

/**
 * Shared stateless listener whose d callback ignores the exception it receives.
 */
public final class NoOpFailureListener implements g.i.b.b.n.f_2 {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    @Override
    public final void d(Exception exc) {
    }
}
