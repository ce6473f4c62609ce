package app.sticker;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.StickersListActivity;
import com.garvolor.emoji.models.MoreModel;

import g.i.b.b.n.OnCompleteListener;
import g.i.b.b.n.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Appends one page of loaded documents to the list and moves the last_id cursor forward.
 */
public final class StickersLoadListener implements OnCompleteListener {
    public final StickersListActivity activity;

    @Override
    public final void onComplete(Task task) {
        StickersListActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (task.u()) {
            ArrayList group = new ArrayList<>();
            if (task.q() != null) {
                Iterator<g.i.d.b0.w> it = ((g.i.d.b0.x) task.q()).iterator();
                while (true) {
                    g.i.d.b0.x.a snapshotIterator = (g.i.d.b0.x.a) it;
                    if (!snapshotIterator.hasNext()) {
                        break;
                    }
                    g.i.d.b0.w document = (g.i.d.b0.w) snapshotIterator.next();
                    if (activity.seenIds.contains(document.h())) {
                        document.h();
                    }
                    activity.seenIds.add(document.h());
                    try {
                        // Only documents with a pack field become items, but each one moves
                        // last_id. If parsing throws, last_id is not moved for that document.
                        if (document.b("pack")) {
                            group.add(StickerMapper.parseLegacySticker(document));
                        }
                        Prefs.h0("last_id", document.h());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Rows are appended when any were parsed, or when the cursor is still "0".
            if (group.size() != 0 || Prefs.I("last_id", "0").equals("0")) {
                activity.swipeRefresh.setRefreshing(false);
                activity.hideLoading();
                // A full page adds a MoreModel row at the end. A shorter page adds none.
                if (group.size() == activity.pageSize) {
                    group.add(new MoreModel(0, ""));
                }
                // start is taken before addAll, so the insert notice covers only the new rows. For
                // example, 20 existing and 11 new give start 20, count 11.
                int start = activity.packList.size();
                activity.packList.addAll(group);
                // 8 is View.GONE.
                activity.loadingView.setVisibility(8);
                RecyclerView.e_2 adapter = activity.adapter;
                int size = group.size();
                adapter.a_4.d(start, size);
                activity.packList.size();
                return;
            }
            // A later page with no pack items resets the cursor to "0", so the next load begins
            // from the start.
            Prefs.h0("last_id", "0");
            activity.swipeRefresh.setRefreshing(false);
            activity.hideLoading();
            try {
                activity.refreshEmptyState();
            } catch (Exception e) {
            }
        } else {
            Log.w("AddStickerPackActivity", "Error getting documents.", task.p());
        }
    }

    public StickersLoadListener(final StickersListActivity activity) {
        this.activity = activity;
    }
}
