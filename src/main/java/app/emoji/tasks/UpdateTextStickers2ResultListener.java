/*
 * Builds PacksList entries from a Firestore query for the text sticker worker and passes them to a
 * PacksReplaceTask run with that worker's application context. Every document that is not hidden
 * supplies its id, a title per language and, when present, its pack count, display order, icon and
 * background. A missing or empty result stops the callback early, and a failed query is logged and
 * recorded under the Update Tabs tag.
 */
package app.emoji.tasks;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.models.ListTitle;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.wrk.UpdateTextStickersWorker2;

import app.sticker.storage.StickerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

    public final class UpdateTextStickers2ResultListener implements OnCompleteListener {
        public final UpdateTextStickersWorker2 worker;

        public UpdateTextStickers2ResultListener(UpdateTextStickersWorker2 updateTextStickersWorker) {
            this.worker = updateTextStickersWorker;
        }

        @Override // OnCompleteListener
        public final void onComplete(Task task) {

            UpdateTextStickersWorker2 updateTextStickersWorker2 = this.worker;
            if (task.isSuccessful()) {
                List<PacksList> packsListsnew = new ArrayList<>();
                try {
                    // An exception raised by this check is printed, and the loop below still runs.
                    if (task.getResult() == null || ((QuerySnapshot) task.getResult()).isEmpty()) {
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Iterator<QueryDocumentSnapshot> it = ((QuerySnapshot) task.getResult()).iterator();
                while (it.hasNext()) {
                    QueryDocumentSnapshot next = it.next();
                    // Only show set to false hides a document; a document without the key counts
                    // as shown.
                    if (!next.getData().containsKey("show") || next.get("show", Boolean.class).booleanValue()) {
                        PacksList packsList = new PacksList();
                        if (next.getData().containsKey("packs")) {
                            // packs and order arrive from Firestore as Long values; a missing key
                            // leaves the matching field unset.
                            packsList.packsCount = (Long) next.getData().get("packs");
                        }
                        if (next.getData().containsKey("order")) {
                            packsList.showOrder = (Long) next.getData().get("order");
                        }
                        if (next.getData().containsKey("icon")) {
                            packsList.icon = next.get("icon", String.class);
                        }
                        // The title map must exist on every shown document, since its keys are
                        // read without a check. Each key becomes a ListTitle lang and its value
                        // the title, so a map with two languages yields two entries.
                        Map map = (Map) next.getData().get("title");
                        packsList.titles = new ArrayList();
                        Set<String> keys = map.keySet();
                        for (String str : keys) {
                            ListTitle listTitle = new ListTitle();
                            listTitle.lang = str;
                            listTitle.title = (String) map.get(str);
                            packsList.titles.add(listTitle);
                        }
                        // The document id becomes the list id, whatever fields the document holds.
                        packsList.id = next.getId();
                        if (next.getData().containsKey("bg")) {
                            packsList.bg = (String) next.getData().get("bg");
                        }
                        packsListsnew.add(packsList);
                    }
                }
                Context context = updateTextStickersWorker2.getApplicationContext();
                // All visible lists go to a single replace task, which receives an empty list when
                // every document was hidden.
                StickerHelper.PacksReplaceTask replaceTask = new StickerHelper.PacksReplaceTask();
                replaceTask.context = context;
                replaceTask.execute(new List[]{packsListsnew});
                return;
            }
            try {
                StickerHelper.logAndRecord("Update Tabs", task.getException());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
