package app.editor.draw;

import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.photo.PhotoEditor;

/**
 * Applies line spacing slider changes to the text being edited.
 */
public final  class LineSpacingSliderListener implements g.i.b.c.y.a {
    public final EditPanelFragment fragment;

    @Override
    public final void a(Object source, float value, boolean fromUser) {
        EditPanelFragment fragment = this.fragment;
        Slider slider = (Slider) source;
        k.l.b.f_2.e(fragment, "this$0");
        k.l.b.f_2.e(slider, "slider");
        // Changes that come from code rather than the user are ignored, so setting the slider's
        // value does not write back into the style.
        if (fromUser && fragment.editorTextView != null) {
            TextView textView = fragment.lineSpacingText;
            if (textView != null) {
                // The label is optional; the style is updated even if it is missing.
                g.d.a.a.a.D(value, textView);
            }
            EditorTextStyle textStyle = fragment.textStyle;
            k.l.b.f_2.c(textStyle);
            // The spacing value is stored in the style before the editor redraws the text view
            // from that style.
            textStyle.setLineSpacing(value);
            EditorV2Activity activity = (EditorV2Activity) fragment.r();
            k.l.b.f_2.c(activity);
            PhotoEditor photoEditor = activity.getPhotoEditor();
            EditorTextView editorTextView = fragment.editorTextView;
            k.l.b.f_2.c(editorTextView);
            photoEditor.updateTextView(editorTextView, fragment.textStyle);
        }
    }

    public LineSpacingSliderListener(EditPanelFragment fragment) {
        this.fragment = fragment;
    }
}
