/*
 * Completion callback for a task with no result. It only requires a non-null task and has no other
 * effect; one shared instance is kept in a static field.
 */
package app.sticker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

import com.garvolor.emoji.EntryActivity;

public final class EntryTaskCompleteListener2 implements OnCompleteListener<Void> {
    public static final EntryTaskCompleteListener2 instance = new EntryTaskCompleteListener2();

    @Override
    public final void onComplete(Task<Void> task) {
        int unused = EntryActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(task, "task");
        task.isSuccessful();
    }
}
