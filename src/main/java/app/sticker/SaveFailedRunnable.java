/*
 * Runnable for a failed save: it hides progress and shows a save-failed alert.
 */
package app.sticker;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import app.sticker.storage.StickerFiles;

public class SaveFailedRunnable implements Runnable {

    public final StickerPackDetailsActivity3 activity;

    public SaveFailedRunnable(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
        // Status 4 picks the not-mounted text; any other status picks the no-storage text.
        activity.showAlert(R.string.save_failed_title,
                StickerFiles.status == 4 ? R.string.sdcard_not_mounted_text : R.string.alert_no_storage2);
    }
}
