/*
 * Ends a failed Firestore lookup of the newest stored pack by broadcasting SETUP_COMPLETE on the
 * check task's context; no packs are saved.
 */
package app.sticker.storage;

import com.google.android.gms.tasks.OnFailureListener;

public class PackCheckFailureListener implements OnFailureListener {

    public final StickerHelper.FirstPackCheckTask task;

    public PackCheckFailureListener(StickerHelper.FirstPackCheckTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception exception) {
        StickerHelper.broadcastSetupComplete(task.context);
    }

}
