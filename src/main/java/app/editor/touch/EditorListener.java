package app.editor.touch;

import android.net.Uri;
import android.view.View;

import com.garvolor.emoji.models.EditorTextStyle;

/**
 * Editor events; press and release come from EditorTouchListener for views tagged with a
 * StickerType.
 */
public interface EditorListener {
    void onTextStyleCreated(View view, EditorTextStyle styleBuilder);

    void onTextStyleEdited(View rootView, EditorTextStyle style);

    void onTextStyleChanged(View rootView, EditorTextStyle style);

    void onImageSelected(Uri fileUri);

    void onItemPressed(StickerType view);

    void onItemReleased(StickerType view);

    void onItemAlphaChanged(StickerType item, int alpha);

    void onItemOrderChanged(StickerType  item, int oldOrder);
}
