package app.emoji.tasks;

import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnFailureListener;

    /**
     * Completes the worker's future with a failure result when the task fails.
     */
    public final class FailureResultListener implements OnFailureListener {
        public final e.g.a.b completer;

        public FailureResultListener(e.g.a.b completer) {
            this.completer = completer;
        }

        @Override // OnFailureListener
        public final void onFailure(Exception it) {
            e.g.a.b completer = this.completer;
            // The exception itself is not passed on; every failure gives the same result.
            completer.a(new ListenableWorker.Result.Failure());
        }
    }
