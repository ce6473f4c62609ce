/*
 * Completion callback for one page of a Firestore sticker query. Each unseen document id is added
 * to the activity's seenIds so later pages skip it. Documents with a pack field are parsed into
 * the batch, and every unseen id is saved as last_id in turn. A non-empty batch, or a last_id
 * still at "0", is appended to packList and reported to the adapter as an inserted range;
 * otherwise last_id is reset to "0" and the empty state is refreshed. A failed query is logged and
 * the activity's onStickersLoaded is called.
 */
package app.sticker;

import android.util.Log;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.StickersListActivity;
import com.garvolor.emoji.models.MoreModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class StickersLoadListener implements OnCompleteListener {
    public final StickersListActivity activity;

    @Override
    public final void onComplete(Task task) {
        StickersListActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            ArrayList group = new ArrayList<>();
            int fetched = 0;
            if (task.getResult() != null) {
                Iterator<QueryDocumentSnapshot> it = ((QuerySnapshot) task.getResult()).iterator();
                while (true) {
                    Iterator<QueryDocumentSnapshot> snapshotIterator = it;
                    if (!snapshotIterator.hasNext()) {
                        break;
                    }
                    QueryDocumentSnapshot document = snapshotIterator.next();
                    // fetched counts every document, seen or not, so it measures how full the page
                    // was against pageSize.
                    fetched++;
                    if (activity.seenIds.contains(document.getId())) {
                        continue;
                    }
                    activity.seenIds.add(document.getId());
                    try {
                        if (document.contains("pack")) {
                            group.add(StickerMapper.parseLegacySticker(document));
                        }
                        AppPreferences.putString("last_id", document.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty page on a fresh start, with last_id still "0", takes this branch and
            // inserts nothing, so refreshEmptyState is not called.
            if (group.size() != 0 || AppPreferences.getString("last_id", "0").equals("0")) {
                activity.swipeRefresh.setRefreshing(false);
                activity.hideLoading();
                // A full page that added rows gets a MoreModel row at the end. A shorter page adds none.
                if (fetched == activity.pageSize && !group.isEmpty()) {
                    group.add(new MoreModel(0, ""));
                }
                // Example: pageSize 20, 20 documents, 3 already seen, 15 of the rest with pack.
                // That gives fetched 20 and a batch of 15, so a MoreModel is added and 16 rows are
                // inserted starting at the old packList size.
                int start = activity.packList.size();
                activity.packList.addAll(group);
                activity.loadingView.setVisibility(View.GONE);
                RecyclerView.Adapter adapter = activity.adapter;
                int size = group.size();
                adapter.notifyItemRangeInserted(start, size);
                activity.packList.size();
                return;
            }
            AppPreferences.putString("last_id", "0");
            activity.swipeRefresh.setRefreshing(false);
            activity.hideLoading();
            try {
                activity.refreshEmptyState();
            } catch (Exception e) {
            }
        } else {
            Log.w("AddStickerPackActivity", "Error getting documents.", task.getException());
            activity.onStickersLoaded();
        }
    }

    public StickersLoadListener(final StickersListActivity activity) {
        this.activity = activity;
    }
}
