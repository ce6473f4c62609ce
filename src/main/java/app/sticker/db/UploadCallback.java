/*
 * Registered by PackLoadTask on its storage delete. Once the delete succeeds, it schedules the
 * pack update through UploadPackWorker with that task's context and pack identifier.
 */
package app.sticker.db;

import com.google.android.gms.tasks.OnSuccessListener;
import com.garvolor.emoji.wrk.UploadPackWorker;

public class UploadCallback implements OnSuccessListener<Void> {

    public final PackLoadTask task;

    public UploadCallback(PackLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Void result) {
        UploadPackWorker.scheduleUpdatePack(task.context, task.pack.identifier);
    }
}
