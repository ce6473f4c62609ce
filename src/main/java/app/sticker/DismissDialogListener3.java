/*
 * Closes the dialog whose button was pressed and does nothing else; the activity given to the
 * constructor is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
    public DismissDialogListener3(final MyStickersPackDetailsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
