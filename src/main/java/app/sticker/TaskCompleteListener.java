package app.sticker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

import com.garvolor.emoji.EntryActivity;

/**
 * Shared stateless callback. The result of task.isSuccessful() is read and discarded.
 */
public final class TaskCompleteListener implements OnCompleteListener<Void> {
    public static final TaskCompleteListener INSTANCE = new TaskCompleteListener();

    @Override
    public final void onComplete(Task<Void> task) {
        // read only to make sure EntryActivity's class is initialized
        int i = EntryActivity.CLASS_INIT;
        Intrinsics.checkNotNullParameter(task, "task");
        task.isSuccessful();
    }
}
