/*
 * Finishes loading the pack list after a Firestore query: qualifying documents are parsed into
 * StickerPack objects and appended to a list the activity already holds, then the whole list is
 * sorted with PackComparator and passed as an array to the activity's loadPacksTask. A failed or
 * empty query skips parsing but still sorts and runs the task with whatever the list already
 * holds.
 */
package app.sticker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.StickerPacksListActivity;

import app.stickers.util.StickerPackUtil;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class PackListResultListener implements OnCompleteListener<QuerySnapshot> {
    public final StickerPacksListActivity activity;
    public final List stickerPacks;

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        StickerPacksListActivity listActivity = this.activity;
        List mStickerPacks = this.stickerPacks;
        if (!task.isSuccessful()) {
            try {
                Collections.sort(mStickerPacks, new StickerPacksListActivity.PackComparator());
                // AsyncTask.execute throws if loadPacksTask was already started; here that is
                // caught and only logged.
                listActivity.loadPacksTask.execute((StickerPack[]) mStickerPacks.toArray(new StickerPack[0]));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (task.getResult() == null || task.getResult().size() <= 0) {
            try {
                Collections.sort(mStickerPacks, new StickerPacksListActivity.PackComparator());
                listActivity.loadPacksTask.execute((StickerPack[]) mStickerPacks.toArray(new StickerPack[0]));
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        } else {
            // Each document is handled in its own try, so one bad document is skipped without
            // stopping the rest.
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            while (it.hasNext()) {
                QueryDocumentSnapshot document = it.next();
                try {
                    // Only documents without a "rate" field or rated "13" are listed.
                    if (!document.getData().containsKey("rate") || document.get("rate", String.class).equals("13")) {
                        StickerPack packDocument = StickerPackUtil.parseStickerPackSnapshot(document);
                        if (packDocument != null) {
                            // isNew compares create_date with the stored last_pack_date in
                            // milliseconds, defaulting to now when unset; e.g. stored 1000 and
                            // create_date 1500 gives true. A missing create_date throws before the
                            // add, dropping the document.
                            packDocument.isNew = ((Timestamp) document.getData().get("create_date")).toDate().getTime() > AppPreferences.getLong("last_pack_date", new Date().getTime());
                            mStickerPacks.add(packDocument);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            try {
                Collections.sort(mStickerPacks, new StickerPacksListActivity.PackComparator());
                listActivity.loadPacksTask.execute((StickerPack[]) mStickerPacks.toArray(new StickerPack[0]));
                return;
            } catch (Exception e4) {
                e4.printStackTrace();
                return;
            }
        }
    }

    public PackListResultListener(StickerPacksListActivity listActivity, List list) {
        this.activity = listActivity;
        this.stickerPacks = list;
    }
}
