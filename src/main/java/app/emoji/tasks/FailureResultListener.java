/*
 * Failure callback that completes a WorkManager future with Result.Failure whatever the exception,
 * so the guarded work ends as failed; it is built with that future's completer.
 */
package app.emoji.tasks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnFailureListener;

    public final class FailureResultListener implements OnFailureListener {
        public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

        public FailureResultListener(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
            this.completer = completer;
        }

        @Override // OnFailureListener
        public final void onFailure(Exception it) {
            CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer = this.completer;
            // The exception itself is not passed on.
            completer.set(new ListenableWorker.Result.Failure());
        }
    }
