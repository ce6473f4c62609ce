package app.emoji.tasks;

/**
 * Shared stateless listener whose onFailure callback ignores the exception it receives.
 */
public final class NoOpFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    @Override
    public final void onFailure(Exception exc) {
    }
}
