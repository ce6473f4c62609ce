/*
 * Completion handler for reading a pack's Firestore document that flips its tele_pack flag. When
 * the document exists, a present flag is inverted and written back together with a fixed publisher
 * name, while a missing flag is written as false. Both writes use merge so other fields stay, and
 * a toast with the pack identifier and the new value appears once the write task completes,
 * whether it succeeded or not.
 */
package app.sticker;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import java.util.HashMap;
import java.util.Map;

public class TelePackListener implements OnCompleteListener<DocumentSnapshot> {

    public final StickerPackDetailsActivity3 activity;

    public TelePackListener(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed read or a missing document leaves everything unchanged.
        if (task.isSuccessful() && (task.getResult()).exists()) {
            DocumentSnapshot user = task.getResult();
            final boolean telePackValue;
            Map<String, Object> data = task.getResult().getData();
            if (data != null) {
                try {
                    if (data.containsKey("tele_pack")) {
                        // For example, a stored true writes false. A null or non-Boolean value
                        // makes the unboxing or cast throw, which is caught and logged, so nothing
                        // is written.
                        telePackValue = !((Boolean) data.get("tele_pack"));
                        Map telePackMap = new HashMap<>();
                        telePackMap.put("tele_pack", telePackValue);
                        telePackMap.put("publisher_name", "Telegram");
                        user.getReference().set(telePackMap, SetOptions.merge()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task2) {
                                Toast.makeText(activity, activity.pack.identifier + " tele_pack: " + String.valueOf(telePackValue), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // Absent flags are written as false without setting the publisher name.
                        telePackValue = false;
                        Map telePackMap = new HashMap<>();
                        telePackMap.put("tele_pack", false);
                        user.getReference().set(telePackMap, SetOptions.merge()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task2) {
                                Toast.makeText(activity, activity.pack.identifier + " tele_pack: " + String.valueOf(telePackValue), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
