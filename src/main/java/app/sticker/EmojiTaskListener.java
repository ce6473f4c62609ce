/*
 * Turns a Firestore query result into the emoji grid of an EmojiBottomSheetFragment. On success,
 * each document's "emoji" string is added to the fragment's emojis list. It is skipped if its
 * "api" value is above the device SDK level, or if EmojiCompat has loaded and the font has no
 * glyph for it. The list is then handed to the fragment's adapter, the loading view is hidden and
 * the RecyclerView gets a six-column grid.
 */
package app.sticker;

import android.os.Build;

import android.view.View;
import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Iterator;

public final class EmojiTaskListener implements OnCompleteListener<QuerySnapshot> {
    public EmojiTaskListener(EmojiBottomSheetFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        EmojiBottomSheetFragment fragment = this.owner;
        // If task.isSuccessful() is false, the fragment is left as it was and the loading view stays shown.
        if (task.isSuccessful()) {
            Iterator<QueryDocumentSnapshot> iterator = task.getResult().iterator();

            while (iterator.hasNext()) {
                DocumentSnapshot document = iterator.next();

                try {
                    // A value that is not a String throws ClassCastException, which the outer
                    // handler catches, so that document is skipped.
                    String emoji = (String) document.get("emoji");

                    try {
                        // A failed check, such as an "api" field holding a non-number or null, is
                        // only logged, and the emoji still goes on to be added.
                        if (document.contains("api") && document.getLong("api") > Build.VERSION.SDK_INT) {
                            continue;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // EmojiCompat.get() throws if EmojiCompat was never initialised, and the
                        // catch below then drops this emoji. Before loading succeeds, glyph
                        // support cannot be checked, so every emoji is accepted without filtering.
                        if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                            if (EmojiCompat.get().hasEmojiGlyph(emoji)) {
                                fragment.emojis.add(emoji);
                            }
                        } else {
                            fragment.emojis.add(emoji);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            fragment.loadingView.setVisibility(View.GONE);
            EmojiRowAdapter adapter = fragment.adapter;
            // The adapter gets the same list object, not a copy, so later changes to
            // fragment.emojis show through it.
            adapter.items = fragment.emojis;

            fragment.recyclerView.setAdapter(adapter);
            // Six columns per row.
            GridLayoutManager layoutManager = new GridLayoutManager(fragment.getContext(), 6);
            fragment.recyclerView.setLayoutManager(layoutManager);
        }
    }

    public final EmojiBottomSheetFragment owner;
}
