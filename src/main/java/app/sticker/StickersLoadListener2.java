/*
 * Handles the result of the query for a pack's stickers in StickerPackDetailsActivity3. On success
 * each returned document is parsed into a Sticker, marked animated when the pack is animated, and
 * added to a list. A non-empty list goes to StickerLoadTask. A failed query or an empty list
 * instead shows the sticker list area, disables the buttons and shows the try-again button.
 */
package app.sticker;

import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import app.stickers.util.StickerPackUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class StickersLoadListener2 implements OnCompleteListener<QuerySnapshot> {
    public final StickerPackDetailsActivity3 activity;

    public StickersLoadListener2(StickerPackDetailsActivity3 stickerPackDetailsActivity3) {
        this.activity = stickerPackDetailsActivity3;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        StickerPackDetailsActivity3 stickerPackDetailsActivity3 = this.activity;
        Objects.requireNonNull(stickerPackDetailsActivity3);
        if (task.isSuccessful()) {
            ArrayList<Sticker> arrayList = new ArrayList<>();
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            while (it.hasNext()) {
                QueryDocumentSnapshot snapshot = it.next();
                // A document that fails to parse is printed and skipped, so one bad entry does not
                // lose the rest; if every document fails, the list ends up empty.
                try {
                    Sticker parseSticker = StickerPackUtil.parseSticker(snapshot);
                    parseSticker.setAnimated(stickerPackDetailsActivity3.pack.isAnimatedPack);
                    arrayList.add(parseSticker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same recovery as a failed task: zero parsed stickers, for example from a query with
            // no matches, leads to the try-again button.
            if (arrayList.isEmpty()) {
                stickerPackDetailsActivity3.showStickerList();
                stickerPackDetailsActivity3.disableButtons();
                stickerPackDetailsActivity3.findViewById(R.id.try_again_btn).setVisibility(android.view.View.VISIBLE);
                return;
            }
            // Runs the background task with the whole list as its single argument.
            new StickerPackDetailsActivity3.StickerLoadTask(stickerPackDetailsActivity3).execute(new List[]{arrayList});
            return;
        }
        stickerPackDetailsActivity3.showStickerList();
        stickerPackDetailsActivity3.disableButtons();
        stickerPackDetailsActivity3.findViewById(R.id.try_again_btn).setVisibility(android.view.View.VISIBLE);
    }
}
