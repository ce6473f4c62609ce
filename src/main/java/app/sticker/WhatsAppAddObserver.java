/*
 * Watches a background work item that adds a sticker pack and reacts when it ends: success closes
 * the progress dialog and shows a centered toast, while failure closes it and falls back to the
 * host's chooser flow with the pack's identifier and name.
 */
package app.sticker;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class WhatsAppAddObserver implements Observer<WorkInfo> {
    public final BaseStickerActivity.SaveStickerTask request;

    @Override
    public final void onChanged(WorkInfo workInfo) {
        BaseStickerActivity.SaveStickerTask task = this.request;
        // Updates are ignored once the host is finishing or destroyed, so no dialog or toast
        // touches a dead activity.
        if (!task.host.isDestroyed() && !task.host.isFinishing() && workInfo != null) {
            try {
                WorkInfo.State jobState = workInfo.getState();
                // Other states such as ENQUEUED or RUNNING do nothing, leaving the dialog open
                // until a final state arrives.
                if (jobState != null && jobState == WorkInfo.State.SUCCEEDED) {
                    task.host.dismissProgressDialog();
                    Toast toast = Toast.makeText(task.context, R.string.alert_added_whatsapp, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (jobState != null && jobState == WorkInfo.State.FAILED) {
                    task.host.dismissProgressDialog();
                    task.host.enableStickerPackWithChooser(task.pack.identifier, task.pack.name);
                }
            } catch (Resources.NotFoundException e2) {
                task.host.dismissProgressDialog();
                e2.printStackTrace();
            } catch (Exception e3) {
                task.host.dismissProgressDialog();
            }
        }
    }

    public WhatsAppAddObserver(BaseStickerActivity.SaveStickerTask whatsAppAddRequest) {
        this.request = whatsAppAddRequest;
    }
}
