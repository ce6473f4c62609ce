/*
 * When notified that it is ready, redraws the image view and attaches a freshly created, enabled
 * editor touch listener to it, wiring single taps to clear the editor's selection.
 */
package app.editor.touch;

import com.garvolor.emoji.maker.views.DrawImageDraweeView;

import app.photoeditor.utils.CropReadyCallback;

public class EditorReadyListener implements CropReadyCallback {
    public final PhotoEditor editor;
    public final DrawImageDraweeView view;

    public EditorReadyListener(PhotoEditor photoEditor, DrawImageDraweeView drawImageDraweeView) {
        this.editor = photoEditor;
        this.view = drawImageDraweeView;
    }

    @Override
    public void onReady() {
        this.view.invalidate();
        // A new touch listener is built on every onReady call and must be enabled explicitly
        // before it is installed on the view.
        EditorTouchListener touchListener = this.editor.createTouchListener();
        touchListener.enabled = true;
        touchListener.mTapCallback = new EditorTouchListener.TapCallback() {
            @Override
            public void onClick() {
                EditorReadyListener.this.editor.clearSelection();
                if (EditorReadyListener.this.editor.actionListener != null) {
                    EditorReadyListener.this.editor.actionListener.onTextStyleChanged(null, null);
                }
            }

            // Long press and double tap do nothing here.
            @Override
            public void onLongPress2() {
            }

            @Override
            public void onDoubleTap2() {
            }
        };
        this.view.setOnTouchListener(touchListener);
    }
}
