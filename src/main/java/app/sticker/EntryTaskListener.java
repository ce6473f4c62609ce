package app.sticker;

/**
 * Shared listener that only calls task.u() and ignores the result.
 */
public final class EntryTaskListener implements g.i.b.b.n.e_2 {
    public static final EntryTaskListener INSTANCE = new EntryTaskListener();

    @Override
    public final void a(g.i.b.b.n.j_2 task) {
        task.u();
    }
}
