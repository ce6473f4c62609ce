/*
 * Dialog button handler that stores 2 under show_support_us, then dismisses the dialog; the
 * activity argument is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.PackDetailsActivity;

public class SupportDialogDismissListener implements DialogInterface.OnClickListener {

    public SupportDialogDismissListener(PackDetailsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.putInt("show_support_us",2);
        dialog.dismiss();
    }
}
