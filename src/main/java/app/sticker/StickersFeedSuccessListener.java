/*
 * Continues paging the stickers feed from a cursor document. If the snapshot exists, it queries
 * the next activity.pageSize entries of "StickersFeed_v2", newest last_update first. The results
 * go to a StickersLoadListener on the main thread. If the document no longer exists, it clears the
 * stored "last_id" and restarts loading.
 */
package app.sticker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.StickersListActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public final class StickersFeedSuccessListener implements OnSuccessListener {
    public StickersFeedSuccessListener(StickersListActivity activity, FirebaseFirestore db, String lastId) {
        this.activity = activity;
        this.db = db;
        this.lastId = lastId;
    }

    @Override
    public final void onSuccess(Object result) {
        StickersListActivity activity = this.activity;
        FirebaseFirestore db = this.db;
        String lastId = this.lastId;
        // The result is cast to DocumentSnapshot before the try, so this listener must only be
        // attached to a single-document fetch.
        DocumentSnapshot snapshot = (DocumentSnapshot) result;

        try {
            // When snapshot.exists() is false, "last_id" is reset to "0" and loadStickers runs again.
            if (snapshot.exists()) {
                // The page after the snapshot in last_update order, activity.pageSize long.
                Task<QuerySnapshot> task = db.collection("StickersFeed_v2").orderBy("last_update", Query.Direction.DESCENDING).startAfter(snapshot).limit(activity.pageSize).get();
                StickersLoadListener listener = new StickersLoadListener(activity);
                Task<QuerySnapshot> taskImpl = task;
                // Completion is delivered on the main thread, so StickersLoadListener runs on the
                // UI thread.
                taskImpl.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
            } else {
                AppPreferences.putString("last_id", "0");
                activity.loadStickers();
            }
        } catch (Exception e) {
            // Errors building or starting the query are only logged, so no page load is started.
            e.printStackTrace();
        }

    }

    public final StickersListActivity activity;
    public final FirebaseFirestore db;
    public final String lastId;
}
