/*
 * Success callback that takes the last document of the stickers already shown for one emoji and
 * asks for the next page. The query reads the Stickers2 collection, keeps documents whose emojis
 * array contains the emoji, sorts them newest last_update first, resumes after that document and
 * takes pageSize items. A new StickersQueryListener receives the results on the main thread.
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

import java.util.Objects;

public final class StickersQueryListener2 implements OnSuccessListener {
    public final StickersListActivity activity;
    public final FirebaseFirestore firestore;
    public final String emojiQuery;

    public StickersQueryListener2(StickersListActivity stickersListActivity, FirebaseFirestore firebaseFirestore, String str) {
        this.activity = stickersListActivity;
        this.firestore = firebaseFirestore;
        this.emojiQuery = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        StickersListActivity stickersListActivity = this.activity;
        FirebaseFirestore firebaseFirestore = this.firestore;
        String str = this.emojiQuery;
        // The cast throws ClassCastException if the result is not a DocumentSnapshot; the catch
        // prints it.
        DocumentSnapshot lastSnapshot = (DocumentSnapshot) obj;
        // Paging example: with pageSize 20, if the shown list ends at document D, the query
        // returns up to 20 later documents in the same order and leaves out D itself.
        Objects.requireNonNull(stickersListActivity);
        try {
            // No query runs unless the snapshot exists.
            if (lastSnapshot.exists()) {
                // next page of stickers for this emoji, after the last loaded document
                Task<QuerySnapshot> queryTask = firebaseFirestore.collection("Stickers2")
                        .whereArrayContains("emojis", str)
                        .orderBy("last_update", Query.Direction.DESCENDING).startAfter(lastSnapshot).limit(stickersListActivity.pageSize).get();
                // A new listener is built for each page, bound to the same activity and emoji.
                StickersQueryListener loadedListener = new StickersQueryListener(stickersListActivity, str);
                Task<QuerySnapshot> taskImpl = queryTask;
                // Any exception is printed and no page loads.
                Objects.requireNonNull(taskImpl);
                // Results arrive on the main thread, so the listener can update views directly.
                taskImpl.addOnCompleteListener(TaskExecutors.MAIN_THREAD, loadedListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
