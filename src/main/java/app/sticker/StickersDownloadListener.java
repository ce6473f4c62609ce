/*
 * Download progress handler for the stickers list screen that shows the percentage in that
 * activity's progress text.
 */
package app.sticker;

import android.view.View;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickersListActivity;

import java.util.Objects;

public final class StickersDownloadListener implements OnProgressListener {
    public final StickersListActivity activity;

    public StickersDownloadListener(StickersListActivity stickersListActivity) {
        this.activity = stickersListActivity;
    }

    @Override
    public final void onProgress(Progress progress) {
        StickersListActivity stickersListActivity = this.activity;
        Objects.requireNonNull(stickersListActivity);
        try {
            long currentBytes = progress.currentBytes;
            long totalBytes = progress.totalBytes;
            // Whole percent with truncation, for example 300 of 1200 bytes gives 25; a zero total
            // throws ArithmeticException, which is logged, and zero or negative results leave the
            // text hidden.
            long percent = (currentBytes * 100) / totalBytes;
            // A null progress text view means there is nothing to update, so it is skipped.
            if (percent > 0 && stickersListActivity.downloadProgressText != null) {
                stickersListActivity.downloadProgressText.setVisibility(View.VISIBLE);
                stickersListActivity.downloadProgressText.setText(stickersListActivity.getString(R.string.progress_downloading_stickers) + String.valueOf(percent) + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
