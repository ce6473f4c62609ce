/*
 * Saves an edited bitmap over the existing sticker and sends every UI step through runOnUiThread,
 * so run can be called from a background thread. On success it evicts the cached image, refreshes
 * the pack's data version, marks the sticker updated, broadcasts and then finishes the activity. A
 * null bitmap or a failed save passes the view to handleSaveFailure instead.
 */
package app.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvolor.emoji.activities.EditorV2Activity;

import app.sticker.AppPreferences;
import app.sticker.PackManager;
import app.sticker.StickerFileUtils;

/**
 * Task for saving edited sticker image
 */
public final class StickerEditTask implements Runnable {
    public final EditorV2Activity activity;
    public final Bitmap bitmap;
    public final View view;
    public final String stickerId;
    public final String stickerPackId;
    
    public StickerEditTask(EditorV2Activity activity, Bitmap bitmap, View view, String stickerId, String stickerPackId) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.view = view;
        this.stickerId = stickerId;
        this.stickerPackId = stickerPackId;
    }
    
    @Override
    public final void run() {
        // A null bitmap means the capture failed, so nothing is saved or recycled.
        if (bitmap == null) {
            activity.runOnUiThread(new ViewResetRunnable(activity, view));
        } else {
            boolean done = activity.saveStickerImage(bitmap, stickerId, stickerPackId) != null;
            if (done) {
                // The cache, version and preference updates share one try block. A failure in any
                // of them skips the rest, but the activity still finishes.
                try {
                    Uri uriImage = StickerFileUtils.getStickerAssetUri(stickerPackId, stickerId);
                    Fresco.getImagePipeline().evictFromCache(uriImage);
                    PackManager.INSTANCE.refreshImageDataVersion(stickerPackId);
                    AppPreferences.markStickerUpdated(activity.getApplicationContext(), stickerPackId, stickerId);
                    activity.runOnUiThread(new BroadcastPacksUpdateTask(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is queued after the broadcast task, and both run on the UI thread in call
                // order, so receivers are notified before the activity closes.
                activity.runOnUiThread(new FinishActivityTask(activity));
            } else {
                activity.runOnUiThread(new ViewRetryRunnable(activity, view));
            }
            try {
                // The bitmap is recycled on this thread only after saveStickerImage has finished
                // reading its pixels.
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
