/*
 * Runnable to be posted for later. It closes the help dialog only if the crop activity is still
 * alive when it runs.
 */
package app.editor.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * Closes the crop screen's help dialog, unless the screen is already going away.
 */
public final class HelpDialogDismissTask implements Runnable {
    public final EditorCropActivity activity;
    public final AlertDialog dialog;

    public HelpDialogDismissTask(EditorCropActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Both states are checked because by then the dialog's window may already be detached from
        // the activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
