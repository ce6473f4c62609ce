package app.editor;

/**
 * Task to finish activity on UI thread
 */
public class FinishActivityTask implements Runnable {
    public final EditorActivity activity;

    public FinishActivityTask(EditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is hidden before finish() so it does not outlive the activity.
     */
    @Override
    public void run() {
        activity.dismissProgress();
        activity.finish();
    }
}
