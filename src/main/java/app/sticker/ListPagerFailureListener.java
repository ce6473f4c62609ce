/*
 * Shared failure listener for Tasks that only prints the exception's stack trace. INSTANCE is its
 * single instance.
 */
package app.sticker;

public final class ListPagerFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final ListPagerFailureListener INSTANCE = new ListPagerFailureListener();

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
    }
}
