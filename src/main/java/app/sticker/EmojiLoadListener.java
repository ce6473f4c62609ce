package app.sticker;

import android.os.Build;

import com.garvolor.emoji.StickerPackListPagerActivity3;
import com.garvolor.emoji.models.EmojiModel;

import e.n.b.a;

import java.util.Iterator;
import java.util.Objects;

/**
 * Fills allPacksTab with one EmojiModel per query document. A document that throws is skipped and
 * the rest still load.
 */
public final class EmojiLoadListener implements g.i.b.b.n.e_2 {
  public final StickerPackListPagerActivity3 activity;

  @Override
  public final void a(g.i.b.b.n.j_2 task) {
    StickerPackListPagerActivity3 activity = this.activity;
    Objects.requireNonNull(activity);
    if (task.u()) {
      Iterator<g.i.d.b0.w> iterator = ((g.i.d.b0.x) task.q()).iterator();

      while (true) {

        g.i.d.b0.x.a iteratorWrapper = (g.i.d.b0.x.a) iterator;
        if (!iteratorWrapper.hasNext()) {
          break;
        }

        g.i.d.b0.j_2 document = (g.i.d.b0.w) iteratorWrapper.next();

        try {
          String emoji = (String) document.d("emoji");
          // A failed "api" check is only printed, and the emoji is still added.
          try {
            // skip emojis that need a newer API level than this device has
            if (document.b("api") && document.j("api") > Build.VERSION.SDK_INT)
              continue;
          } catch (Exception e) {
            e.printStackTrace();
          }

          // When a.a().b() returns 1, an emoji is added only if a.a().d(emoji) accepts it.
          // Otherwise every emoji is added.
          if (a.a().b() == 1) {
            if (a.a().d(emoji)) {
              activity.allPacksTab.items.add(new EmojiModel(emoji));
            }
          } else {
            activity.allPacksTab.items.add(new EmojiModel(emoji));
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      try {
        // adapter.f(0) is called only when at least one emoji was added.
        if (!activity.allPacksTab.items.isEmpty()) {
          activity.adapter.f(0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public EmojiLoadListener(StickerPackListPagerActivity3 activity) {
    this.activity = activity;
  }
}
