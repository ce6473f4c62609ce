/*
 * Download progress callback for the stickers list. It turns byte counts into a whole percent and
 * shows it in the activity's progress text. When the activity is destroyed or finishing, it
 * cancels the activity's download instead.
 */
package app.sticker;

import android.view.View;
import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickersListActivity;

import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

public final class StickerDownloadProgressListener implements OnProgressListener {
    public final StickersListActivity activity;

    public StickerDownloadProgressListener(StickersListActivity stickersListActivity) {
        this.activity = stickersListActivity;
    }

    @Override
    public final void onProgress(Progress progress) {
        StickersListActivity stickersListActivity = this.activity;
        try {
            // Integer division truncates, so 512 of 2048 bytes gives 25. A zero totalBytes throws
            // ArithmeticException, caught below, which drops that update and skips the cancel
            // checks as well.
            long percent = (progress.currentBytes * 100L) / progress.totalBytes;
            if (stickersListActivity.isDestroyed()) {
                // Cancelling by downloadRequestId stops a transfer whose screen can no longer show
                // it.
                PRDownloader.cancel(stickersListActivity.downloadRequestId);
            } else if (stickersListActivity.isFinishing()) {
                PRDownloader.cancel(stickersListActivity.downloadRequestId);
            } else if (percent > 0) {
                TextView textView = stickersListActivity.progressText;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    sb.append(stickersListActivity.getString(R.string.progress_downloading_stickers));
                    sb.append(String.valueOf(percent));
                    sb.append("%");
                    String sb2 = sb.toString();
                    stickersListActivity.progressText.setText(sb2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
