/*
 * Reads a fetched document for the current pack, copies its tray image url onto the pack, and
 * decides whether the share button shows. The button is shown only when the document exists, the
 * upload_my_stickers preference is on, and stickers_count is at least 3; the other checked paths
 * hide it, while an exception only logs and leaves it as it was.
 */
package app.sticker;

import android.view.View;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;

import java.util.Map;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Sets the share button's visibility from the fetched document for the current pack.
 */
public final class ShareButtonVisibilityListener implements OnCompleteListener<DocumentSnapshot> {
    public final MyStickersPackDetailsActivity activity;

    @Override
    public final void onComplete(Task<DocumentSnapshot> task) {
        MyStickersPackDetailsActivity activity = this.activity;
        // When task.isSuccessful() is false, the button is hidden.
        if (task.isSuccessful()) {
            try {
                DocumentSnapshot document = task.getResult();
                String identifier = activity.pack.identifier;
                document.exists();
                // A missing document hides the button before any field is read.
                if (!document.exists()) {
                    activity.findViewById(R.id.share_btn2).setVisibility(View.GONE);
                } else {
                    Map<String, Object> data = document.getData();
                    if (data.containsKey("image_data_version")) {
                        String version = (String) data.get("image_data_version");
                        activity.pack.imageDataVersion.equals(version);
                    }
                    if (data.containsKey("tray_image_url")) {
                        // Overwrites the pack's trayImageUri with the stored value when present;
                        // the cast expects a String.
                        activity.pack.trayImageUri = (String) data.get("tray_image_url");
                    }
                    // Sharing needs uploads enabled and at least 3 stickers in the stored pack
                    if (!AppPreferences.getBoolean("upload_my_stickers", false)) {
                        activity.findViewById(R.id.share_btn2).setVisibility(View.GONE);
                    } else if (document.contains("stickers_count")) {
                        Long count = document.getLong("stickers_count");
                        // For example, a count of 3 shows the button and 2 hides it.
                        activity.findViewById(R.id.share_btn2).setVisibility(count.longValue() >= 3 ? View.VISIBLE : View.GONE);
                    } else {
                        activity.findViewById(R.id.share_btn2).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.share_btn2).setVisibility(View.GONE);
        }
    }

    public ShareButtonVisibilityListener(MyStickersPackDetailsActivity myStickersPackDetailsActivity) {
        this.activity = myStickersPackDetailsActivity;
    }
}
