package app.sticker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.StickersListActivity;

import g.i.b.b.n.l_2;

import java.util.Objects;

/**
 * Loads the next page of stickers that contain one emoji, using the given snapshot as the cursor.
 */
public final class StickersQueryListener2 implements g.i.b.b.n.g_2 {
    public final StickersListActivity activity;
    public final FirebaseFirestore firestore;
    public final String emojiQuery;

    public StickersQueryListener2(StickersListActivity stickersListActivity, FirebaseFirestore firebaseFirestore, String str) {
        this.activity = stickersListActivity;
        this.firestore = firebaseFirestore;
        this.emojiQuery = str;
    }

    @Override
    public final void a(Object obj) {
        StickersListActivity stickersListActivity = this.activity;
        FirebaseFirestore firebaseFirestore = this.firestore;
        String str = this.emojiQuery;
        g.i.d.b0.j_2 lastSnapshot = (g.i.d.b0.j_2) obj;
        Objects.requireNonNull(stickersListActivity);
        try {
            // No query runs unless the snapshot's c() check passes.
            if (lastSnapshot.c()) {
                // next page of stickers for this emoji, after the last loaded document
                g.i.b.b.n.j_2<g.i.d.b0.x> queryTask = firebaseFirestore.a("Stickers2")
                        .l(g.i.d.b0.m_2.a("emojis"), g.i.d.b0.f0.z.a.ARRAY_CONTAINS, str)
                        .e("last_update", g.i.d.b0.v.a.DESCENDING).g(lastSnapshot).b(stickersListActivity.pageSize).a();
                MoreStickersLoadedListener loadedListener = new MoreStickersLoadedListener(stickersListActivity, str);
                g.i.b.b.n.j0 taskImpl = (g.i.b.b.n.j0) queryTask;
                // The task must be a j0 for the listener call below. Any exception is printed and
                // no page loads.
                Objects.requireNonNull(taskImpl);
                taskImpl.e(l_2.a, loadedListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
