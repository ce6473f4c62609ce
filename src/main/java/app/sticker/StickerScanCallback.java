/*
 * Download listener for a sticker file. On completion it has the file media-scanned and then opens
 * it in EditorV2Activity as a sticker with the add-text option off. If the scan cannot be started,
 * or the download fails, it hides the download progress and shows a centered long toast reporting
 * the failure.
 */
package app.sticker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

public class StickerScanCallback implements OnDownloadListener {

    public final File file;
    public final PackDetailsActivity activity;

    public StickerScanCallback(PackDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onDownloadComplete() {
        try {
            // A finishing activity is left alone, so no scan starts and no editor is launched on
            // top of it.
            if (activity.isFinishing()) {
                return;
            }
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    String message = "-> uri=" + uri;
                    // The scan callback hides progress through runOnUiThread before starting the
                    // editor, so the progress view is touched on the UI thread.
                    activity.runOnUiThread(activity::hideDownloadProgress);
                    try {
                        Uri finalUri = Uri.fromFile(file);
                        Intent intent = new Intent(activity, EditorV2Activity.class);
                        intent.setData(finalUri);
                        intent.putExtra("show_add_text", false);
                        intent.putExtra("EXTRA_IS_STICKER", true);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // A failed editor launch backs out of the activity rather than leaving it
                        // waiting.
                        activity.onBackPressed();
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if requesting the scan throws; it reports the same failure as onError.
            activity.hideDownloadProgress();
            Toast toaster = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
            toaster.setGravity(Gravity.CENTER, 0, 0);
            toaster.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Error error) {
        try {
            activity.hideDownloadProgress();
            Toast toaster = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
            toaster.setGravity(Gravity.CENTER, 0, 0);
            toaster.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
