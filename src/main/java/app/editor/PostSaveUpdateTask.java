/*
 * Completes the new-sticker flow on the UI thread once StickerSaveTask has saved a temporary
 * image. It opens the emoji step for the saved id, hides progress and makes the trigger view
 * tappable again.
 */
package app.editor;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Task executed after saving when new sticker ID is available
 */
public final class PostSaveUpdateTask implements Runnable {
    public final EditorV2Activity activity;
    public final String stickerId;
    public final View view;
    
    public PostSaveUpdateTask(EditorV2Activity activity, String stickerId, View view) {
        this.activity = activity;
        this.stickerId = stickerId;
        this.view = view;
    }
    
    @Override
    public final void run() {
        // Receives the id returned by saveTempImage and passes it on as is.
        activity.openStickerEmojis(stickerId);
        activity.dismissProgress();
        // Re-enable the view
        if (view != null) {
            view.setEnabled(true);
            view.setClickable(true);
        }
    }
}
