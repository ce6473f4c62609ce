/*
 * After a sticker download completes, has the media scanner index the file. When the scan reports
 * back, it hides the progress and opens EditorV2Activity on a file uri of that file, marked as a
 * sticker with show_add_text false. If starting the editor throws, the list activity gets a back
 * press instead. Download errors, and failures before the scan is requested, show a failed-upload
 * toast.
 */
package app.sticker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickersListActivity;
import com.garvolor.emoji.activities.EditorV2Activity;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

public class StickerEditorOpener implements OnDownloadListener {
    public final StickersListActivity activity;
    public final File file;

    public StickerEditorOpener(StickersListActivity stickersListActivity, File file2) {
        this.activity = stickersListActivity;
        this.file = file2;
    }

    @Override
    public void onDownloadComplete() {
        try {
            // A finishing activity gets no scan, and its progress is not hidden here either.
            if (!this.activity.isFinishing()) {
                final File file = this.file;
                MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String str, Uri uri) {
                        String uriMessage = "-> uri=" + uri;
                        StickerEditorOpener.this.activity.hideDownloadProgress();
                        try {
                            Uri fromFile = Uri.fromFile(StickerEditorOpener.this.file);
                            Intent intent = new Intent(StickerEditorOpener.this.activity, EditorV2Activity.class);
                            intent.setData(fromFile);
                            intent.putExtra("show_add_text", false);
                            // EXTRA_IS_STICKER true goes with show_add_text false, the opposite of
                            // the MainActivity launches elsewhere in this package.
                            intent.putExtra("EXTRA_IS_STICKER", true);
                            StickerEditorOpener.this.activity.startActivity(intent);
                        } catch (Exception e) {
                            // The progress was already hidden above, so after this back press the
                            // list activity has no progress left showing.
                            StickerEditorOpener.this.activity.onBackPressed();
                            e.printStackTrace();
                        }
                    }
                };
                // A null mime type array makes the scanner infer the type from the file extension.
                MediaScannerConnection.scanFile(this.activity, new String[]{file.toString()}, null, scanListener);
            }
        } catch (Exception e) {
            // Only failures up to the scan request land here. The scan callback runs later and is
            // outside this try.
            this.activity.hideDownloadProgress();
            String string = this.activity.getString(R.string.toast_upload_sticker_failed);
            StickersListActivity stickersListActivity = this.activity;
            final Toast makeText = Toast.makeText(stickersListActivity.getApplicationContext(), string, Toast.LENGTH_LONG);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Error downloadFailure) {
        try {
            // On a download failure no scan runs; the progress is hidden and a long failed-upload
            // toast shown.
            this.activity.hideDownloadProgress();
            String string = this.activity.getString(R.string.toast_upload_sticker_failed);
            StickersListActivity stickersListActivity = this.activity;
            final Toast makeText = Toast.makeText(stickersListActivity.getApplicationContext(), string, Toast.LENGTH_LONG);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
