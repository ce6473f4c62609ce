/*
 * Handles a tap on a sticker's edit action. It closes the preview, records usage, analytics and
 * breadcrumbs, then reads the sticker's bytes, writes them to a cache file and waits for the media
 * scanner before opening EditorV2Activity on that file. With no local bytes, a read error, or a
 * failed write whose StickerFiles.status is 1, it downloads the sticker from its image URI
 * instead. A failed write with any other status shows an error dialog.
 */
package app.sticker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.activities.EditorV2Activity;

import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;

import java.io.File;
import java.io.IOException;

public class EditStickerClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;
    public final Sticker sticker;


    public EditStickerClickListener(PackDetailsActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(final View view) {
        try {
            // Disabled first so further taps do nothing while the work below runs; later branches
            // set it clickable again.
            view.setClickable(false);
            activity.previewDialog.dismiss();
            PackDetailsActivity.trackStickerUsage(activity, sticker);

            Bundle bundle2 = new Bundle();
            bundle2.putString("item_id", sticker.getId());
            bundle2.putString("item_name", sticker.pack);
            // The event carries the sticker id as item_id and the pack as item_name.
            FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("STICKER_DETAILS_EDIT", bundle2);

            StickerHelper.logBreadcrumb(sticker.getPack());
            StickerHelper.logBreadcrumb(sticker.imageFileName);

            // read the sticker's bytes; without them the sticker is downloaded instead
            try {
                Context appContext;
                appContext = activity.getApplicationContext();
                byte[] byteArray = StickerFileUtils.fetchStickerAsset(sticker.pack,sticker.imageFileName,
                        activity.getContentResolver());
                // Null or empty bytes mean there is no local copy, so the sticker is downloaded from
                // its image URI instead.
                if (byteArray == null || byteArray.length == 0) {
                    PackDetailsActivity.downloadStickerFile(activity, sticker.imageUri);
                    view.setClickable(true);
                    return;
                }

                // Returns null when the bytes could not be written; StickerFiles.status then
                // decides between the error dialog and a download.
                final File file = StickerFiles.writeCacheTempFile(byteArray, appContext);
                if (file != null) {
                    // The scan completes asynchronously and its callback is not guaranteed to run
                    // on the main thread, so hiding the progress is posted with runOnUiThread.
                    MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String str, Uri uri) {
                            String message = "-> uri=" + uri;
                            activity.runOnUiThread(activity::hideDownloadProgress);
                            try {
                                Uri fileUri = Uri.fromFile(file);
                                Intent intent = new Intent(activity, EditorV2Activity.class);
                                intent.setData(fileUri);
                                // The editor gets the file URI as data, with the add-text option
                                // off and the sticker flag on.
                                intent.putExtra("show_add_text", false);
                                intent.putExtra("EXTRA_IS_STICKER", true);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                // If the editor cannot be started, the activity goes back instead.
                                activity.onBackPressed();
                                e.printStackTrace();
                            }
                        }
                    });
                    // Re-enabled at once, before the scan finishes and the editor opens.
                    view.setClickable(true);
                    return;
                }
                // Status 1 skips the dialog and falls through to the download below.
                if (StickerFiles.status != 1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setClickable(true);
                            activity.hideDownloadProgress();
                            activity.showErrorDialog(R.string.save_failed_title, R.string.toast_upload_sticker_failed);
                        }
                    });
                    return;
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Reached when the written file is null with status 1, or when reading the asset
            // throws IOException.
            PackDetailsActivity.downloadStickerFile(activity, sticker.imageUri);
            view.setClickable(true);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
