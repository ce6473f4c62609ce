/*
 * Ends a failed query for packs newer than the stored one by broadcasting SETUP_COMPLETE on the
 * check task's context; nothing is saved.
 */
package app.sticker.storage;

import com.google.android.gms.tasks.OnFailureListener;

public class PackFetchFailureListener implements OnFailureListener {

    public final StickerHelper.FirstPackCheckTask task;

    public PackFetchFailureListener(StickerHelper.FirstPackCheckTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception exception) {
        StickerHelper.broadcastSetupComplete(task.context);
    }

}
