/*
 * Shows download progress as text on the older sticker pack details screen. The text is a resource
 * prefix followed by a whole-number percent.
 */
package app.sticker;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import android.view.View;
import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public final class DownloadProgressListener5 implements OnProgressListener {
    public final StickerPackDetailsActivity3 activity;

    public DownloadProgressListener5(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Progress event) {
        StickerPackDetailsActivity3 activity = this.activity;
        try {
            long count = event.currentBytes;
            long total = event.totalBytes;
            // Integer percent: 300 of 1200 bytes gives 25, and 1199 of 1200 gives 99. A total of 0
            // throws ArithmeticException, which the catch logs, so nothing is shown.
            long progress = (count * 100) / total;
            TextView progressView = ((StickerPackDetailsActivity3) activity).downloadProgressText;
            // A percent of 0, or a negative one from an unknown total, leaves the text unchanged,
            // so it only appears once bytes have arrived.
            if ((progress > 0L) && progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setText(activity.getString(R.string.progress_downloading_stickers) + String.valueOf(progress) + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
