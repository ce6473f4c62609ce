/*
 * Reports a dialog button press to the main activity as option 1, so every button this listener
 * serves means the same choice.
 */
package app.editor.callbacks;

import android.content.DialogInterface;

import com.garvolor.emoji.activities.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        this.activity.onDialogOptionSelected(1);
    }

    public MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
