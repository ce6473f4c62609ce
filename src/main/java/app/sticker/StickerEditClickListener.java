/*
 * Click handler that opens a pack sticker in the editor. On click it records the use, logs an
 * analytics event and breadcrumbs, then tries to read the sticker image locally. If bytes are
 * found, they are written to a cache file, which is media-scanned before EditorV2Activity is
 * started with its file URI. If no bytes are found, or the cache write fails with
 * StickerFiles.status equal to 1, or an IOException occurs, it falls back to downloading the pack
 * from the sticker's link. Any other failed write shows a failure alert instead.
 */
package app.sticker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPackDetailsActivity3;
import com.garvolor.emoji.activities.EditorV2Activity;

import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;

import java.io.File;
import java.io.IOException;

public class StickerEditClickListener implements View.OnClickListener {
    public final StickerPackDetailsActivity3 activity;
    public final Sticker sticker;

    public StickerEditClickListener(StickerPackDetailsActivity3 activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(final View view) {
        try {
            // Disabled first so repeated taps cannot start a second load; each normal exit path
            // turns it back on.
            view.setClickable(false);
            StickerPackDetailsActivity3.trackStickerUse(activity, sticker);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sticker.getId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sticker.pack);
            FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("STICKER_DETAILS_EDIT", bundle);

            StickerHelper.logBreadcrumb(sticker.getPack());
            StickerHelper.logBreadcrumb(sticker.imageFileName);

            try {
                activity.getApplicationContext();
                // An empty or null result means the asset is not available locally, so the pack is
                // fetched from its link instead.
                byte[] byteArray = StickerFileUtils.fetchStickerAsset(sticker.pack, sticker.imageFileName, activity.getContentResolver());
                if (byteArray == null || byteArray.length == 0) {
                    StickerPackDetailsActivity3.downloadPackFromLink(activity, sticker.imageUri);
                    view.setClickable(true);
                    return;
                }

                final File file = StickerFiles.writeCacheTempFile(byteArray, activity.getApplicationContext());
                if (file != null) {
                    // The editor is launched only from the scan callback, so it starts after the
                    // system scan of the file completes.
                    MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            String message = "-> uri=" + uri;
                            // Hiding progress is posted to the UI thread because the scan callback
                            // is not run through the activity's main thread here.
                            activity.runOnUiThread(activity::hideProgress);
                            try {
                                Uri finalUri = Uri.fromFile(file);
                                Intent intent = new Intent(activity, EditorV2Activity.class);
                                intent.setData(finalUri);
                                intent.putExtra("show_add_text", false);
                                intent.putExtra("EXTRA_IS_STICKER", true);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                // If the editor cannot be started, the activity backs out instead
                                // of staying on the progress state.
                                activity.onBackPressed();
                                e.printStackTrace();
                            }
                        }
                    });
                    // The view is re-enabled as soon as the scan is requested, before the editor
                    // actually opens.
                    view.setClickable(true);
                    return;
                }
                // A null file with status 1 skips this alert and falls through to the download
                // below; any other status shows the save-failed alert.
                if (StickerFiles.status != 1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                            activity.hideProgress();
                            activity.showAlert(R.string.save_failed_title, R.string.toast_upload_sticker_failed);
                        }
                    });
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            StickerPackDetailsActivity3.downloadPackFromLink(activity, sticker.imageUri);
            view.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
