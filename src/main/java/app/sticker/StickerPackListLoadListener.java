package app.sticker;

import com.garvolor.emoji.StickerPackListPagerActivity3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public class StickerPackListLoadListener implements OnCompleteListener<QuerySnapshot> {
    public StickerPackListLoadListener(StickerPackListPagerActivity3 out){

    }
    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // Only the isSuccessful() true case is handled; each entry of getDocuments() is read for its "name" and
        // "tray_image_file" strings.
        if (task.isSuccessful()) {
            QuerySnapshot query = task.getResult();
            for (DocumentSnapshot snapshot : query.getDocuments()) {
                String name = snapshot.get("name", String.class);
                String imageUrl = snapshot.get("tray_image_file", String.class);
            }
        }
    }
}
