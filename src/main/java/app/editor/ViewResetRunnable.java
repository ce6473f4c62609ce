/*
 * Wraps a call to handleSaveFailure with the stored view, so that StickerEditTask can run that
 * failure handling on the UI thread when its bitmap is null.
 */
package app.editor;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Task for resetting view state after save failure
 */
public class ViewResetRunnable implements Runnable {
    public final EditorV2Activity activity;
    public final View view;
    
    public ViewResetRunnable(EditorV2Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public void run() {
        activity.handleSaveFailure(view);
    }
}
