package app.sticker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When the user document read completes, remote pack names are merged into the local list and the
 * union is written back.
 */
public final class UserPacksSyncListener implements g.i.b.b.n.e_2 {
    public final List packs;
    public final FirebaseFirestore firestore;
    public final g.i.d.s.s userRef;

    public UserPacksSyncListener(List packs, FirebaseFirestore firestore, g.i.d.s.s user) {
        this.packs = packs;
        this.firestore = firestore;
        this.userRef = user;
    }

    @Override
    public final void a(g.i.b.b.n.j_2 task) {
        List packs = this.packs;
        FirebaseFirestore firestore = this.firestore;
        g.i.d.s.s user = this.userRef;
        int unused = StickerPackListPagerActivity3.DEFAULT_INDEX;
        if (task.u()) {
            g.i.d.b0.j_2 snapshot = (g.i.d.b0.j_2) task.q();
            if (snapshot.c()) {
                Map<String, Object> data = snapshot.e();
                // Merge the packs stored remotely into the local list
                if (data.containsKey("Packs")) {
                    for (String pack : (List<String>) (List) data.get("Packs")) {
                        // Names already present are skipped, so repeated syncs add no duplicates.
                        // Local order is kept and new names are appended.
                        if (!packs.contains(pack)) {
                            packs.add(pack);
                        }
                    }
                }
            }
        }
        // This write also runs when the read failed or the document is absent, saving just the
        // local list.
        Map savePacks = new HashMap();
        savePacks.put("Packs", packs);
        firestore.a("USER_DATA").n(user.u1()).d(savePacks, g.i.d.b0.z.b);
    }
}
