/*
 * Task that confirms a pack was saved with a short centered toast, then opens the rate-us dialog
 * of the details screen.
 */
package app.sticker;

import android.widget.Toast;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

public final class SavePackRunnable implements Runnable {
    public final PackDetailsActivity activity;

    public SavePackRunnable(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PackDetailsActivity activity = this.activity;
        Toast toast = Toast.makeText(activity.getApplicationContext(), this.activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
        // The toast is centered with no offset.
        toast.setGravity(/* CENTER */ 17, 0, 0);
        toast.show();
        // The rate dialog is requested right after show() returns, while the toast is still
        // visible.
        PackDetailsActivity.showRateUsDialog(activity);
    }
}
