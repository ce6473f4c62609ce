package app.editor;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Task for handling a failed save on the UI thread
 */
public class ViewRetryRunnable implements Runnable {
    public final EditorV2Activity activity;
    public final View view;
    
    public ViewRetryRunnable(EditorV2Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    /**
     * StickerEditTask posts this to the UI thread when saveStickerImage returns null.
     */
    @Override
    public void run() {
        activity.handleSaveFailure(view);
    }
}
