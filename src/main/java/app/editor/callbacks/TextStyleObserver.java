/*
 * Pushes each emitted text style into the editor by applying it, through the photo editor, to the
 * activity's current text view.
 */
package app.editor.callbacks;

import androidx.lifecycle.Observer;

import app.editor.touch.PhotoEditor;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

public final class TextStyleObserver implements Observer<Object> {
    public final EditorV2Activity activity;

    @Override
    public final void onChanged(Object obj) {
        EditorV2Activity activity = this.activity;
        EditorTextStyle style = (EditorTextStyle) obj;
        // Any exception thrown while reading the editor or applying the style is swallowed, so a
        // style that cannot be applied is dropped without any report.
        try {
            PhotoEditor photoEditor = activity.getPhotoEditor();
            EditorTextView textView = activity.currentTextView;
            photoEditor.updateText(textView, style);
        } catch (Exception e) {
        }
    }

    public TextStyleObserver(EditorV2Activity activity) {
        this.activity = activity;
    }
}
