/*
 * Runnable for a finished sticker save: it hides the progress display, shows a short centered
 * saved toast using the application context, then opens the rate dialog through
 * StickerPackDetailsActivity3.showRateDialog.
 */
package app.sticker;

import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class SaveStickerRunnable implements Runnable {

    public final StickerPackDetailsActivity3 activity;

    public SaveStickerRunnable(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
        Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        StickerPackDetailsActivity3.showRateDialog(activity);
    }
}
