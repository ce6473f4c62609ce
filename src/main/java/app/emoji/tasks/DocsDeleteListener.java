/*
 * Completion callback for a Firestore query that completes a WorkManager future with Success once
 * the query succeeds. It is built with the query task and the future's completer, and it judges
 * success from that stored task, not from the task passed to onComplete.
 */
package app.emoji.tasks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

    public final class DocsDeleteListener implements OnCompleteListener {
        public final Task task;
        public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

        public DocsDeleteListener(Task task, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
            this.task = task;
            this.completer = completer;
        }

        @Override // OnCompleteListener
        public final void onComplete(Task completedTask) {
            Task task = this.task;
            CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer = this.completer;
            // Reads each returned document's id before reporting Success; when the task has
            // failed, this callback leaves the completer untouched.
            if (task.isSuccessful()) {
                for (DocumentSnapshot document : ((QuerySnapshot) task.getResult()).getDocuments()) {
                    document.getId();
                }
                completer.set(new ListenableWorker.Result.Success());
            }
        }
    }
