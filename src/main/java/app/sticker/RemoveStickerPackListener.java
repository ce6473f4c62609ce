/*
 * Confirms deletion of one sticker from the pack shown in MyStickersPackDetailsActivity. The click
 * deletes the sticker with the given identifier through PackManager, removes the item at position
 * from the activity's list and adapter, and dismisses both the clicked dialog and the stored one.
 * When at most one item remains, an UPDATE_MY_PACKS local broadcast is sent and the activity
 * finishes.
 */
package app.sticker;

import android.content.DialogInterface;
import android.content.Intent;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RemoveStickerPackListener implements DialogInterface.OnClickListener {

    public final MyStickersPackDetailsActivity activity;
    public final String identifier;
    public final int position;
    public final AlertDialog dialog;

    public RemoveStickerPackListener(final MyStickersPackDetailsActivity activity, final String identifier, final int position, final AlertDialog dialog) {
        this.activity = activity;
        this.identifier = identifier;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PackManager packManager = PackManager.INSTANCE;
        // init() is called on the shared instance before each delete.
        packManager.init(activity);
        packManager.deleteSticker(activity.pack.identifier, identifier);
        // List removal and notifyItemRemoved must use the same position to keep the adapter in
        // step with items.
        activity.items.remove(position);
        activity.stickerAdapter.notifyItemRemoved(position);
        this.dialog.dismiss();
        // For example, with 2 items before the click, 1 remains and the screen closes.
        if (activity.stickerAdapter.getItemCount() <= 1) {
            try {
                Intent localIntent = new Intent();
                localIntent.setAction("UPDATE_MY_PACKS");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finish();
        }
    }

}
