/*
 * After the downloader writes a pack image, has the media scanner index the file. In the scan
 * callback it redraws the image onto a white background and overwrites the same file as PNG. It
 * then hides the progress, broadcasts SAVE_FINISHED locally, and either opens a share chooser for
 * the scanned uri or shows a saved toast followed by the rate dialog. Download errors, and
 * failures before the scan is requested, show a failed-upload toast instead.
 */
package app.sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import app.photoeditor.utils.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;

public class PackImageSaver implements OnDownloadListener {
    public final PackDetailsActivity activity;
    public final File file;
    /**
     * True sends the scanned uri to a share chooser in place of the saved toast and rate dialog.
     */
    public final boolean shareAfterSave;

    public PackImageSaver(PackDetailsActivity packDetailsActivity, File file2, boolean z) {
        this.activity = packDetailsActivity;
        this.file = file2;
        this.shareAfterSave = z;
    }

    @Override
    public void onDownloadComplete() {
        try {
            // A finishing activity gets no scan, so no progress hide, broadcast, share or toast
            // follows.
            if (!this.activity.isFinishing()) {
                final File file = this.file;
                final PackDetailsActivity activity = this.activity;
                MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String str, Uri uri) {
                        String uriMessage = "-> uri=" + uri;
                        try {
                            // str is the scanned path, the same file as this.file. The decoded
                            // copy is flattened onto white and written back over it, so
                            // transparent pixels end up white.
                            Bitmap decodeBitmapFile = BitmapLoader.decodeBitmapFile(str);
                            PackImageSaver.this.activity.getApplicationContext();
                            Bitmap drawOnWhiteBackground = BitmapLoader.drawOnWhiteBackground(decodeBitmapFile);
                            // The source bitmap is freed as soon as the flattened copy exists,
                            // before compressing, to lower peak memory.
                            decodeBitmapFile.recycle();
                            FileOutputStream fileOutputStream = new FileOutputStream(PackImageSaver.this.file);
                            // PNG is lossless, so the quality argument 100 has no effect on the
                            // output.
                            drawOnWhiteBackground.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.close();
                            drawOnWhiteBackground.recycle();
                        } catch (Exception | OutOfMemoryError e) {
                            System.gc();
                            e.printStackTrace();
                        }
                        // The progress is hidden whether or not the redraw succeeded.
                        PackImageSaver.this.activity.runOnUiThread(PackImageSaver.this.activity::hideDownloadProgress);
                        Intent intent = new Intent();
                        // LocalBroadcastManager delivers SAVE_FINISHED only to receivers
                        // registered in this app's process.
                        intent.setAction("SAVE_FINISHED");
                        LocalBroadcastManager.getInstance(PackImageSaver.this.activity).sendBroadcast(intent);
                        if (PackImageSaver.this.shareAfterSave) {
                            Intent intent2 = new Intent("android.intent.action.SEND");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent2.setType("image/*");
                            // Shares the content uri the scanner returned, not a file uri built
                            // from the path.
                            intent2.putExtra("android.intent.extra.STREAM", uri);
                            PackDetailsActivity packDetailsActivity2 = PackImageSaver.this.activity;
                            packDetailsActivity2.startActivity(Intent.createChooser(intent2, packDetailsActivity2.getString(R.string.share)));
                            // Sharing ends the callback here, so neither the saved toast nor the
                            // rate dialog appears.
                            return;
                        }
                        PackImageSaver.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PackDetailsActivity packDetailsActivity4 = PackImageSaver.this.activity;
                                final Toast makeText = Toast.makeText(packDetailsActivity4.getApplicationContext(), packDetailsActivity4.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
                                makeText.setGravity(Gravity.CENTER, 0, 0);
                                makeText.show();
                                // The rate dialog follows the toast only on the save-without-share
                                // path.
                                PackDetailsActivity.showRateUsDialog(PackImageSaver.this.activity);
                            }
                        });
                    }
                };
                // A null mime type array makes the scanner infer the type from the file extension.
                MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, scanListener);
            }
        } catch (Exception e) {
            // Only failures up to the scan request land here. The scan callback runs later and is
            // outside this try.
            this.activity.hideDownloadProgress();
            String string = this.activity.getString(R.string.toast_upload_sticker_failed);
            PackDetailsActivity packDetailsActivity = this.activity;
            final Toast makeText = Toast.makeText(packDetailsActivity.getApplicationContext(), string, Toast.LENGTH_LONG);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Error downloadFailure) {
        try {
            // On a download failure no scan runs, so there is no broadcast, share or rate dialog;
            // only the progress is hidden and a long toast shown.
            this.activity.hideDownloadProgress();
            String string = this.activity.getString(R.string.toast_upload_sticker_failed);
            PackDetailsActivity packDetailsActivity = this.activity;
            final Toast makeText = Toast.makeText(packDetailsActivity.getApplicationContext(), string, Toast.LENGTH_LONG);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
