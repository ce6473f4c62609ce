/*
 * Dialog button handler that closes the dialog and asks the system to grant the activity's
 * readPermissions.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.MyStickerPacksListActivity;

import androidx.core.app.ActivityCompat;

public class RequestStorageClickListener implements DialogInterface.OnClickListener {
    public final MyStickerPacksListActivity activity;

    public RequestStorageClickListener(MyStickerPacksListActivity myStickerPacksListActivity) {
        this.activity = myStickerPacksListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Request code 10 identifies this request when the activity's permission result callback
        // fires.
        ActivityCompat.requestPermissions(this.activity, this.activity.readPermissions, 10);
    }
}
