package app.sticker;

/**
 * Shared failure listener that only prints the stack trace.
 */
public final class ListPagerFailureListener implements g.i.b.b.n.f_2 {
    public static final ListPagerFailureListener INSTANCE = new ListPagerFailureListener();

    @Override
    public final void d(Exception e) {
        e.printStackTrace();
    }
}
