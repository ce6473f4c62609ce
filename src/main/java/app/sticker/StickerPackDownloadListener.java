/*
 * Download progress handler for a sticker pack that writes the percentage into the details
 * activity's progress text. It computes whole percent from the byte counts and only updates the
 * view when the percentage is positive and the view exists.
 */
package app.sticker;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import java.util.Objects;

public final class StickerPackDownloadListener implements OnProgressListener {
    public final StickerPackDetailsActivity3 activity;

    public StickerPackDownloadListener(StickerPackDetailsActivity3 stickerPackDetailsActivity3) {
        this.activity = stickerPackDetailsActivity3;
    }

    @Override
    public final void onProgress(Progress progress) {
        StickerPackDetailsActivity3 stickerPackDetailsActivity3 = this.activity;
        Objects.requireNonNull(stickerPackDetailsActivity3);
        try {
            long currentBytes = progress.currentBytes;
            long totalBytes = progress.totalBytes;
            // Long division truncates: 512 of 2048 bytes gives 51200 / 2048 = 25. A totalBytes of
            // zero throws ArithmeticException, which the catch below logs.
            long percent = (currentBytes * 100) / totalBytes;
            // A percentage of zero or below leaves the text hidden, and a null text view is
            // skipped.
            if (percent > 0 && stickerPackDetailsActivity3.downloadProgressText != null) {
                stickerPackDetailsActivity3.downloadProgressText.setVisibility(View.VISIBLE);
                stickerPackDetailsActivity3.downloadProgressText.setText(stickerPackDetailsActivity3.getString(R.string.progress_downloading_stickers) + String.valueOf(percent) + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
