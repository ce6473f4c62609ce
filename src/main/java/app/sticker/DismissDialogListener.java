/*
 * Click handler for a dialog button that closes the dialog reporting the click; the activity
 * passed to the constructor is not stored.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MyStickerPacksListActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
