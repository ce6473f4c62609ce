/*
 * Dialog click handler that stores the value 2 under the "show_support_us" preference and then
 * dismisses the dialog; the activity passed to the constructor is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(StickerPackDetailsActivity3 activity){
    }
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            AppPreferences.putInt("show_support_us", 2);
            dialogInterface.dismiss();
        }
    }
