/*
 * Shows Firebase Storage download progress as a percentage in the activity's second progress text.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public class ProgressTextListener implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    public final MyStickersPackDetailsActivity activity;

    public ProgressTextListener(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgress(FileDownloadTask.TaskSnapshot progress) {

        try {
            // For example, 300 of 1200 bytes gives 25; a total of 0 throws ArithmeticException,
            // which is caught and logged.
            long percentage = (progress.getBytesTransferred() * 100L) / progress.getTotalByteCount();
            if (percentage > 0) {
                activity.progressText2.setVisibility(View.VISIBLE);
            }
            // The text is set on every event, even at 0 %, but the view is only made visible once
            // the value passes 0.
            activity.progressText2.setText(percentage + " %");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
