/*
 * Receives the Firestore document of the newest locally stored pack and, if it still exists,
 * queries Packs_v3 for the packs that follow it. The results go to PackResultsListener, which
 * filters and saves them. A failed query goes to PackFetchFailureListener. Both run on the main
 * thread and reach the context through the shared check task.
 */
package app.sticker.storage;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.StickerPack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class PackQueryListener implements OnSuccessListener<DocumentSnapshot> {
    public final StickerHelper.FirstPackCheckTask task;
    public final FirebaseFirestore firestore;
    public final StickerPack pack;

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        try {
            if (snapshot.exists()) {
                // Load the packs ordered by create_date, continuing from this document
                Query query = firestore.collection("Packs_v3").orderBy("create_date").startAfter(snapshot);
                // A fresh empty list per lookup, filled only by PackResultsListener.
                List<StickerPack> packs = new ArrayList<>();
                Task<QuerySnapshot> resultTask = query.get();
                PackResultsListener listener = new PackResultsListener(task, packs);
                // The main thread is needed because PackResultsListener starts an AsyncTask from
                // its callback.
                Executor executor = TaskExecutors.MAIN_THREAD;
                resultTask.addOnCompleteListener(executor, listener);
                resultTask.addOnFailureListener(executor, new PackFetchFailureListener(task));
            } else {
                // A missing document ends the check here with no query and no broadcast;
                // FirstPackCheckTask already sent SETUP_COMPLETE before the lookup.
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
