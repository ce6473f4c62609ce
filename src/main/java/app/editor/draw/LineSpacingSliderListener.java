/*
 * Reacts to a slider drag by storing the new line spacing in the fragment's text style, showing
 * the value in a label, and asking the activity's PhotoEditor to redraw the selected text view
 * with that style.
 */
package app.editor.draw;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.touch.PhotoEditor;

public final  class LineSpacingSliderListener implements Slider.OnChangeListener {
    public final EditPanelFragment fragment;

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        EditPanelFragment fragment = this.fragment;
        Slider slider = (Slider) source;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(slider, "slider");
        // Only user drags act, and only while a text view is selected, so setting the slider in
        // code never edits the text again.
        if (fromUser && fragment.editorTextView != null) {
            TextView textView = fragment.lineSpacingText;
            if (textView != null) {
                // A value of 1.5f is shown as "1.5".
                textView.setText(String.valueOf(value));
            }
            EditorTextStyle textStyle = fragment.textStyle;
            Intrinsics.checkNotNull(textStyle);
            // The style changes before updateText, so the redraw picks up the new spacing; a null
            // textStyle at this point makes checkNotNull throw.
            textStyle.setLineSpacing(value);
            EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            PhotoEditor photoEditor = activity.getPhotoEditor();
            EditorTextView editorTextView = fragment.editorTextView;
            Intrinsics.checkNotNull(editorTextView);
            photoEditor.updateText(editorTextView, fragment.textStyle);
        }
    }

    public LineSpacingSliderListener(EditPanelFragment fragment) {
        this.fragment = fragment;
    }
}
