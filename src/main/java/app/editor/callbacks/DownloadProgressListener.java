/*
 * Shows download progress as a whole percentage in the search activity's progress text, with the
 * number and a percent sign added after a localized label.
 */
package app.editor.callbacks;

import android.view.View;
import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.SearchPacksListActivity;

public final class DownloadProgressListener implements com.downloader.OnProgressListener {
    public final SearchPacksListActivity activity;

    @Override
    public final void onProgress(com.downloader.Progress progress) {
        SearchPacksListActivity activity = this.activity;
        try {
            // Integer division truncates, so 512 of 2048 bytes gives 25. A zero total throws
            // ArithmeticException, which the catch below absorbs.
            long percent = progress.currentBytes * 100L / progress.totalBytes;
            // At 0 percent the text is neither changed nor made visible.
            if (percent > 0L) {
                TextView textView = activity.progressText;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    activity.progressText.setText(activity.getString(R.string.progress_downloading_stickers) + String.valueOf(percent) + "%");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DownloadProgressListener(SearchPacksListActivity activity) {
        this.activity = activity;
    }
}
