/*
 * Turns a Firestore query of tab documents into PacksList objects and hands the list to a
 * PacksReplaceTask run with the worker's application context. Each visible document contributes
 * its id, an optional pack count, order, icon and background, and one ListTitle per language in
 * its title map. A null or empty result ends the callback before any task starts, and a failed
 * query is logged and recorded under the Update Tabs tag.
 */
package app.emoji.tasks;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.models.ListTitle;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.wrk.UpdateTabsWorker;

import app.sticker.storage.StickerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

    public final class UpdateTabsResultListener implements OnCompleteListener {
        public final UpdateTabsWorker worker;

        public UpdateTabsResultListener(UpdateTabsWorker updateTabsWorker) {
            this.worker = updateTabsWorker;
        }

        @Override // OnCompleteListener
        public final void onComplete(Task task) {

            UpdateTabsWorker stickerPacksWorker = this.worker;
            if (task.isSuccessful()) {
                List<PacksList> packsLists = new ArrayList<>();
                try {
                    // Returning here keeps an empty result from reaching the replace task. An
                    // exception raised by this check is only printed, and processing goes on.
                    if (task.getResult() == null || ((QuerySnapshot) task.getResult()).isEmpty()) {
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Iterator<QueryDocumentSnapshot> it = ((QuerySnapshot) task.getResult()).iterator();
                while (it.hasNext()) {
                    QueryDocumentSnapshot next = it.next();
                    // A document is kept when show is absent or true, and show = false hides it.
                    // Example: three documents with show absent, true and false give two PacksList
                    // entries.
                    if (!next.getData().containsKey("show") || next.get("show", Boolean.class).booleanValue()) {
                        PacksList packsList = new PacksList();
                        if (next.getData().containsKey("packs")) {
                            // Firestore returns whole numbers as Long, so packs and order are read
                            // as Long; each field stays unset when its key is absent.
                            packsList.packsCount = (Long) next.getData().get("packs");
                        }
                        if (next.getData().containsKey("order")) {
                            packsList.showOrder = (Long) next.getData().get("order");
                        }
                        if (next.getData().containsKey("icon")) {
                            packsList.icon = next.get("icon", String.class);
                        }

                        // title is required: unlike the other fields it is read without a key
                        // check. Each entry maps a language key to its title text, so a map with
                        // en and fr yields two ListTitle objects.
                        Map titles = (Map) next.getData().get("title");
                        packsList.titles = new ArrayList();
                        Set<String> keySet = titles.keySet();
                        for (String key : keySet) {
                            ListTitle listTitle = new ListTitle();
                            listTitle.lang = key;
                            listTitle.title = (String) titles.get(key);
                            packsList.titles.add(listTitle);
                        }
                        packsList.id = next.getId();
                        if (next.getData().containsKey("bg")) {
                            packsList.bg = (String) next.getData().get("bg");
                        }
                        packsLists.add(packsList);
                    }
                }
                Context context = stickerPacksWorker.getApplicationContext();
                // The task runs even when every document was hidden; it then receives an empty
                // list.
                StickerHelper.PacksReplaceTask tabsTask = new StickerHelper.PacksReplaceTask();
                tabsTask.context = context;
                tabsTask.execute(new List[]{packsLists});

                return;
            }
            try {
                StickerHelper.logAndRecord("Update Tabs", task.getException());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }
