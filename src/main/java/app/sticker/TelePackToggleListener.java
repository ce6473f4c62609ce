/*
 * Completion handler for reading a pack document in PackDetailsActivity; it flips the document's
 * tele_pack flag. If the field exists, its boolean is inverted and written back along with a fixed
 * publisher_name. If the field is missing, it is created as false. Both writes use merge, so the
 * document's other fields stay as they are. A long toast then shows the pack identifier and the
 * value written.
 */
package app.sticker;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import com.garvolor.emoji.PackDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class TelePackToggleListener implements OnCompleteListener<DocumentSnapshot> {
    public final PackDetailsActivity activity;

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // Does nothing unless the task succeeded and getResult().exists() passes.
        if (task.isSuccessful() && task.getResult().exists()) {
            DocumentSnapshot snapshot = task.getResult();
            Map<String, Object> map = task.getResult().getData();
            if (map != null) {
                try {
                    if (map.containsKey("tele_pack")) {
                        // Unboxes the stored value, so true becomes false and false becomes true;
                        // a null or non-boolean value throws, the catch prints it and nothing is
                        // written.
                        final boolean span = !(Boolean) map.get("tele_pack");
                        HashMap<String, Object> valuesMap = new HashMap<>();
                        // For example, a stored true writes tele_pack false and sets
                        // publisher_name.
                        valuesMap.put("tele_pack", span);
                        valuesMap.put("publisher_name", "Telegram");
                        // The toast fires on completion whether or not the write succeeded.
                        snapshot.getReference().set(valuesMap, SetOptions.merge()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                Toast.makeText(TelePackToggleListener.this.activity, activity.stickerPack.identifier + " tele_pack: " + String.valueOf(span), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // Missing field: only tele_pack false is merged, and publisher_name is not
                        // set.
                        HashMap<String, Object> valuesMap = new HashMap<>();
                        valuesMap.put("tele_pack", false);
                        snapshot.getReference().set(valuesMap, SetOptions.merge()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // Shows false, the value this branch writes.
                                Toast.makeText(TelePackToggleListener.this.activity, activity.stickerPack.identifier + " tele_pack: " + String.valueOf(false), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public TelePackToggleListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }
}
