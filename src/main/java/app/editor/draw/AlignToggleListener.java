/*
 * Maps the checked button of an alignment toggle group to an alignment value on the edit panel's
 * shared text style. It then asks the host activity's PhotoEditor to redraw the selected text view
 * with that style. Nothing happens while the panel has no editorTextView selected.
 */
package app.editor.draw;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.touch.PhotoEditor;

public final class AlignToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final EditPanelFragment fragment;

    public AlignToggleListener(EditPanelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs for check and uncheck events alike, because isChecked is never read, so an uncheck
     * callback for one of the three buttons also writes that button's value. Any other button id
     * passes through every branch and changes nothing.
     */
    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup,
                           int checkedId, boolean isChecked) {
        EditPanelFragment fragment = this.fragment;
        int index = EditPanelFragment.DEFAULT_VALUE;
        if (checkedId == R.id.c_align) {
            if (fragment.editorTextView != null) {
                EditorTextStyle textStyle2 = fragment.textStyle;
                // Each branch changes the fragment's single EditorTextStyle object in place before
                // passing it to updateText, so the value must be set before the call. The host
                // must be an EditorV2Activity or the cast fails.
                textStyle2.setAlign(17);
                EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
                PhotoEditor photoEditor2 = activity.getPhotoEditor();
                EditorTextView editorTextView = fragment.editorTextView;
                photoEditor2.updateText(editorTextView, fragment.textStyle);
            }
        } else if (checkedId == R.id.l_align) {
            if (fragment.editorTextView != null) {
                EditorTextStyle textStyle = fragment.textStyle;
                textStyle.setAlign(8388627);
                EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
                PhotoEditor photoEditor = activity.getPhotoEditor();
                EditorTextView editorTextView = fragment.editorTextView;
                photoEditor.updateText(editorTextView, fragment.textStyle);
            }
        } else if (checkedId == R.id.r_align) {
            if (fragment.editorTextView != null) {
                EditorTextStyle textStyle = fragment.textStyle;
                textStyle.setAlign(8388629);
                EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
                PhotoEditor photoEditor = activity.getPhotoEditor();
                EditorTextView editorTextView = fragment.editorTextView;
                photoEditor.updateText(editorTextView, fragment.textStyle);
            }
        }
    }
}
