/*
 * Handles the document that lists pack identifiers: from its Packs field it keeps only identifiers
 * with no locally stored pack, then queries the Packs collection for them in batches and gives
 * each batch's result to a new StickerPackListLoadListener on the main thread. A failed read, a
 * missing field or an empty remainder starts no query.
 */
package app.sticker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.StickerPackListPagerActivity3;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StickerPackQueryListener implements OnCompleteListener<DocumentSnapshot> {
    public final StickerPackListPagerActivity3 activity;
    public final FirebaseFirestore firestore;
    public StickerPackQueryListener(final StickerPackListPagerActivity3 activity, final FirebaseFirestore firestore) {
        this.activity = activity;
        this.firestore = firestore;
    }
    @Override
    public final void onComplete(final Task<DocumentSnapshot> task) {
        final StickerPackListPagerActivity3 activity = this.activity;
        final FirebaseFirestore firestore = this.firestore;
        if (task.isSuccessful()) {
            final Map<String, Object> data = task.getResult().getData();
            final ArrayList<String> identifiers = new ArrayList<>();
            if (data != null && data.containsKey("Packs")) {
                // Only query packs that are not stored locally yet
                for (final String s : (List<String>) data.get("Packs")) {
                    if (StickerFileUtils.loadStickerPack(activity, s) == null) {
                        identifiers.add(s);
                    }
                }
            }
            // IN matches documents whose "identifier" equals any element of a non-empty list of at
            // most 10, so the identifiers are queried in batches of 10.
            for (int start = 0; start < identifiers.size(); start += 10) {
                // Math.min keeps the last range inside the list.
                final Task<QuerySnapshot> query = firestore.collection("Packs").whereIn("identifier", identifiers.subList(start, Math.min(start + 10, identifiers.size()))).get();
                // Each batch gets its own listener, so batches complete independently and in no
                // fixed order.
                final StickerPackListLoadListener stickerPackListLoadListener = new StickerPackListLoadListener(activity);
                query.addOnCompleteListener(TaskExecutors.MAIN_THREAD, stickerPackListLoadListener);
            }
        }
    }
}
