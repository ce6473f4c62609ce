package app.sticker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import g.i.b.b.n.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * After a successful read, queries Firestore for the listed packs not yet stored locally. The
 * result goes to StickerPackListLoadListener.
 */
public final class StickerPackQueryListener implements g.i.b.b.n.e_2 {
    public final StickerPackListPagerActivity3 activity;
    public final FirebaseFirestore firestore;
    public StickerPackQueryListener(final StickerPackListPagerActivity3 activity, final FirebaseFirestore firestore) {
        this.activity = activity;
        this.firestore = firestore;
    }
    @Override
    public final void a(final g.i.b.b.n.j_2 task) {
        final StickerPackListPagerActivity3 activity = this.activity;
        final FirebaseFirestore firestore = this.firestore;
        // On failure nothing further happens.
        if (task.u()) {
            final Map<String, Object> data = ((g.i.d.b0.j_2) task.q()).e();
            final ArrayList<String> identifiers = new ArrayList<>();
            // Without a "Packs" entry the identifier list stays empty. The entry's value must be a
            // List of Strings, or the loop throws ClassCastException.
            if (data.containsKey("Packs")) {
                // Only query packs that are not stored locally yet
                for (final String s : (List<String>) data.get("Packs")) {
                    if (StickerFileUtils.findPack(activity, s) == null) {
                        identifiers.add(s);
                    }
                }
            }
            // IN matches documents whose "identifier" equals any element of the list.
            final g.i.b.b.n.j_2<g.i.d.b0.x> query = firestore.a("Packs").l(g.i.d.b0.m_2.a("identifier"), g.i.d.b0.f0.z.a.IN, identifiers).a();
            final StickerPackListLoadListener stickerPackListLoadListener = new StickerPackListLoadListener(activity);
            query.e(l_2.a, stickerPackListLoadListener);
        }
    }
}
