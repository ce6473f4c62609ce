/*
 * Handles the query for a pack update: every returned document is parsed into a StickerPack and
 * handed to a delete task run with the worker's application context. Documents are handled one at
 * a time, so one that fails to parse or schedule is printed and skipped without stopping the rest.
 * A failed query is logged and recorded under the Update Pack tag.
 */
package app.emoji.tasks;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.wrk.UpdatePackWorker;

import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.util.Iterator;

    public final class UpdatePackResultListener implements OnCompleteListener {
        public final UpdatePackWorker worker;
        public final String packId;


        public UpdatePackResultListener(UpdatePackWorker updatePackWorker, String str) {
            this.worker = updatePackWorker;
            this.packId = str;
        }

        @Override // OnCompleteListener
        public final void onComplete(Task task) {
            UpdatePackWorker updatePackWorker = this.worker;
            if (task.isSuccessful()) {
                try {
                    // The emptiness check changes nothing here; an empty result simply gives the
                    // loop below no iterations.
                    if (task.getResult() != null) {
                        ((QuerySnapshot) task.getResult()).isEmpty();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Iterator<QueryDocumentSnapshot> it = ((QuerySnapshot) task.getResult()).iterator();
                while (it.hasNext()) {
                    QueryDocumentSnapshot next = it.next();
                    try {
                        // Each parsed pack gets its own DeletePackTask, so n documents start n
                        // tasks; a parse failure means no task for that document.
                        StickerPack pack = StickerPackUtil.parseStickerPackSnapshot(next);
                        Context context = updatePackWorker.getApplicationContext();
                        String identifier = pack.identifier;
                        StickerHelper.DeletePackTask packTask = new StickerHelper.DeletePackTask();
                        packTask.context = context;
                        packTask.execute(new StickerPack[]{pack});

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            // Logging is guarded as well, so a failure inside logAndRecord is only printed.
            try {
                StickerHelper.logAndRecord("Update Pack", task.getException());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
