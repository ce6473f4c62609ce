/*
 * When the source image finishes loading, resets the GL filter view to no filter, requests a
 * redraw, and hands it the new bitmap marked as not yet initialized.
 */
package app.editor.touch;

import android.graphics.Bitmap;
import android.util.Log;

import com.garvolor.emoji.maker.photoeditor.PhotoEditorView;

public class ViewBitmapLoadCallback implements SourceImageView.LoadCallback {
    public final PhotoEditorView editorView;

    public ViewBitmapLoadCallback(PhotoEditorView photoEditorView) {
        this.editorView = photoEditorView;
    }

    @Override
    public void onBitmapLoaded(Bitmap sourceBitmap) {
        PhotoEditorGLView photoEditorGLView = this.editorView.filterView;
        photoEditorGLView.filterType = FilterType.NONE;
        photoEditorGLView.requestRender();
        photoEditorGLView.sourceBitmap = sourceBitmap;
        photoEditorGLView.initialized = false;
        Log.d("PhotoEditorView", "onBitmapLoaded() called with: sourceBitmap = [" + sourceBitmap + "]");
    }
}
