/*
 * Applies a text shadow preset when a button in the shadow toggle group becomes checked. Each of
 * the three button ids selects a preset number that is passed to EditorTextStyle.setShadowStyle,
 * and the activity's PhotoEditor then redraws the selected text view with the updated style. Every
 * branch reads the fragment's editorTextView and textStyle, and its host activity, which must be
 * an EditorV2Activity.
 */
package app.editor.draw;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.touch.PhotoEditor;

public final class ShadowToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final EditPanelFragment fragment;

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        EditPanelFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // In a single-selection group the listener also fires for the button that is being
        // unchecked; returning here means only the newly checked button's preset is applied.
        if (!isChecked) {
            return;
        }
        // The ids map to presets as follows: no_shadow passes 1, shadow_1 passes 2 and shadow_2
        // passes 3. Any other id changes nothing.
        if (checkedId != R.id.no_shadow) {
            if (checkedId != R.id.shadow_1) {
                // With no text view selected, a click only changes the toggle state. Once a text
                // view exists, textStyle must be non-null or checkNotNull throws.
                if (checkedId == R.id.shadow_2 && fragment.editorTextView != null) {
                    EditorTextStyle editorTextStyle = fragment.textStyle;
                    Intrinsics.checkNotNull(editorTextStyle);
                    editorTextStyle.setShadowStyle(3,fragment.requireContext());
                    EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    PhotoEditor photoEditor = activity.getPhotoEditor();
                    EditorTextView editorTextView = fragment.editorTextView;
                    Intrinsics.checkNotNull(editorTextView);
                    // updateText runs after setShadowStyle so the redraw uses the new preset.
                    photoEditor.updateText(editorTextView, fragment.textStyle);
                }
            } else if (fragment.editorTextView != null) {
                EditorTextStyle textStyle = fragment.textStyle;
                Intrinsics.checkNotNull(textStyle);
                textStyle.setShadowStyle(2,fragment.requireContext());
                EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                PhotoEditor photoEditor = activity.getPhotoEditor();
                EditorTextView editorTextView = fragment.editorTextView;
                Intrinsics.checkNotNull(editorTextView);
                photoEditor.updateText(editorTextView, fragment.textStyle);
            }
        } else if (fragment.editorTextView != null) {
            EditorTextStyle textStyle = fragment.textStyle;
            Intrinsics.checkNotNull(textStyle);
            textStyle.setShadowStyle(1,fragment.requireContext());
            EditorV2Activity activity = (EditorV2Activity) fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            PhotoEditor photoEditor = activity.getPhotoEditor();
            EditorTextView editorTextView = fragment.editorTextView;
            Intrinsics.checkNotNull(editorTextView);
            photoEditor.updateText(editorTextView, fragment.textStyle);
        }
    }

    public ShadowToggleListener(EditPanelFragment fragment) {
        this.fragment = fragment;
    }
}
