/*
 * Applies a rotation slider to the edit panel's text style, redraws the selected text via the host
 * activity's PhotoEditor, and mirrors the value in an optional label.
 */
package app.editor.draw;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.touch.PhotoEditor;

public final class DegreeListener implements Slider.OnChangeListener {

    public final EditPanelFragment fragment;

    public DegreeListener(EditPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        EditPanelFragment fragment = this.fragment;
        Slider slider = (Slider) source;
        int index = EditPanelFragment.DEFAULT_VALUE;
        // Acts only on user changes while a text view is selected; values set in code are ignored.
        if (fromUser && fragment.editorTextView != null) {
            // Math.round on a float gives the nearest int with halves rounded up, so 44.5 shows as
            // 45 and -44.5 as -44.
            if (fragment.degreeText != null)
                fragment.degreeText.setText(String.valueOf(Math.round(value)));
            EditorTextStyle textStyle2 = fragment.textStyle;
            textStyle2.setDegree(value);
            EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
            PhotoEditor photoEditor2 = activity.getPhotoEditor();
            EditorTextView editorTextView = fragment.editorTextView;
            photoEditor2.updateText(editorTextView, fragment.textStyle);
        }
    }
}
