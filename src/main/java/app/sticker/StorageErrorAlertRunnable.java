package app.sticker;

import android.app.Activity;

import androidx.appcompat.app.AlertController;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;

import app.sticker.StickerFiles;

public class StorageErrorAlertRunnable implements Runnable {

    public final MyStickersPackDetailsActivity activity;

    public StorageErrorAlertRunnable(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismissed before the lifecycle check, so the download dialog closes even when no alert
        // can be shown.
        activity.dismissDownloadDialog();
        Activity activity = this.activity;
        // Status 4 selects the not-mounted text; every other status selects the generic no-storage
        // text.
        int messageRes = StickerFiles.status == 4 ? R.string.sdcard_not_mounted_text : R.string.alert_no_storage2;
        // The alert is skipped while the activity is finishing or destroyed.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            g.i.b.c.o.b builder = new g.i.b.c.o.b(activity);
            AlertController.AlertParams messageParams = builder.a_4;
            messageParams.mMessage = messageParams.mContext.getText(messageRes);
            AlertController.AlertParams titleParams = builder.a_4;
            titleParams.mTitle = titleParams.mContext.getText(R.string.save_failed_title);
            builder.p(activity.getString(R.string.ok), null);
            builder.a().show();
        }
    }
}
