/*
 * Replaces the sticker options dialog with a delete confirmation dialog. The confirm button hands
 * the sticker's file name, its list position and the options dialog to RemoveStickerPackListener.
 * The cancel button goes to DismissDialogListener2.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DeleteStickerClickListener implements View.OnClickListener {
    public final MyStickersPackDetailsActivity activity;
    public final Sticker sticker;
    public final int position;

    public DeleteStickerClickListener(MyStickersPackDetailsActivity activity, Sticker sticker, int position) {
        this.activity = activity;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The tapped view stays unclickable, so repeated taps cannot stack several confirmation
        // dialogs.
        view.setClickable(false);
        activity.optionsDialog.dismiss();
        String imageFileName = sticker.imageFileName;
        int position = this.position;
        // The options dialog is already dismissed, but its reference still goes to the delete
        // listener along with the file name and position captured above.
        AlertDialog dialog = activity.optionsDialog;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setMessage(activity.getString(R.string.alert_delete_sticker));
        builder.setPositiveButton(activity.getString(R.string.delete), new RemoveStickerPackListener(activity, imageFileName, position, dialog));
        builder.setNegativeButton(activity.getString(android.R.string.no), new DismissDialogListener2(activity));
        // Nothing is deleted here; the removal only happens if the user confirms through the
        // positive button.
        builder.create().show();
    }
}
