/*
 * Success listener for a void task. On completion it schedules UploadPackWorker's pack update with
 * the context and pack id held in the upload context. A failed task schedules nothing.
 */
package app.sticker.db;

import com.google.android.gms.tasks.OnSuccessListener;
import com.garvolor.emoji.wrk.UploadPackWorker;

import app.sticker.AppPreferences;

public class CapturedUploadCallback implements OnSuccessListener<Void> {

    public final AppPreferences.PackUploadContext holder;

    public CapturedUploadCallback(AppPreferences.PackUploadContext holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Void result) {
        UploadPackWorker.scheduleUpdatePack(holder.context, holder.packId);
    }
}
