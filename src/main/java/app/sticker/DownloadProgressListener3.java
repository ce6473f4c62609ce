/*
 * Turns each downloader progress event into a whole percentage and shows it, after a localized
 * prefix, in the activity's progressText view.
 */
package app.sticker;

import android.view.View;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.garvolor.emoji.R;

public final class DownloadProgressListener3 implements OnProgressListener {
    public final BaseStickerActivity activity;

    public DownloadProgressListener3(BaseStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Progress progressEvent) {
        BaseStickerActivity activity2 = this.activity;
        try {
            // Percentage is currentBytes * 100 / totalBytes, e.g. 512 of 2048 gives 25; a zero total throws and only the
            // catch below runs.
            long progress = (progressEvent.currentBytes * 100L) / progressEvent.totalBytes;
            // Zero percent is skipped: 10 of 2048 bytes truncates to 0 and shows nothing. A null
            // progressText means the update is dropped.
            if (progress > 0 && activity2.progressText != null) {
                activity2.progressText.setVisibility(View.VISIBLE);
                activity2.progressText.setText(activity2.getString(R.string.progress_downloading_stickers) + progress + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
