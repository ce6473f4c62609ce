/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the activity passed to
 * the constructor is not kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener(MyStickersPackDetailsActivity myStickersPackDetailsActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
