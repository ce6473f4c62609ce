/*
 * Captures the editor view as a bitmap and saves it along one of two paths, chosen by the
 * launching intent. When "EXTRA_EDIT_STICKER" is present, it overwrites the sticker named by the
 * pack and sticker id extras, evicts the cached copy, broadcasts the update and finishes the
 * activity. Otherwise it saves a temporary image and opens the emoji step with the returned id.
 * Each path that returns normally calls dismissProgress, and capture or save failures show a
 * toast.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;

import app.photoeditor.utils.BitmapUtils;
import app.sticker.AppPreferences;
import app.sticker.PackManager;
import app.sticker.StickerFileUtils;

/**
 * Captures the editor image and saves it, either over an existing sticker
 * (when editing) or as a new image.
 */
public final class DelayedSaveTask implements Runnable {
    /**
     * Editor activity that supplies the intent extras, the view to capture and the save, progress
     * and navigation methods.
     */
    public final EditorV2Activity activity;
    /**
     * Trigger view, which may be null. It is made enabled and clickable after a capture failure
     * and after a new-image save, but not on the edit paths.
     */
    public final View view;
    
    public DelayedSaveTask(EditorV2Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public final void run() {
        try {
            // Only the presence of this extra selects edit mode; its value is never read.
            if (activity.getIntent().hasExtra("EXTRA_EDIT_STICKER")) {
                final String stickerPackId = activity.getIntent().getStringExtra("sticker_pack_id");
                final String stickerId = activity.getIntent().getStringExtra("sticker_id");
                
                // Both ids are needed to locate the stored sticker, so a missing one aborts before
                // any capture. The trigger view is not touched here.
                if (stickerPackId == null || stickerId == null) {
                    activity.dismissProgress();
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // captureBitmap renders photoEditorView; a null result means there is nothing to
                // save.
                final Bitmap bitmap = BitmapUtils.captureBitmap(activity.photoEditorView, activity);
                if (bitmap == null) {
                    if (view != null) {
                        view.setEnabled(true);
                        view.setClickable(true);
                    }
                    activity.dismissProgress();
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // Success is judged only by a non-null return from saveStickerImage; the returned
                // value is otherwise unused.
                final boolean done = activity.saveStickerImage(bitmap, stickerId, stickerPackId) != null;
                if (done) {
                    // Cache eviction, the version refresh, the update mark and the broadcasts are
                    // best-effort. An exception is logged and the activity still finishes.
                    // Evicting the asset URI from Fresco's pipeline stops image views from showing
                    // the old bitmap.
                    try {
                        Uri uriImage = StickerFileUtils.getStickerAssetUri(stickerPackId, stickerId);
                        Fresco.getImagePipeline().evictFromCache(uriImage);
                        PackManager.INSTANCE.refreshImageDataVersion(stickerPackId);
                        AppPreferences.markStickerUpdated(activity.getApplicationContext(), stickerPackId, stickerId);
                        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(activity);
                        Intent updateMyPacksIntent = new Intent("UPDATE_MY_PACKS");
                        broadcaster.sendBroadcast(updateMyPacksIntent);
                        Intent updateMyPackIntent = new Intent("UPDATE_MY_PACK");
                        broadcaster.sendBroadcast(updateMyPackIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.dismissProgress();
                    activity.finish();
                } else {
                    activity.dismissProgress();
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
                }
                // Recycling happens after the save on both the success and the failure branch,
                // because saveStickerImage reads the pixels first.
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // New-image path: the capture is the same, but on success the saved id goes to
                // openStickerEmojis instead of the activity finishing.
                final Bitmap bitmap = BitmapUtils.captureBitmap(activity.photoEditorView, activity);
                if (bitmap == null) {
                    if (view != null) {
                        view.setEnabled(true);
                        view.setClickable(true);
                    }
                    activity.dismissProgress();
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
                } else {
                    // The bitmap is recycled only after saveTempImage has written it; the returned
                    // id string stays usable.
                    final String stickerId = activity.saveTempImage(bitmap);
                    try {
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.openStickerEmojis(stickerId);
                    activity.dismissProgress();
                    if (view != null) {
                        view.setEnabled(true);
                        view.setClickable(true);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception not caught above ends up here and is only logged. The steps after the
            // point where it was thrown are skipped.
            e.printStackTrace();
        }
    }
}
