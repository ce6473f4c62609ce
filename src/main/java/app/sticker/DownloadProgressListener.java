/*
 * Turns download progress events into a percent label on the pack details screen, showing the
 * label once progress passes zero.
 */
package app.sticker;

import android.view.View;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;


public final class DownloadProgressListener implements OnProgressListener {
    public final PackDetailsActivity activity;

    @Override
    public final void onProgress(Progress event) {
        PackDetailsActivity activity = this.activity;
        try {
            // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25; a totalBytes of 0
            // throws, and the catch only logs it.
            long progress = (event.currentBytes * ((long) 100)) / event.totalBytes;
            // At 0% the label is left untouched, so it appears only after the first whole percent.
            if (progress > 0) {
                TextView textView = activity.progressTextView;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    activity.progressTextView.setText(activity.getString(R.string.progress_downloading_stickers) + String.valueOf(progress) + "%");
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public DownloadProgressListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }
}
