/*
 * Handles a tap on a sticker's close control by passing the stored sticker view, not the clicked
 * control, to PhotoEditor.moveToRemoved as PHOTO media.
 */
package app.editor.touch;

import android.view.View;

public class StickerCloseClickListener implements View.OnClickListener {
    public final PhotoEditor editor;

    public final View view;

    public StickerCloseClickListener(PhotoEditor editor, View view2) {
        this.editor = editor;
        this.view = view2;
    }

    @Override
    public void onClick(View view2) {
        PhotoEditor.moveToRemoved(this.editor, this.view, MediaType.PHOTO);
    }
}
