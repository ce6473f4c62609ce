/*
 * Dialog button handler that stores 2 under show_support_us and dismisses the dialog; the activity
 * passed in is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.PackDetailsActivity;

public class SupportDialogClickListener implements DialogInterface.OnClickListener {

    public SupportDialogClickListener(PackDetailsActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.putInt("show_support_us", 2);
        dialog.dismiss();
    }
}
