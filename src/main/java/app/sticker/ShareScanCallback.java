/*
 * Bridges a finished download into the sticker editor. On completion, unless the activity is
 * finishing, the file is passed to MediaScannerConnection.scanFile. The scan callback hides the
 * progress indicator on the UI thread and starts EditorV2Activity with the file URI as data,
 * show_add_text false and EXTRA_IS_STICKER true. Failures end in hideProgress() and a centered
 * long failure toast, except a failure to start the editor, which calls onBackPressed() instead.
 */
package app.sticker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;
import com.garvolor.emoji.activities.EditorV2Activity;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

/**
 * onDownloadComplete() has the media scanner index the file and then opens EditorV2Activity on it
 * as a sticker. onError() only closes dialogs and shows the failure toast.
 */
public class ShareScanCallback implements OnDownloadListener {

    public final StickerPackDetailsActivity3 activity;
    public final File file;

    public ShareScanCallback(final StickerPackDetailsActivity3 activity, final File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onDownloadComplete() {
        try {
            // A finishing activity returns silently: no scan, no toast, and the progress indicator
            // is left as it is.
            if (activity.isFinishing()){
                return;
            }
            // The null MIME type array lets the scanner infer the type from the file extension.
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    String uriText = "-> uri=" + uri;
                    // hideProgress is posted through runOnUiThread because this scan callback is
                    // not guaranteed to arrive on the main thread.
                    activity.runOnUiThread(activity::hideProgress);
                    try {
                        // The editor gets a file URI of the downloaded file, not the uri the
                        // scanner reports.
                        Uri imgUri1 = Uri.fromFile(file);
                        Intent i = new Intent(activity, EditorV2Activity.class);
                        i.setData(imgUri1);
                        i.putExtra("show_add_text", false);
                        i.putExtra("EXTRA_IS_STICKER", true);
                        activity.startActivity(i);
                    } catch (Exception e) {
                        // If the editor cannot be started, the screen is left through
                        // onBackPressed() and no toast is shown.
                        activity.onBackPressed();
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // Failing to start the scan gives the same dismiss-and-toast handling as onError().
            activity.hideProgress();
            Toast toast = Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.toast_upload_sticker_failed),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Error failure) {
        try {
            // The downloader's Error argument is not inspected; every error gives the same toast.
            activity.hideProgress();
            Toast toast = Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.toast_upload_sticker_failed),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
