package app.sticker;

import com.garvolor.emoji.EntryActivity;

public final class EntryTaskCompleteListener2 implements g.i.b.b.n.e_2 {
    /**
     * The listener holds no state, so one shared instance serves every registration.
     */
    public static final EntryTaskCompleteListener2 instance = new EntryTaskCompleteListener2();

    @Override
    public final void a(g.i.b.b.n.j_2 task) {
        int unused = EntryActivity.DEFAULT_INDEX;
        k.l.b.f_2.e(task, "task");
        task.u();
    }
}
