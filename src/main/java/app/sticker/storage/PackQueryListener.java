package app.sticker.storage;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.StickerPack;

import g.i.b.b.n.j0;
import g.i.b.b.n.l_2;
import g.i.d.b0.j_2;
import g.i.d.b0.v;
import g.i.d.b0.x;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs when the first stored pack's Firestore document has been fetched, then pages the remaining
 * packs from that document on.
 */
public final class PackQueryListener implements g.i.b.b.n.g_2 {
    public final StickerHelper.FirstPackCheckTask task;
    public final FirebaseFirestore firestore;
    public final StickerPack pack;

    @Override
    public final void a(Object result) {
        j_2 snapshot = (j_2) result;
        try {
            // Only an existing document can serve as a cursor; if it is absent nothing further is
            // queried and no setup broadcast is sent from here.
            if (snapshot.c()) {
                // Load the packs ordered by create_date, continuing from this document
                v query = firestore.a("Packs_v3").d("create_date").g(snapshot);
                List<StickerPack> packs = new ArrayList<>();
                g.i.b.b.n.j_2<x> queryTask = query.a();
                PackResultsListener listener = new PackResultsListener(task, packs);
                j0<x> resultTask = (j0) queryTask;
                Executor executor = l_2.a;
                // Success and failure both end in a setup-complete broadcast, through the results
                // listener or the failure listener.
                resultTask.e(executor, listener);
                resultTask.h(executor, new PackFetchFailureListener(task));
            } else {
                String identifier = pack.identifier;
            }
        } catch (Exception e) {
            StickerHelper.broadcastSetupComplete(task.context);
            e.printStackTrace();
        }
    }

    public PackQueryListener(StickerHelper.FirstPackCheckTask task, FirebaseFirestore firestore, StickerPack pack) {
        this.task = task;
        this.firestore = firestore;
        this.pack = pack;
    }
}
