/*
 * Watches a sticker import's WorkInfo through its ImportStickerTask holder, which supplies the
 * host activity, a context for the toast and the pack being added.
 */
package app.sticker;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

/**
 * Observes the work result and gives feedback.
 * Dismisses the progress dialog, then shows a success toast or, on failure,
 * hands the pack back to the activity.
 */
public final class StickerAddObserver implements Observer<WorkInfo> {
    public final BaseStickerActivity.ImportStickerTask holder;

    public StickerAddObserver(BaseStickerActivity.ImportStickerTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        BaseStickerActivity.ImportStickerTask holder = this.holder;
        // Updates arriving after the host starts finishing or is destroyed are ignored, so no
        // dialog or toast touches a dead activity; a null WorkInfo is ignored too.
        if (!holder.host.isDestroyed() && !holder.host.isFinishing() && workInfo != null) {
            try {
                WorkInfo.State state = workInfo.getState();
                // Any other state, such as ENQUEUED, RUNNING, BLOCKED or CANCELLED, leaves the
                // progress dialog showing.
                if (state != null && state == WorkInfo.State.SUCCEEDED) {
                    holder.host.dismissProgressDialog();
                    Toast toast = Toast.makeText(holder.context, R.string.alert_added_whatsapp, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (state != null && state == WorkInfo.State.FAILED) {
                    holder.host.dismissProgressDialog();
                    BaseStickerActivity host = holder.host;
                    MyStickerPack stickerPack = holder.pack;
                    // The pack's identifier and name are passed to enableStickerPack on the host.
                    host.enableStickerPack(stickerPack.identifier, stickerPack.name);
                }
            } catch (Resources.NotFoundException e) {
                holder.host.dismissProgressDialog();
                e.printStackTrace();
            } catch (Exception e) {
                holder.host.dismissProgressDialog();
            }
        }
    }
}
