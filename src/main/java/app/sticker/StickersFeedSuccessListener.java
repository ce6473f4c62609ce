package app.sticker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.StickersListActivity;

import g.i.b.b.n.l_2;

/**
 * Success listener for the document at lastId. It loads the next page of "StickersFeed_v2" into
 * StickersLoadListener.
 */
public final class StickersFeedSuccessListener implements g.i.b.b.n.g_2 {
    public StickersFeedSuccessListener(StickersListActivity activity, FirebaseFirestore db, String lastId) {
        this.activity = activity;
        this.db = db;
        this.lastId = lastId;
    }

    @Override
    public final void a(Object result) {
        StickersListActivity activity = this.activity;
        FirebaseFirestore db = this.db;
        String lastId = this.lastId;
        g.i.d.b0.j_2 snapshot = (g.i.d.b0.j_2) result;

        try {
            // When snapshot.c() is false, "last_id" is reset to "0" and loadStickers runs again.
            if (snapshot.c()) {
                // The query uses lastId, the snapshot and activity.pageSize.
                g.i.b.b.n.j_2<g.i.d.b0.x> task = db.a("StickersFeed_v2").e(lastId, g.i.d.b0.v.a.DESCENDING).g(snapshot).b(activity.pageSize).a();
                StickersLoadListener listener = new StickersLoadListener(activity);
                g.i.b.b.n.j0 taskImpl = (g.i.b.b.n.j0) task;
                taskImpl.e(l_2.a, listener);
            } else {
                Prefs.putString("last_id", "0");
                activity.loadStickers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final StickersListActivity activity;
    public final FirebaseFirestore db;
    public final String lastId;
}
