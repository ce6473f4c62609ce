/*
 * Toggles a sticker's edit controls on each tap. If they are hidden, other selections are cleared
 * and the close, edit and drag icons and the border appear; otherwise they are hidden. Either way,
 * the action listener first hears that no text style is active.
 */
package app.editor.touch;

import android.view.View;
import android.widget.ImageView;

import com.garvolor.emoji.R;

public class StickerViewCallback implements StickerTouchListener.SingleTapListener {
    public final PhotoEditor editor;
    public final View view;

    public StickerViewCallback(PhotoEditor editor, View view) {
        this.editor = editor;
        this.view = view;
    }

    @Override
    public void onClick() {
        ImageView imgClose = this.view.findViewById(R.id.imgPhotoEditorClose);
        ImageView imgEdit = this.view.findViewById(R.id.imgPhotoEditorEdit);
        ImageView imgDraw = this.view.findViewById(R.id.imgPhotoEditorDrag);
        View frmBorder = this.view.findViewById(R.id.frmBorder);
        // True when the close icon is not VISIBLE (INVISIBLE or GONE), meaning the controls should
        // be shown; the close icon's state decides for all three icons.
        boolean isVisible = imgClose.getVisibility() != View.VISIBLE;
        if (this.editor.actionListener != null) {
            this.editor.actionListener.onTextStyleChanged(null, null);
        }
        if (isVisible) {
            // Clearing first deselects any other sticker before this one shows its controls, and
            // bringToFront keeps it above the others.
            this.editor.clearSelection();
            imgClose.setVisibility(View.VISIBLE);
            imgEdit.setVisibility(View.VISIBLE);
            imgDraw.setVisibility(View.VISIBLE);
            frmBorder.setBackgroundResource(R.drawable.edit_border);
            this.view.bringToFront();
            return;
        }
        // INVISIBLE keeps the icons' layout space, so the sticker's size does not change; resource
        // 0 removes the border background.
        imgClose.setVisibility(View.INVISIBLE);
        imgEdit.setVisibility(View.INVISIBLE);
        imgDraw.setVisibility(View.INVISIBLE);
        frmBorder.setBackgroundResource(0);
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onDoubleTap() {
    }
}
