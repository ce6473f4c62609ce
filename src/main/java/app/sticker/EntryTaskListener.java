package app.sticker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shared listener that only calls task.isSuccessful() and ignores the result.
 */
public final class EntryTaskListener implements OnCompleteListener<Void> {
    public static final EntryTaskListener INSTANCE = new EntryTaskListener();

    @Override
    public final void onComplete(Task<Void> task) {
        task.isSuccessful();
    }
}
