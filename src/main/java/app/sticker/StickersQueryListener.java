/*
 * Handles a finished Firestore page query for one category: parsed stickers, plus a trailing
 * MoreModel when the page came back full, are appended to activity.stickers and announced to the
 * adapter as one inserted range. On success the progress view is hidden and onStickersLoaded is
 * called; on failure only the warning and onStickersLoaded happen.
 */
package app.sticker;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.StickersListActivity;
import com.garvolor.emoji.models.MoreModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class StickersQueryListener implements OnCompleteListener {
  public final StickersListActivity activity;
  public final String category;

  @Override
  public final void onComplete(Task task) {
    StickersListActivity activity = this.activity;
    String category = this.category;
    Objects.requireNonNull(activity);
    if (task.isSuccessful()) {
      ArrayList list = new ArrayList();
      Iterator<QueryDocumentSnapshot> iterator = ((QuerySnapshot) task.getResult()).iterator();
      // Counts every returned document, including ones that fail to parse, so the page-full test
      // follows the query size rather than the parse results.
      int fetched = 0;

      while (true) {
        Iterator<QueryDocumentSnapshot> iteratorWrapper = iterator;
        if (!iteratorWrapper.hasNext()) {
          break;
        }

        QueryDocumentSnapshot document = iteratorWrapper.next();
        fetched++;

        try {
          list.add(StickerMapper.parseSticker(document));
        } catch (Exception e) {
          // Could not parse malformed object
          e.printStackTrace();
        }
      }

      list.size();
      activity.progressView.setVisibility(View.GONE);
      // A full page that gave stickers suggests more exist, so a MoreModel entry is appended. For
      // example, pageSize 20 with 20 results gives 21 items.
      if (fetched >= activity.pageSize && !list.isEmpty()) {
        list.add(new MoreModel(0, category));
      }
      // A first page with 8 or fewer items, the MoreModel included, asks for more of the same
      // category at once; this check runs before the new items join activity.stickers.
      if (list.size() <= 8 && activity.stickers.size() == 0) {
        activity.loadMoreStickers(category);
      }
      activity.onStickersLoaded();
      // The old size is taken before addAll so the reported range is right: with 10 stickers shown
      // and 5 new items, positions 10 to 14 are inserted.
      int oldCount = activity.stickers.size();
      activity.stickers.addAll(list);
      RecyclerView.Adapter adapter = activity.adapter;
      int newcount = list.size();
      adapter.notifyItemRangeInserted(oldCount, newcount);
      activity.stickers.size();
    } else {
      Log.w("AddStickerPackActivity", "Error getting documents.", task.getException());
      activity.onStickersLoaded();
    }



  }
  public StickersQueryListener(StickersListActivity activity, String category) {
    this.activity = activity;
    this.category = category;
  }
}
