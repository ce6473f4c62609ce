/*
 * Filters the packs returned by the create_date query, hands them to SavePacksTask, and advances
 * the stored last_pack_date to the newest create_date seen. A document is accepted when it has no
 * rate field or has rate "13", and each accepted one is parsed into a StickerPack. An empty result
 * or any exception ends with an immediate SETUP_COMPLETE broadcast; otherwise SavePacksTask sends
 * it after saving.
 */
package app.sticker.storage;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.StickerPack;

import app.sticker.AppPreferences;
import app.stickers.util.StickerPackUtil;

import java.util.Date;
import java.util.List;

public class PackResultsListener implements OnCompleteListener<QuerySnapshot> {

    public final StickerHelper.FirstPackCheckTask task;
    public final List<StickerPack> packs;

    public PackResultsListener(StickerHelper.FirstPackCheckTask task, List<StickerPack> packs) {
        this.task = task;
        this.packs = packs;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> queryTask) {
        // getResult throws for a failed query task, so that failure also lands in the catch and
        // broadcasts SETUP_COMPLETE.
        try {
            int pageSize = queryTask.getResult().size();
            // The stored date is read once before the loop and defaults to the current time. Each
            // accepted pack later than it rewrites the preference, and because the query is
            // ascending the last write holds the newest date: stored 1000 with packs at 1500 and
            // 2000 writes 1500, then 2000.
            long earliestRemaining = AppPreferences.getLong("last_pack_date", (new Date()).getTime());
            for (QueryDocumentSnapshot tempSnap : queryTask.getResult()) {
                tempSnap.getId();
                // Only packs without a rate or with rate "13" are taken
                if (!tempSnap.getData().containsKey("rate") || tempSnap.get("rate", String.class).equals("13")) {
                    Timestamp timestamp = (Timestamp) tempSnap.getData().get("create_date");
                    if (timestamp.toDate().getTime() > earliestRemaining) {
                        Long createDate = timestamp.toDate().getTime();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppPreferences.context).edit();
                        editor.putLong("last_pack_date", createDate);
                        editor.apply();
                    }
                    StickerPack pack = StickerPackUtil.parseStickerPackSnapshot(tempSnap);
                    packs.add(pack);
                }
            }
            // With no new pack there is nothing to save and setup completes here.
            if (!packs.isEmpty()) {
                StickerHelper.SavePacksTask saveTask = new StickerHelper.SavePacksTask();
                saveTask.context = task.context;
                saveTask.execute(packs);
            } else StickerHelper.broadcastSetupComplete(task.context);
        } catch (Exception e) {
            StickerHelper.broadcastSetupComplete(task.context);
            e.printStackTrace();
        }
    }

}
