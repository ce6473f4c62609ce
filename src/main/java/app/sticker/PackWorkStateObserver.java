/*
 * Watches a background work item for a pack download and mirrors it on the details screen. The
 * "Progress" value from the work's progress data is shown as a percentage. On success the sticker
 * grid is shown and the progress is hidden. A failed state, or any exception while handling an
 * update, starts the download again through downloadPack.
 */
package app.sticker;

import android.view.View;
import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class PackWorkStateObserver implements Observer<WorkInfo> {
    public final PackDetailsActivity activity;

    public PackWorkStateObserver(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        PackDetailsActivity activity = this.activity;
        if (workInfo != null) {
            try {
                // A missing "Progress" key reads as 0, and 0 is not shown, so the text stays
                // hidden until real progress arrives.
                int progress = workInfo.getProgress().getInt("Progress", 0);
                TextView progressView = activity.progressText3;
                if (progressView != null && progress > 0) {
                    progressView.setVisibility(View.VISIBLE);
                    // Formats as the number, a space and a percent sign, e.g. 42 becomes "42 %".
                    activity.progressText3.setText(String.format("%s %%", Integer.valueOf(progress)));
                }

                WorkInfo.State state = workInfo.getState();
                // States other than SUCCEEDED and FAILED, such as running, enqueued or cancelled,
                // cause no action here.
                if (state != null && state == WorkInfo.State.SUCCEEDED) {
                    activity.displayStickerGrid();
                    activity.hideDownloadProgress();
                } else if (state != null && state == WorkInfo.State.FAILED) {
                    activity.downloadPack();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // An exception also restarts the download, so the same failure can trigger
                // repeated restarts.
                activity.downloadPack();
            }
        }
    }
}
