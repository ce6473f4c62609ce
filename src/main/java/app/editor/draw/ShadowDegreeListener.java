/*
 * Applies a shadow slider to the edit panel's text style through setShadow, redraws the selected
 * text via the host activity's PhotoEditor, and shows the value in an optional label.
 */
package app.editor.draw;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.touch.PhotoEditor;

public final class ShadowDegreeListener implements Slider.OnChangeListener {

    public final EditPanelFragment fragment;

    public ShadowDegreeListener(EditPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        EditPanelFragment fragment = this.fragment;
        Slider slider = (Slider) source;
        int index = EditPanelFragment.DEFAULT_VALUE;
        // Only user changes with a selected text view are applied; values set in code report
        // fromUser false and are skipped.
        if (fromUser && fragment.editorTextView != null) {
            if (fragment.shadowDegreeText != null)
                fragment.shadowDegreeText.setText(String.valueOf(value));
            EditorTextStyle textStyle2 = fragment.textStyle;
            textStyle2.setShadow(value);
            EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
            PhotoEditor photoEditor2 = activity.getPhotoEditor();
            EditorTextView editorTextView = fragment.editorTextView;
            photoEditor2.updateText(editorTextView, fragment.textStyle);
        }
    }
}
