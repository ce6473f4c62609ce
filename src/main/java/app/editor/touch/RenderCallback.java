/*
 * Receives a rendered bitmap, shows it in the editor's source image view, hides the GL filter
 * view, and then passes the same bitmap on to the wrapped callback.
 */
package app.editor.touch;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.garvolor.emoji.maker.photoeditor.PhotoEditorView;

public class RenderCallback implements BitmapCallback {
    public final PhotoEditorView editorView;
    public final BitmapCallback callback;

    public RenderCallback(PhotoEditorView photoEditorView, BitmapCallback bitmapCallback) {
        this.editorView = photoEditorView;
        this.callback = bitmapCallback;
    }


    @Override
    public void onBitmapReady(Bitmap bitmap) {
        Log.e("PhotoEditorView", "saveFilter: " + bitmap);
        // The source view is updated and the filter view hidden before forwarding, so the display
        // already shows the result when the next callback runs.
        this.editorView.source.setImageBitmap(bitmap);
        this.editorView.filterView.setVisibility(View.GONE);
        this.callback.onBitmapReady(bitmap);
    }
}
