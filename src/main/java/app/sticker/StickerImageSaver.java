/*
 * Completes a sticker save for the stickers list. Once the download is written, it has the media
 * scanner index the file, then hides the progress and broadcasts SAVE_FINISHED locally. It then
 * either opens a share chooser for the scanned uri or shows a saved toast. Each stage first checks
 * that the activity is neither destroyed nor finishing, so a closed screen gets no toast, chooser
 * or broadcast. Unlike PackImageSaver, the file is kept as downloaded, and download errors show an
 * alert dialog instead of a toast.
 */
package app.sticker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickersListActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

public class StickerImageSaver implements OnDownloadListener {
    public final StickersListActivity activity;
    public final File file;
    /**
     * True sends the scanned uri to a share chooser in place of the saved toast.
     */
    public final boolean shareAfterSave;

    public StickerImageSaver(StickersListActivity stickersListActivity, File file2, boolean z) {
        this.activity = stickersListActivity;
        this.file = file2;
        this.shareAfterSave = z;
    }

    @Override
    public void onDownloadComplete() {
        try {
            // Checked here and again in each later callback, because the scan and the posted toast
            // finish after this method returns and the screen may close in between.
            if (!this.activity.isDestroyed()) {
                if (!this.activity.isFinishing()) {
                    final File file = this.file;
                    final StickersListActivity activity = this.activity;
                    MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String str, Uri uri) {
                            String uriMessage = "-> uri=" + uri;
                            if (!StickerImageSaver.this.activity.isDestroyed()) {
                                if (!StickerImageSaver.this.activity.isFinishing()) {
                                    StickerImageSaver.this.activity.hideDownloadProgress();
                                    // Rechecked after hiding the progress and before the broadcast
                                    // and share.
                                    if (!StickerImageSaver.this.activity.isDestroyed()) {
                                        if (!StickerImageSaver.this.activity.isFinishing()) {
                                            Intent intent = new Intent();
                                            intent.setAction("SAVE_FINISHED");
                                            // Only receivers registered in this app's process get
                                            // SAVE_FINISHED.
                                            LocalBroadcastManager.getInstance(StickerImageSaver.this.activity).sendBroadcast(intent);
                                            if (StickerImageSaver.this.shareAfterSave) {
                                                Intent intent2 = new Intent("android.intent.action.SEND");
                                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent2.setType("image/*");
                                                // Shares the content uri the scanner returned for
                                                // the file.
                                                intent2.putExtra("android.intent.extra.STREAM", uri);
                                                StickersListActivity stickersListActivity = StickerImageSaver.this.activity;
                                                stickersListActivity.startActivity(Intent.createChooser(intent2, stickersListActivity.getString(R.string.share)));
                                                // Sharing ends the callback, so no saved toast
                                                // follows.
                                                return;
                                            }
                                            // The toast is posted to the UI thread. The checks are
                                            // repeated inside because the post runs later.
                                            StickerImageSaver.this.activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!StickerImageSaver.this.activity.isDestroyed()) {
                                                        if (!StickerImageSaver.this.activity.isFinishing()) {
                                                            StickersListActivity stickersListActivity3 = StickerImageSaver.this.activity;
                                                            final Toast makeText = Toast.makeText(stickersListActivity3.getApplicationContext(), stickersListActivity3.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
                                                            makeText.setGravity(Gravity.CENTER, 0, 0);
                                                            makeText.show();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    };
                    // A null mime type array makes the scanner infer the type from the file
                    // extension.
                    MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, scanListener);
                }
            }
        } catch (Exception e) {
            // Only failures up to the scan request land here. With the screen closed, even the
            // progress is left unchanged.
            if (!this.activity.isDestroyed()) {
                if (!this.activity.isFinishing()) {
                    this.activity.hideDownloadProgress();
                    String string = this.activity.getString(R.string.toast_upload_sticker_failed);
                    StickersListActivity stickersListActivity = this.activity;
                    final Toast makeText = Toast.makeText(stickersListActivity.getApplicationContext(), string, Toast.LENGTH_LONG);
                    makeText.setGravity(Gravity.CENTER, 0, 0);
                    makeText.show();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Error downloadFailure) {
        try {
            if (downloadFailure.isConnectionError()) {
                downloadFailure.getConnectionException().getMessage();
            }
            // The progress is hidden before the state checks, unlike the other paths. The alert
            // appears only while the screen is open.
            this.activity.hideDownloadProgress();
            if (!this.activity.isDestroyed()) {
                if (!this.activity.isFinishing()) {
                    StickersListActivity stickersListActivity = this.activity;
                    // Failure is shown as an alert with a title and message, rather than a toast.
                    stickersListActivity.showAlertDialog(R.string.save_failed_title, R.string.toast_upload_sticker_failed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
