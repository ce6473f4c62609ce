/*
 * Handles the finished Firestore query for emojis: each result document's "emoji" string becomes
 * an EmojiModel appended to activity.allPacksTab.items, and the adapter row at position 0 is
 * refreshed afterwards. Documents are filtered by an optional "api" field against the device SDK
 * level and, once EmojiCompat has loaded, by whether it can draw the glyph. A failed task changes
 * nothing.
 */
package app.sticker;

import android.os.Build;

import androidx.emoji2.text.EmojiCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.StickerPackListPagerActivity3;
import com.garvolor.emoji.models.EmojiModel;

import java.util.Iterator;
import java.util.Objects;

public final class EmojiLoadListener implements OnCompleteListener<QuerySnapshot> {
  public final StickerPackListPagerActivity3 activity;

  @Override
  public final void onComplete(Task<QuerySnapshot> task) {
    StickerPackListPagerActivity3 activity = this.activity;
    Objects.requireNonNull(activity);
    if (task.isSuccessful()) {
      Iterator<QueryDocumentSnapshot> iterator = task.getResult().iterator();

      while (true) {

        Iterator<QueryDocumentSnapshot> iteratorWrapper = iterator;
        if (!iteratorWrapper.hasNext()) {
          break;
        }

        DocumentSnapshot document = iteratorWrapper.next();

        // A failure while reading one document is printed and drops only that document; the loop
        // goes on with the next one.
        try {
          String emoji = (String) document.get("emoji");
          try {
            // skip emojis that need a newer API level than this device has
            if (document.contains("api") && document.getLong("api") > Build.VERSION.SDK_INT)
              continue;
          } catch (Exception e) {
            // Reaching this point means the "api" value could not be read as a number; the
            // document is not skipped and still goes through the glyph check below.
            e.printStackTrace();
          }

          // Until EmojiCompat has finished loading, no glyph check is possible, so every document
          // that passes the api filter is added as is.
          if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            if (EmojiCompat.get().hasEmojiGlyph(emoji)) {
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
        // adapter.notifyItemChanged(0) is called only when at least one emoji was added.
        if (!activity.allPacksTab.items.isEmpty()) {
          activity.adapter.notifyItemChanged(0);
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
