/*
 * Completion callback for a media scan of a saved sticker image, bound to one SaveStickerTask and
 * its PackDetailsActivity. It hides the download progress and then takes one of two paths. If the
 * task asked to share, it opens a share chooser for the scanned uri. Otherwise it runs
 * SavePackRunnable on the UI thread.
 */
package app.sticker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final PackDetailsActivity.SaveStickerTask saveTask;
    public final PackDetailsActivity activity;

    public MediaScanListener(PackDetailsActivity.SaveStickerTask saveStickerTask, PackDetailsActivity packDetailsActivity) {
        this.saveTask = saveStickerTask;
        this.activity = packDetailsActivity;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        PackDetailsActivity.SaveStickerTask saveStickerTask = this.saveTask;
        PackDetailsActivity packDetailsActivity = this.activity;
        Objects.requireNonNull(saveStickerTask);
        String str2 = "-> uri=" + uri;
        // Posted with runOnUiThread so the view change runs on the UI thread whatever thread
        // delivers the scan result.
        packDetailsActivity.runOnUiThread(packDetailsActivity::hideDownloadProgress);
        // The scanned uri is attached as the stream.
        if (saveStickerTask.shareAfterSave) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // The send intent is wrapped in a chooser titled with the share string, so the user
            // picks the target app each time.
            packDetailsActivity.startActivity(Intent.createChooser(intent, packDetailsActivity.getString(R.string.share)));
            return;
        }
        packDetailsActivity.runOnUiThread(packDetailsActivity::hideDownloadProgress);
        // Reached only when no share was requested.
        packDetailsActivity.runOnUiThread(new SavePackRunnable(packDetailsActivity));
    }
}
