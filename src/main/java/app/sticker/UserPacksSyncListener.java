/*
 * Syncs the signed-in user's pack list with a Firestore document once the read of that document
 * completes. Remote "Packs" entries are added to the local list when not already present. The
 * merged list is then written back to USER_DATA under the user's email. A failed read causes no
 * write.
 */
package app.sticker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserPacksSyncListener implements OnCompleteListener<DocumentSnapshot> {
    /**
     * This is the caller's list, changed in place, so the caller sees the merged result.
     */
    public final List packs;
    public final FirebaseFirestore firestore;
    public final FirebaseUser userRef;

    public UserPacksSyncListener(List packs, FirebaseFirestore firestore, FirebaseUser user) {
        this.packs = packs;
        this.firestore = firestore;
        this.userRef = user;
    }

    @Override
    public final void onComplete(Task<DocumentSnapshot> task) {
        List packs = this.packs;
        FirebaseFirestore firestore = this.firestore;
        FirebaseUser user = this.userRef;
        int unused = StickerPackListPagerActivity3.DEFAULT_INDEX;
        if (task.isSuccessful()) {
            DocumentSnapshot snapshot = task.getResult();
            // A missing document skips the merge. The write below still runs with only the local
            // entries.
            if (snapshot.exists()) {
                Map<String, Object> data = snapshot.getData();
                // Merge the packs stored remotely into the local list
                if (data.containsKey("Packs")) {
                    for (String pack : (List<String>) (List) data.get("Packs")) {
                        // Only remote entries not already present are added. For example, local
                        // [a, b] and remote [b, c] give [a, b, c]. Duplicates already in the local
                        // list are kept.
                        if (!packs.contains(pack)) {
                            packs.add(pack);
                        }
                    }
                }
            }
        }
        // A failed read returns before any write, so the remote list is not replaced by an
        // unmerged local one.
        if (!task.isSuccessful()) {
            return;
        }
        // This write also runs when the document is absent, saving just the
        // local list.
        Map savePacks = new HashMap();
        savePacks.put("Packs", packs);
        // The document id is the user's email. Merge mode replaces only the Packs field and keeps
        // the document's other fields.
        firestore.collection("USER_DATA").document(user.getEmail()).set(savePacks, SetOptions.merge());
    }
}
