package app.editor.touch;

import android.net.Uri;
import android.view.View;

import com.garvolor.emoji.models.EditorTextStyle;

/**
 * Editor events; press and release come from EditorTouchListener for views tagged with a
 * MediaType.
 */
public interface EditorListener {
    void onTextStyleSelected(View view, EditorTextStyle styleBuilder);

    void onTextStyleApplied(View rootView, EditorTextStyle style);

    void onTextStyleChanged(View rootView, EditorTextStyle style);

    void onImageSelected(Uri fileUri);

    void onItemPressed(MediaType view);

    void onItemReleased(MediaType view);

    void onItemAlphaChanged(MediaType item, int alpha);

    void onItemOrderChanged(MediaType  item, int oldOrder);
}
