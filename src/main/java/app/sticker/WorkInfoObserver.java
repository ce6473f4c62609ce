/*
 * LiveData observer for a WorkManager job: when the job's WorkInfo reaches SUCCEEDED or FAILED it
 * reloads the stickers through getStickers; a null value and every other state are ignored.
 */
package app.sticker;

import com.garvolor.emoji.StickerPackShareActivity;

import androidx.lifecycle.Observer;

public final class WorkInfoObserver implements Observer {
    public final StickerPackShareActivity activity;
    public WorkInfoObserver(final StickerPackShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object workInfo) {
        final StickerPackShareActivity activity = this.activity;
        // The observer is raw, so the value is cast here and must be a WorkInfo.
        final androidx.work.WorkInfo info = (androidx.work.WorkInfo) workInfo;
        if (info == null) {
            return;
        }
        final androidx.work.WorkInfo.State state = info.getState();
        if (state != null && state == androidx.work.WorkInfo.State.SUCCEEDED) {
            activity.getStickers();
        }
        else if (state != null && state == androidx.work.WorkInfo.State.FAILED) {
            activity.getStickers();
        }
    }
}
