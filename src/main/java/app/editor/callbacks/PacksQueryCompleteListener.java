/*
 * Turns the result of a pack query into sorted sticker packs and starts the activity's loading
 * task with them. Each returned document passes a rating filter, is parsed, gets the default
 * publisher and a new flag, and is appended to the list given at construction. The list is then
 * sorted and handed to loadPacksTask as an array. An empty or null result, like a failed task,
 * hides the progress view and shows the tray button instead.
 */
package app.editor.callbacks;

import android.util.Log;

import android.view.View;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.activities.SearchPacksListActivity;

import app.sticker.AppPreferences;
import app.stickers.util.StickerPackUtil;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class PacksQueryCompleteListener implements OnCompleteListener<QuerySnapshot> {
    public final SearchPacksListActivity activity;
    /**
     * Caller-owned list that parsed packs are appended to. It is never cleared here, so any packs
     * already in it are kept and sorted along with the new ones.
     */
    public final List packs;

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        SearchPacksListActivity activity = this.activity;
        List packs = this.packs;
        // If task.isSuccessful() is false, task.getException() is logged and the progress bar swapped for
        // the tray button.
        if (task.isSuccessful()) {
            if (task.getResult() != null && task.getResult().size() > 0) {
                task.getResult().size();
                Iterator<QueryDocumentSnapshot> iterator = task.getResult().iterator();
                while (iterator.hasNext()) {
                    QueryDocumentSnapshot document = iterator.next();
                    try {
                        // only packs without a rating or rated "13" are listed
                        if (document.getData().containsKey("rate") && !document.get("rate", String.class).equals("13")) {
                            continue;
                        }
                        StickerPack pack = StickerPackUtil.parseStickerPackSnapshot(document);
                        pack.publisher = activity.getString(R.string.default_publisher);
                        // A pack counts as new when its create_date is later than the stored
                        // last_pack_date. With no stored value the default is the current time, so
                        // a pack created before now is not new.
                        pack.isNew = ((Timestamp) document.getData().get("create_date")).toDate().getTime()
                                > AppPreferences.getLong("last_pack_date", new Date().getTime());
                        packs.add(pack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Collections.sort(packs, new SearchPacksListActivity.PackComparator());
                    activity.loadPacksTask.execute((StickerPack[]) packs.toArray(new StickerPack[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here skips the progress-hiding steps below, even when every document
                // was filtered out.
                return;
            }
            activity.progressView.setVisibility(View.GONE);
            activity.findViewById(R.id.tray_btn).setVisibility(View.VISIBLE);
        } else {
            Log.w("AddStickerPackActivity", "Error getting documents.", task.getException());
            activity.progressView.setVisibility(View.GONE);
            activity.findViewById(R.id.tray_btn).setVisibility(View.VISIBLE);
        }
    }

    public PacksQueryCompleteListener(SearchPacksListActivity activity, List packs) {
        this.activity = activity;
        this.packs = packs;
    }
}
