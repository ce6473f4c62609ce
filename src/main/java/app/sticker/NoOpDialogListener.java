/*
 * A dialog button listener whose click does nothing; the constructor ignores its activity
 * argument.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.PackDetailsActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(PackDetailsActivity packDetailsActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
