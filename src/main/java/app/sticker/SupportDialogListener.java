/*
 * Dialog button handler for the list screen: it stores 2 under show_support_us and dismisses the
 * dialog, keeping no state.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackListPagerActivity3;

public class SupportDialogListener implements DialogInterface.OnClickListener {

    public SupportDialogListener(StickerPackListPagerActivity3 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.putInt("show_support_us",2);
        dialog.dismiss();
    }
}
