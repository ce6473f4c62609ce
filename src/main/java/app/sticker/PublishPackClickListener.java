/*
 * On click, fetches the pack's document from the Firestore "Packs" collection, keyed by the pack
 * identifier, and hands the result to a TelePackToggleListener for the same activity. The listener
 * is attached with TaskExecutors.MAIN_THREAD, so its completion callback runs on the UI thread.
 */
package app.sticker;

import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.PackDetailsActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Objects;

public final class PublishPackClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;

    public PublishPackClickListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        PackDetailsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("Packs").document(activity.stickerPack.identifier).get();
        TelePackToggleListener listener = new TelePackToggleListener(activity);
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
