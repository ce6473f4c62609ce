/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed; the activity
 * passed to the constructor is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public DismissDialogListener2(MyStickersPackDetailsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
