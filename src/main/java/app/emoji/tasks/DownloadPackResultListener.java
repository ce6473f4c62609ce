/*
 * Handles the query for one pack's download record. Each returned document's pack_url is switched
 * to https and passed, with the pack id, to the worker's downloadAndExtract. A failed query, or a
 * successful one with no documents, sets the download_<packId> preference to true, and a failed
 * query also has its exception recorded.
 */
package app.emoji.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.wrk.DownloadPackWorker;

import app.sticker.AppPreferences;
import app.sticker.storage.StickerHelper;

import java.util.Iterator;

    public final class DownloadPackResultListener implements OnCompleteListener {
        public final DownloadPackWorker worker;
        public final String packId;

        public DownloadPackResultListener(DownloadPackWorker downloadPackWorker, String str) {
            this.worker = downloadPackWorker;
            this.packId = str;
        }

        @Override // OnCompleteListener
        public final void onComplete(Task task) {
            DownloadPackWorker downloadPackWorker = this.worker;
            String str = this.packId;
            if (task.isSuccessful()) {
                try {
                    // Example: pack id abc with no documents stores download_abc = true; a
                    // non-empty result leaves the flag as it is.
                    if (task.getResult() == null || ((QuerySnapshot) task.getResult()).isEmpty()) {
                        AppPreferences.putBoolean("download_" + str, true);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Iterator<QueryDocumentSnapshot> it = ((QuerySnapshot) task.getResult()).iterator();
                while (it.hasNext()) {
                    QueryDocumentSnapshot next = it.next();
                    try {
                        downloadPackWorker.downloadAndExtract(((String) next.getData().get("pack_url")).replace("http:", "https:"), str);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            AppPreferences.putBoolean("download_" + str, true);
            try {
                StickerHelper.recordException(task.getException());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
