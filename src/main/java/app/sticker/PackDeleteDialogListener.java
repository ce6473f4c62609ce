/*
 * Dialog button handler that closes the dialog and removes the pack from AppPreferences unless the
 * pack is read-only. It then starts the activity's PackDeleteTask with the pack identifier.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.MyStickersPackDetailsActivity;

public class PackDeleteDialogListener implements DialogInterface.OnClickListener {
    public PackDeleteDialogListener(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Separate try blocks mean a failure removing the preference entry does not stop the
        // delete task from starting. Read-only packs skip only the preference removal.
        try {
            MyStickerPack pack = activity.pack;
            if (!pack.readOnly) {
                AppPreferences.removePack(pack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.new PackDeleteTask().execute(new String[]{activity.pack.identifier});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MyStickersPackDetailsActivity activity;
}
