package app.sticker.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.garvolor.emoji.MyStickerPack;

/**
 * Once the sticker's document has been read, deletes one file from a pack's storage folder and
 * then schedules a pack update.
 */
public class PackLoadTask implements OnSuccessListener<DocumentSnapshot> {

    public final MyStickerPack pack;
    public final String fileName;
    public final Context context;

    public PackLoadTask(MyStickerPack pack, String fileName, Context context) {
        this.pack = pack;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public void onSuccess(DocumentSnapshot result) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // For pack "p1" and file "a.webp" the path is MyPacks/p1/a.webp.
        StorageReference ref = storage.getReference().child("MyPacks/" + pack.identifier + "/" + fileName);
        // Delete the stored file, then schedule the pack update
        Task<Void> deleteTask = ref.delete();
        // Only success is listened for, so a failed delete schedules no update.
        deleteTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UploadCallback(this));
    }
}
