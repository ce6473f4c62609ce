/*
 * Dialog click handler that, for any button, requests the activity's readPermissions with request
 * code 10. The answer comes back through the activity's onRequestPermissionsResult.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.StickerPackListPagerActivity3;

import androidx.core.app.ActivityCompat;

public final class ShareDialogListener implements DialogInterface.OnClickListener {
    public ShareDialogListener(
         StickerPackListPagerActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.activity, ((BaseStickerActivity) this.activity).readPermissions, 10);
    }

    public final StickerPackListPagerActivity3 activity;
}
