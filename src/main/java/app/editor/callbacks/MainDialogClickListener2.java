/*
 * Dialog button handler that asks the system for the main activity's permissions array under that
 * activity's request code, whichever button was pressed. The answer reaches the activity's
 * permission-result callback.
 */
package app.editor.callbacks;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.garvolor.emoji.activities.MainActivity;

public final class MainDialogClickListener2 implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDialogClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, activity.permissions, activity.permissionRequestCode);
    }
}
