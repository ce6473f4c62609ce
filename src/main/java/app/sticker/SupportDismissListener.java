/*
 * Dismiss listener that stores 2 under "show_support_us" whenever the dialog closes, whichever way
 * it was closed.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.PackDetailsActivity;

public class SupportDismissListener implements DialogInterface.OnDismissListener {
    public SupportDismissListener(PackDetailsActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPreferences.putInt("show_support_us", 2);
    }
}
