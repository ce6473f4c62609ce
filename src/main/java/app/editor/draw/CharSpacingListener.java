/*
 * Applies a character spacing slider to the edit panel's text style, redraws the selected text
 * through the host activity's PhotoEditor, and mirrors the value in an optional label.
 */
package app.editor.draw;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.touch.PhotoEditor;
import app.sticker.AppPreferences;

public final class CharSpacingListener implements Slider.OnChangeListener {

    public final EditPanelFragment fragment;

    public CharSpacingListener(EditPanelFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        EditPanelFragment fragment = this.fragment;
        Slider slider = (Slider) source;
        int index = EditPanelFragment.DEFAULT_VALUE;
        // Only user drags count, because Slider reports fromUser false for values set in code, so
        // putting a stored style back into the slider does not write it back again. Without a
        // selected editorTextView nothing changes.
        if (fromUser && fragment.editorTextView != null) {
            if (fragment.charSpacingText != null) {
                // The label shows the value scaled by 100 and passed through
                // AppPreferences.roundToInt, so a slider value of 0.25 is displayed from 25.0.
                float scaled = value * 100;
                int rounded = AppPreferences.roundToInt(scaled);
                fragment.charSpacingText.setText(String.valueOf(rounded));
            }
            EditorTextStyle textStyle2 = fragment.textStyle;
            textStyle2.setCharSpacing(value);
            EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
            PhotoEditor photoEditor2 = activity.getPhotoEditor();
            EditorTextView editorTextView = fragment.editorTextView;
            photoEditor2.updateText(editorTextView, fragment.textStyle);
        }
    }

}
