package app.sticker;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import android.view.View;
import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;

public final class PackDownloadProgressListener implements OnProgressListener {
    public final PackDetailsActivity activity;

    public PackDownloadProgressListener(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Progress event) {
        PackDetailsActivity activity = this.activity;

        try {
            long count = event.currentBytes;
            long total = event.totalBytes;
            // This is the percent of bytes so far, e.g. 300 of 1200 gives 25. Unlike
            // its twin for the older details screen, 0% is shown too and the text has no prefix.
            long progress = (count * 100L) / total;
            TextView progressView = ((PackDetailsActivity) activity).progressText3;
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setText(String.valueOf(progress) + "%");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
