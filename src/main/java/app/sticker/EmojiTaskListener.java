package app.sticker;

import android.os.Build;

import androidx.recyclerview.widget.GridLayoutManager;

import e.n.b.a;

import java.util.Iterator;

/**
 * Completion listener for the emoji query. It fills the fragment's list and shows it in a
 * six-column grid.
 */
public final class EmojiTaskListener implements g.i.b.b.n.e_2 {
    public EmojiTaskListener(EmojiBottomSheetFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(g.i.b.b.n.j_2 task) {
        EmojiBottomSheetFragment fragment = this.owner;
        // If task.u() is false, the fragment is left as it was and the loading view stays shown.
        if (task.u()) {
            Iterator<g.i.d.b0.w> iterator = ((g.i.d.b0.x) task.q()).iterator();

            while (iterator.hasNext()) {
                g.i.d.b0.j_2 document = iterator.next();

                try {
                    String emoji = (String) document.d("emoji");

                    try {
                        // Documents whose "api" exceeds the device SDK level are skipped. If
                        // reading the field fails, the emoji is kept.
                        if (document.b("api") && document.j("api") > Build.VERSION.SDK_INT) {
                            continue;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // When a.a().b() returns 1, an emoji is added only if a.a().d accepts it.
                        // Otherwise every emoji is added.
                        if (a.a().b() == 1) {
                            if (a.a().d(emoji)) {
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

            fragment.loadingView.setVisibility(8);
            EmojiRowAdapter adapter = fragment.adapter;
            // The adapter now holds the fragment's own list object, not a copy.
            adapter.items = fragment.emojis;

            fragment.recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(fragment.w(), 6);
            fragment.recyclerView.setLayoutManager(layoutManager);
        }
    }

    public final EmojiBottomSheetFragment owner;
}
