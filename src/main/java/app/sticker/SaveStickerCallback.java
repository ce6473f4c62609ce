/*
 * Completes a sticker save once the downloader has written the file. The file is handed to the
 * media scanner. When the scan reports back, the image is decoded, drawn onto a white background
 * and written over the same file as PNG. Progress is then hidden and a local SAVE_FINISHED
 * broadcast is sent. Finally, either a share chooser opens with the scanned uri, or a saved toast
 * and the rate dialog appear. A download error, or a failure to start the scan, hides progress and
 * shows a failure toast.
 */
package app.sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import app.photoeditor.utils.BitmapLoader;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SaveStickerCallback implements OnDownloadListener {
    public final StickerPackDetailsActivity3 activity;
    /**
     * The downloaded file. It is scanned, then read back and overwritten with the white-backed
     * image.
     */
    public final File file;
    /**
     * When true, the save ends in a share chooser instead of the saved toast and rate dialog.
     */
    public final boolean shareAfterSave;

    public SaveStickerCallback(StickerPackDetailsActivity3 activity, File file, boolean shareAfterSave) {
        this.activity = activity;
        this.file = file;
        this.shareAfterSave = shareAfterSave;
    }

    @Override
    public void onDownloadComplete() {
        try {
            // A finishing activity gets no scan, no broadcast and no toast, and progress is left
            // as it is.
            if (activity.isFinishing()) {
                return;
            }

            // Refresh gallery
            MediaScannerConnection.scanFile(activity,
                    new String[]{file.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            String message = "-> uri=" + uri;
                            try {
                                // Decodes from the path the scanner reports, which comes from the
                                // scanned file.
                                Bitmap bitmap = BitmapLoader.decodeBitmapFile(path);
                                activity.getApplicationContext();
                                Bitmap bitmapCopy = BitmapLoader.drawOnWhiteBackground(bitmap);
                                // The decoded original is recycled before compressing, so only the
                                // white-backed copy is held during the write.
                                bitmap.recycle();
                                OutputStream stream = new FileOutputStream(file);
                                // PNG is lossless, so the quality of 100 has no effect.
                                bitmapCopy.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.close();
                                bitmapCopy.recycle();
                            } catch (Exception | OutOfMemoryError e) {
                                System.gc();
                                e.printStackTrace();
                            }

                            // The scan callback may not run on the main thread, so hiding the
                            // progress is posted to the UI thread.
                            activity.runOnUiThread(activity::hideProgress);
                            Intent intent = new Intent();
                            intent.setAction("SAVE_FINISHED");
                            // The broadcast is sent whether or not the white-background step
                            // succeeded.
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            if (shareAfterSave) {
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                sendIntent.setType("image/*");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                // The chooser is started directly from the scan callback with the
                                // uri the scanner returned. The toast branch below is posted to
                                // the UI thread instead.
                                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share)));
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        // The rate dialog follows the toast in the same UI-thread
                                        // task.
                                        StickerPackDetailsActivity3.showRateDialog(activity);
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached only if starting the scan throws. Any error inside the scan callback is
            // handled within it.
            activity.hideProgress();
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Error failure) {
        try {
            // The downloader's failure skips scanning entirely. The user gets the same failure
            // toast as a failed scan start.
            activity.hideProgress();
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
