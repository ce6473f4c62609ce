/*
 * Dialog button listener that ignores the click. The activity passed to the constructor is not
 * kept.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener(StickerPackDetailsActivity3 activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
