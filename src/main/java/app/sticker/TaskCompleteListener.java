package app.sticker;

import com.garvolor.emoji.EntryActivity;

/**
 * Shared stateless callback. The result of task.u() is read and discarded.
 */
public final class TaskCompleteListener implements g.i.b.b.n.e_2 {
    public static final TaskCompleteListener INSTANCE = new TaskCompleteListener();

    @Override
    public final void a(g.i.b.b.n.j_2 task) {
        // read only to make sure EntryActivity's class is initialized
        int i = EntryActivity.CLASS_INIT;
        k.l.b.f_2.e(task, "task");
        task.u();
    }
}
