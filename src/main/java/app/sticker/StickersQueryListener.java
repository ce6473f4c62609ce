package app.sticker;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.StickersListActivity;
import com.garvolor.emoji.models.MoreModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Handles one page of the category query. Each document is parsed into a sticker, and a malformed
 * one is skipped without stopping the rest.
 */
public final class StickersQueryListener implements g.i.b.b.n.e_2 {
  public final StickersListActivity activity;
  public final String category;

  @Override
  public final void a(g.i.b.b.n.j_2 task) {
    StickersListActivity activity = this.activity;
    String category = this.category;
    Objects.requireNonNull(activity);
    if (task.u()) {
      ArrayList list = new ArrayList();
      Iterator<g.i.d.b0.w> iterator = ((g.i.d.b0.x) task.q()).iterator();

      while (true) {
        g.i.d.b0.x.a iteratorWrapper = (g.i.d.b0.x.a) iterator;
        if (!iteratorWrapper.hasNext()) {
          break;
        }

        g.i.d.b0.w document = (g.i.d.b0.w) iteratorWrapper.next();

        try {
          list.add(StickerMapper.parseSticker(document));
        } catch (Exception e) {
          // Could not parse malformed object
          e.printStackTrace();
        }
      }

      list.size();
      activity.progressView.setVisibility(View.GONE);
      // A full page suggests more exist, so a MoreModel entry is appended. For example, pageSize
      // 20 with 20 results gives 21 items.
      if (list.size() >= activity.pageSize) {
        list.add(new MoreModel(0, category));
      }
      // On the first load, a page of 8 or fewer items (MoreModel included) triggers the next load
      // at once.
      if (list.size() <= 8 && activity.stickers.size() == 0) {
        activity.loadMoreStickers(category);
      }
      activity.onStickersLoaded();
      // oldCount is read before addAll, so the inserted range starts at the previous end of the
      // list.
      int oldCount = activity.stickers.size();
      activity.stickers.addAll(list);
      RecyclerView.e_2 adapter = activity.adapter;
      int newcount = list.size();
      adapter.a_4.d(oldCount, newcount);
      activity.stickers.size();
    } else {
      Log.w("AddStickerPackActivity", "Error getting documents.", task.p());
    }



  }
  public StickersQueryListener(StickersListActivity activity, String category) {
    this.activity = activity;
    this.category = category;
  }
}
