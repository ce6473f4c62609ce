/*
 * Completion handler for a Firestore query of a pack's sticker documents. It parses each document
 * into a Sticker and hands the whole list to the activity's LoadStickersTask. When the query fails
 * or yields no stickers, it shows the list, resets the action buttons and reveals the try-again
 * button instead.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

import app.stickers.util.StickerPackUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class PackStickersLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final PackDetailsActivity activity;

    public PackStickersLoadListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        PackDetailsActivity packDetailsActivity = this.activity;
        Objects.requireNonNull(packDetailsActivity);
        if (!task.isSuccessful()) {
            packDetailsActivity.showStickerList();
            packDetailsActivity.resetActionButtons();
            packDetailsActivity.findViewById(R.id.try_again_btn).setVisibility(View.VISIBLE);
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Each document is parsed on its own; one that throws is logged and skipped, so the rest
        // of the pack still loads.
        Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
        while (it.hasNext()) {
            try {
                Sticker sticker = StickerPackUtil.parseSticker(it.next());
                // Every sticker takes its animated flag from the pack, not from the document.
                sticker.setAnimated(packDetailsActivity.stickerPack.isAnimatedPack);
                arrayList.add(sticker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reaching this point with an empty list means all documents failed to parse or none
        // existed, and either case is treated like a failed query.
        if (arrayList.isEmpty()) {
            packDetailsActivity.showStickerList();
            packDetailsActivity.resetActionButtons();
            packDetailsActivity.findViewById(R.id.try_again_btn).setVisibility(View.VISIBLE);
        } else {
            new PackDetailsActivity.LoadStickersTask(packDetailsActivity).execute(arrayList);
        }
    }
}
