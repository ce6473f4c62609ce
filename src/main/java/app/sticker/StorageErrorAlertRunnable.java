/*
 * Ends a failed save on the user's pack screen: it dismisses the download dialog and, if the
 * activity is still alive, shows a save-failed alert with an OK button.
 */
package app.sticker;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;

import app.sticker.storage.StickerFiles;

public class StorageErrorAlertRunnable implements Runnable {

    public final MyStickersPackDetailsActivity activity;

    public StorageErrorAlertRunnable(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDownloadDialog();
        Activity activity = this.activity;
        // A StickerFiles.status of 4 selects the SD-card-not-mounted message; any other status
        // gets the generic no-storage message.
        int messageRes = StickerFiles.status == 4 ? R.string.sdcard_not_mounted_text : R.string.alert_no_storage2;
        // This check keeps the dialog from being shown on a finishing or destroyed activity.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setMessage(messageRes);
            builder.setTitle(R.string.save_failed_title);
            builder.setPositiveButton(activity.getString(R.string.ok), null);
            builder.create().show();
        }
    }
}
