/*
 * Turns download progress events into a whole-number percentage shown in the activity's progress
 * text.
 */
package app.sticker;

import android.view.View;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

/**
 * Listens to download progress and updates the progress TextView.
 * Shows percentage when download progress exceeds 0%.
 */
public final class DownloadProgressListener2 implements OnProgressListener {
    public final PackDetailsActivity activity;

    public DownloadProgressListener2(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Progress event) {
        PackDetailsActivity activity = this.activity;
        try {
            // Integer math, e.g. 512 of 2048 bytes gives 25; a totalBytes of 0 throws
            // ArithmeticException, which the catch below logs.
            long percentage = event.currentBytes * 100L / event.totalBytes;
            if (percentage > 0L) {
                TextView progressText = activity.progressText;
                // A null TextView skips the update.
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                    // The number and a percent sign are appended straight after the localized
                    // prefix string.
                    activity.progressText.setText(activity.getString(R.string.progress_downloading_stickers) + String.valueOf(percentage) + "%");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
