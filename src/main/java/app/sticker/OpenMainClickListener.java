/*
 * Dialog button handler for the user's pack list. It closes the dialog and opens MainActivity with
 * show_add_text set to true.
 */
package app.sticker;

import android.content.DialogInterface;
import android.content.Intent;

import com.garvolor.emoji.MyStickerPacksListActivity;
import com.garvolor.emoji.activities.MainActivity;

public class OpenMainClickListener implements DialogInterface.OnClickListener {
    public final MyStickerPacksListActivity activity;

    public OpenMainClickListener(MyStickerPacksListActivity myStickerPacksListActivity) {
        this.activity = myStickerPacksListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is closed before the new screen starts, so it is not left showing over the
        // list.
        dialogInterface.dismiss();
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("show_add_text", true);
        this.activity.startActivity(intent);
    }
}
