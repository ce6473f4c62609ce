/*
 * Dialog button handler that reports the pack shown in PackDetailsActivity. Unless the flag
 * pack_report_ plus the pack identifier is already true, it writes a document with that identifier
 * to the Packs_Report Firestore collection and sets the flag. The done toast shows either way.
 */
package app.sticker;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;
import java.util.Map;

public class ReportPackClickListener implements DialogInterface.OnClickListener {
    public final PackDetailsActivity activity;

    public ReportPackClickListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        StringBuilder sb = new StringBuilder();
        sb.append("pack_report_");
        sb.append(this.activity.stickerPack.identifier);
        // Example: identifier abc gives the key pack_report_abc. Once that key is true, later taps
        // skip Firestore but still show the toast.
        if (!AppPreferences.getBoolean(sb.toString(), false)) {
            // document() with no argument makes a reference with a generated id, so each report is
            // a new document rather than one kept per pack.
            DocumentReference reportDocument = FirebaseFirestore.getInstance().collection("Packs_Report").document();
            Map hashMap = new HashMap();
            hashMap.put("id", this.activity.stickerPack.identifier);
            // The write is not awaited. The flag below is set right away, so a write that fails
            // later is not retried from here.
            reportDocument.set(hashMap);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("pack_report_");
            sb2.append(this.activity.stickerPack.identifier);
            AppPreferences.putBoolean(sb2.toString(), true);
        }
        // Shown for both new and repeated reports, so the user sees the same confirmation.
        final Toast makeText = Toast.makeText(this.activity, R.string.alert_report_done, Toast.LENGTH_SHORT);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        makeText.show();
    }
}
