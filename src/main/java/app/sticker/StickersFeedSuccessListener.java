package app.sticker;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.garvolor.emoji.StickersListActivity;

/**
 * Success listener for the document at lastId. It loads the next page of "StickersFeed_v2" into
 * StickersLoadListener.
 */
public final class StickersFeedSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public StickersFeedSuccessListener(StickersListActivity activity, FirebaseFirestore db, String lastId) {
        this.activity = activity;
        this.db = db;
        this.lastId = lastId;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        StickersListActivity activity = this.activity;
        FirebaseFirestore db = this.db;
        String lastId = this.lastId;

        try {
            // When the document no longer exists, "last_id" is reset to "0" and loadStickers runs again.
            if (snapshot.exists()) {
                // The page after the snapshot, newest first, in the order of the first page.
                db.collection("StickersFeed_v2").orderBy("last_update", Query.Direction.DESCENDING).startAfter(snapshot).limit(activity.pageSize).get()
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new StickersLoadListener(activity));
            } else {
                AppPreferences.putString("last_id", "0");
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
