/*
 * On dismissal of its dialog, stores 2 under the show_support_us preference; the activity given to
 * the constructor is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.PackDetailsActivity;

public class PackSupportDismissListener implements DialogInterface.OnDismissListener {
    public PackSupportDismissListener(final PackDetailsActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPreferences.putInt("show_support_us", 2);
    }
}
