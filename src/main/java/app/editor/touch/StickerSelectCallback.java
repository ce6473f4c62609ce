/*
 * Responds to sticker gestures only by raising the focused view above its siblings; action start
 * and end codes are ignored.
 */
package app.editor.touch;

import android.view.View;

public class StickerSelectCallback implements StickerTouchListener.GestureListener {
    public StickerSelectCallback(PhotoEditor editor) {
    }

    @Override
    public void onViewFocused(View view) {
        view.bringToFront();
    }

    @Override
    public void onAction(int i) {
    }

    @Override
    public void onActionEnd(int i) {
    }
}
