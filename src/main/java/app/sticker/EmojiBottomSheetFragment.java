/*
 * Shows a bottom-sheet dialog with a six-column grid of emojis and reports the emoji the user
 * picks to an outside PackSelectionListener. onCreateDialog inflates the layout, creates the
 * adapter and wires its callbacks to the fragment's listener field. It then fills the grid from
 * either a local JSON asset or a Firestore query. The local path converts each entry's hex code
 * points into a string, keeps a subset, sorts it and appends it to the shared emojis list.
 * Selection callbacks then index into that list by position.
 */
package app.sticker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.models.EmojiIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Created in onCreateDialog; its items list is set to the emojis field once local loading
     * finishes.
     */
    public EmojiRowAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    /**
     * Receiver of picks, set by the host; it is read when each click arrives, so it may be
     * assigned after the dialog is built.
     */
    public PackSelectionListener listener;
    /**
     * Chooses the data source in onCreateDialog: true queries Firestore, false reads the bundled
     * JSON.
     */
    public boolean loadFromFirestore = true;
    /**
     * Emoji strings in grid order; selectItem looks up its text here by adapter position, so this
     * list and the adapter's items must stay aligned.
     */
    public List<String> emojis = new ArrayList<>();

    static {
        new HashMap<>();
        new HashMap<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), 0);
        dialog.setContentView(com.garvolor.emoji.R.layout.fragment_bottom_sticker_emoji_dialog);
        this.recyclerView = (RecyclerView) dialog.findViewById(com.garvolor.emoji.R.id.rvEmoji);
        this.adapter = new EmojiRowAdapter();
        this.loadingView = dialog.findViewById(com.garvolor.emoji.R.id.loading_item);
        // Both callbacks drop position -1, which RecyclerView reports for a holder no longer bound
        // to an item.
        this.adapter.listener = new PackSelectionListener() {
            @Override
            public void updateItem(int position, int type, String sticker) {
                PackSelectionListener stickerListener = EmojiBottomSheetFragment.this.listener;
                if (stickerListener != null && position != -1) {
                    stickerListener.updateItem(position, type, sticker);
                }
            }

            @Override
            public void selectItem(int position, int type) {
                EmojiBottomSheetFragment fragment = EmojiBottomSheetFragment.this;
                PackSelectionListener stickerListener = fragment.listener;
                if (stickerListener != null && position != -1) {
                    // Turns a bare selection into an update by fetching the emoji text for that
                    // position from the emojis list.
                    stickerListener.updateItem(position, type, fragment.emojis.get(position));
                }
            }
        };
        // Loading failures are only logged, so the dialog is still returned, possibly with an
        // empty grid.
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

    public final void loadLocalEmojis() throws Exception {
        // Reads and parses the bundled JSON array through AppPreferences; parse errors propagate
        // to the caller's catch in onCreateDialog.
        JSONArray jsonArray = AppPreferences.readJsonArray("emojis2.json", requireContext());
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject item = jsonArray.getJSONObject(index);
            String unified = item.getString("unified");
            StringBuilder sb = new StringBuilder();
            // Each dash-separated piece of "unified" is a hex code point; for example "1F600"
            // parses to 128512, which Character.toChars turns into a surrogate pair of two chars.
            for (String codePoint : unified.split("-")) {
                int parsed = Integer.parseInt(("u+" + codePoint).substring(2), 16);
                sb.append(new String(Character.toChars(parsed)));
            }
            EmojiIcon emojiData = new EmojiIcon();
            emojiData.category = item.getString("category");
            emojiData.emoji = sb.toString();
            emojiData.sort = item.getInt("sort_order");
            if (item.has("name")) {
                emojiData.description = item.getString("name");
            }
            // Only entries whose added_in value equals "2.0" reach the list; all others are parsed
            // and dropped.
            if (item.getString("added_in").equals("2.0")) {
                arrayList.add(emojiData);
            }
        }
        // The comparator orders by category name length, longest first; Collections.sort is
        // stable, so entries with equal-length categories keep their file order, and sort_order
        // plays no part.
        Collections.sort(arrayList, new EmojiCategoryComparator());
        arrayList.size();
        // Appends to emojis without clearing it first, so calling this again would repeat every
        // entry.
        for (int i = 0; i < arrayList.size(); i++) {
            EmojiIcon emojiData = (EmojiIcon) arrayList.get(i);
            emojis.add(emojiData.emoji);
        }
        // The grid is attached and the spinner hidden only after all entries are converted, so a
        // parsing exception leaves the loading view showing.
        loadingView.setVisibility(View.GONE);
        EmojiRowAdapter listAdapter = adapter;
        listAdapter.items = emojis;
        recyclerView.setAdapter(listAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public final void loadRemoteEmojis() {
        // Reads the Emojis collection, keeping documents whose show field is true, ordered by
        // their order field ascending.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("Emojis").whereEqualTo("show", Boolean.TRUE)
                .orderBy("order", Query.Direction.ASCENDING).get();
        EmojiTaskListener loadedListener = new EmojiTaskListener(this);
        Objects.requireNonNull(task);
        Executor executor = TaskExecutors.MAIN_THREAD;
        // Both listeners run on the main thread, so EmojiTaskListener can touch views directly;
        // failures are only logged.
        task.addOnCompleteListener(executor, loadedListener);
        task.addOnFailureListener(executor, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static class EmojiCategoryComparator implements Comparator<EmojiIcon> {
        @Override
        public int compare(EmojiIcon a, EmojiIcon b) {
            // Descending by length: "Flags" (5 chars) against a 17-char category gives 5 - 17 =
            // -12 when b is "Flags", so the longer category sorts first.
            return b.category.length() - a.category.length();
        }
    }
}
