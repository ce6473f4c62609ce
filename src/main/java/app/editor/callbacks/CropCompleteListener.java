/*
 * Receives the cropper's completion callback and hands the result bitmap to the crop activity,
 * first to save and then to open in the editor.
 */
package app.editor.callbacks;

import android.net.Uri;

import com.garvolor.emoji.activities.EditorCropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Saves the cropped bitmap to the cache and opens the editor with it; a failed crop does nothing.
 */
public final class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {
    public final EditorCropActivity activity;

    public CropCompleteListener(EditorCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // A null bitmap means the crop produced nothing, so nothing is saved or opened.
        if (result.getBitmap() == null) {
            return;
        }
        Uri uri = activity.saveBitmap(result.getBitmap());
        // The editor opens only when saveBitmap returned a Uri.
        if (uri != null) {
            activity.openEditor(uri);
        }
    }
}
