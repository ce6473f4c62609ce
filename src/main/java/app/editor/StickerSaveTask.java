/*
 * Saves a captured bitmap as a temporary image and hands the returned sticker id to
 * PostSaveUpdateTask on the UI thread. A null bitmap goes to handleSaveFailure directly on the
 * calling thread instead.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Task for saving sticker creation result
 */
public final class StickerSaveTask implements Runnable {
    public final EditorV2Activity activity;
    public final Bitmap bitmap;
    public final View view;
    
    public StickerSaveTask(EditorV2Activity activity, Bitmap bitmap, View view) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.view = view;
    }
    
    @Override
    public final void run() {
        if (bitmap == null) {
            activity.handleSaveFailure(view);
        } else {
            // The bitmap is recycled once saveTempImage returns, because only the id is needed
            // afterwards.
            String stickerId = activity.saveTempImage(bitmap);
            try {
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(new PostSaveUpdateTask(activity, stickerId, view));
        }
    }
}
