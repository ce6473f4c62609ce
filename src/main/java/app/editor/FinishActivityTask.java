/*
 * Posted to the UI thread by StickerEditTask after a successful edit. It hides the progress
 * indicator and then closes the editor activity.
 */
package app.editor;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Task to finish activity on UI thread
 */
public class FinishActivityTask implements Runnable {
    public final EditorV2Activity activity;

    public FinishActivityTask(EditorV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        activity.finish();
    }
}
