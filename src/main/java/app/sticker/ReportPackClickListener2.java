/*
 * Dialog button handler that reports the current pack: the first report for a pack identifier adds
 * one Firestore document, and every press shows a centered confirmation toast.
 */
package app.sticker;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import java.util.HashMap;

public class ReportPackClickListener2 implements DialogInterface.OnClickListener {

    public final StickerPackDetailsActivity3 activity;

    public ReportPackClickListener2(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The preference key is per pack, e.g. identifier abc gives pack_report_abc; once it is
        // true, later presses skip the write.
        if (!AppPreferences.getBoolean("pack_report_" + activity.pack.identifier, false)) {
            DocumentReference r = FirebaseFirestore.getInstance().collection("Packs_Report").document();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", activity.pack.identifier);
            r.set(map);
            // The flag is set right after set() is called, without waiting for the returned task.
            AppPreferences.putBoolean("pack_report_" + activity.pack.identifier,true);
       }

        Toast toast = Toast.makeText(activity, R.string.alert_report_done, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
