package app.sticker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.models.EmojiData;

import g.i.b.b.n.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import o.b.a;

/**
 * Bottom sheet listing emojis, loaded from Firestore or from a bundled JSON array.
 */
public class EmojiBottomSheetFragment extends g.i.b.c.h.e_2 {
    public EmojiListAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    public StickerListener listener;
    public boolean loadFromFirestore = true;
    public List<String> emojis = new ArrayList<>();

    static {
        new HashMap<>();
        new HashMap<>();
    }

    @Override
    public Dialog f1(Bundle bundle) {
        g.i.b.c.h.d_2 dialog = new g.i.b.c.h.d_2(N0(), 0);
        dialog.setContentView(com.garvolor.emoji.R.layout.fragment_bottom_sticker_emoji_dialog);
        this.recyclerView = (RecyclerView) dialog.findViewById(com.garvolor.emoji.R.id.rvEmoji);
        this.adapter = new EmojiListAdapter();
        this.loadingView = dialog.findViewById(com.garvolor.emoji.R.id.loading_item);
        // Both callbacks drop position -1 and do nothing when no outer listener is set.
        this.adapter.listener = new StickerListener() {
            @Override
            public void onStickerSelected(int position, int type, String sticker) {
                StickerListener stickerListener = EmojiBottomSheetFragment.this.listener;
                if (stickerListener != null && position != -1) {
                    stickerListener.onStickerSelected(position, type, sticker);
                }
            }

            @Override
            public void onItemClicked(int position, int type) {
                EmojiBottomSheetFragment fragment = EmojiBottomSheetFragment.this;
                StickerListener stickerListener = fragment.listener;
                if (stickerListener != null && position != -1) {
                    // The position indexes the fragment's emojis list, which must match the
                    // adapter's order.
                    stickerListener.onStickerSelected(position, type, fragment.emojis.get(position));
                }
            }
        };
        // A load failure is only logged; the dialog is still returned, with the loading view left
        // showing.
        try {
            if (this.loadFromFirestore) {
                loadRemoteEmojis();
            } else {
                loadLocalEmojis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Builds emoji strings from "unified" hex code points, keeps entries whose "added_in" is
     * "2.0", and shows them in a 6-column grid.
     */
    public final void loadLocalEmojis() throws Exception {
        a jsonArray = AppPreferences.loadJsonArray("emojis2.json", N0());
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < jsonArray.n(); index++) {
            o.b.c_2 item = jsonArray.i(index);
            String unified = item.h("unified");
            StringBuilder sb = new StringBuilder();
            // "1F600-FE0F" splits into two code points and becomes one two-code-point string.
            for (String codePoint : unified.split("-")) {
                // Prepending "u+" and then removing two characters leaves the hex text as it was;
                // a malformed value throws NumberFormatException out of this method.
                int parsed = Integer.parseInt(("u+" + codePoint).substring(2), 16);
                sb.append(new String(Character.toChars(parsed)));
            }
            EmojiData emojiData = new EmojiData();
            emojiData.category = item.h("category");
            emojiData.emoji = sb.toString();
            emojiData.sort = item.d("sort_order");
            if (item.b.containsKey("name")) {
                emojiData.description = item.h("name");
            }
            if (item.h("added_in").equals("2.0")) {
                arrayList.add(emojiData);
            }
        }
        // Sorted by category name length, longest first; sort_order is read but not used for
        // ordering.
        Collections.sort(arrayList, new EmojiCategoryComparator());
        arrayList.size();
        for (int i = 0; i < arrayList.size(); i++) {
            EmojiData emojiData = (EmojiData) arrayList.get(i);
            // Appends to the existing list, so calling this twice duplicates every entry.
            emojis.add(emojiData.emoji);
        }
        loadingView.setVisibility(View.GONE);
        EmojiListAdapter listAdapter = adapter;
        listAdapter.emojis = emojis;
        recyclerView.setAdapter(listAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(w(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Queries "Emojis" where show is true, ordered by "order" ascending; failures are only logged.
     */
    public final void loadRemoteEmojis() {
        g.i.b.b.n.j_2<g.i.d.b0.x> query = FirebaseFirestore.b().a("Emojis").k("show", Boolean.TRUE)
                .e("order", g.i.d.b0.v.a.ASCENDING).a();
        EmojisLoadedListener loadedListener = new EmojisLoadedListener(this);
        g.i.b.b.n.j0 task = (g.i.b.b.n.j0) query;
        Objects.requireNonNull(task);
        Executor executor = l_2.a;
        task.e(executor, loadedListener);
        task.h(executor, new g.i.b.b.n.f_2() {
            @Override
            public void d(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static class EmojiCategoryComparator implements Comparator<EmojiData> {
        @Override
        public int compare(EmojiData a, EmojiData b) {
            // Descending by length; ties keep their input order because the sort is stable.
            return b.category.length() - a.category.length();
        }
    }
}
