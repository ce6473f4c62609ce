/*
 * Runnable that dismisses an AlertDialog at a later time. It skips the dismiss once the owning
 * activity is finishing or destroyed, and any exception the dismiss throws is only printed.
 */
package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;

import androidx.appcompat.app.AlertDialog;

public class DismissDialogRunnable implements Runnable {
    public final AlertDialog dialog;
    public final PackDetailsActivity activity;

    public DismissDialogRunnable(PackDetailsActivity activity, AlertDialog dialog){
        this.dialog=dialog;
        this.activity=activity;
    }
    @Override
    public void run() {
            try {

                // A dialog whose activity window is already gone can throw on dismiss, hence these
                // two checks.
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

    }
}
