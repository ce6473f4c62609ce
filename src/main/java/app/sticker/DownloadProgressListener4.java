/*
 * Download progress callback that writes the percentage done into its
 * StickerPackDetailsActivity3's progress text view and makes the view visible.
 */
package app.sticker;

import android.view.View;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import java.util.Objects;

public final class DownloadProgressListener4 implements OnProgressListener {
    public final StickerPackDetailsActivity3 activity;

    public DownloadProgressListener4(StickerPackDetailsActivity3 stickerPackDetailsActivity3) {
        this.activity = stickerPackDetailsActivity3;
    }

    @Override
    public final void onProgress(Progress progressEvent) {
        StickerPackDetailsActivity3 stickerPackDetailsActivity3 = this.activity;
        Objects.requireNonNull(stickerPackDetailsActivity3);
        try {
            // Whole-number percent, multiplied before dividing so it is not rounded to zero: 350
            // of 1000 bytes gives 35000 / 1000 = 35. A zero total throws ArithmeticException,
            // which the catch prints.
            long j = (progressEvent.currentBytes * 100L) / progressEvent.totalBytes;
            // A result of 0, for example 9 of 1000 bytes, leaves the text view unchanged.
            if (j > 0) {
                TextView textView = stickerPackDetailsActivity3.downloadProgressText;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    // The text is the localized prefix, then the number, then a percent sign, such
                    // as prefix + "35%".
                    stickerPackDetailsActivity3.downloadProgressText.setText(stickerPackDetailsActivity3.getString(R.string.progress_downloading_stickers) + String.valueOf(j) + "%");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
