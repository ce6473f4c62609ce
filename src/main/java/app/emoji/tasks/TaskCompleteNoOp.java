/*
 * Completion listener that checks whether the task succeeded and discards the answer, so
 * completion has no effect; shared via INSTANCE.
 */
package app.emoji.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

    public final class TaskCompleteNoOp implements OnCompleteListener {
        public static final TaskCompleteNoOp INSTANCE = new TaskCompleteNoOp();

        @Override // OnCompleteListener
        public final void onComplete(Task it) {
            it.isSuccessful();
        }
    }
