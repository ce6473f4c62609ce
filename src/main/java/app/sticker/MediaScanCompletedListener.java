/*
 * Finishes a media save once the system scanner has indexed the file: the download dialog is
 * closed, then the scanned image is either offered to a share chooser or confirmed with a centered
 * toast, depending on the flag fixed at construction.
 */
package app.sticker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final boolean shareAfterScan;
    public final MyStickersPackDetailsActivity activity;

    public MediaScanCompletedListener(MyStickersPackDetailsActivity activity, boolean shareAfterScan) {
        this.activity = activity;
        this.shareAfterScan = shareAfterScan;
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {
        String msg = "-> uri=" + uri;
        // Closed before either branch so the dialog never stays open after the scan.
        activity.dismissDownloadDialog();


        if (shareAfterScan){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content uri from the scan is sent as the stream extra with a generic image type.
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        }

        else
            activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });
    }
}
