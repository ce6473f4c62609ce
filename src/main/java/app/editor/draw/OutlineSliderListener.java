/*
 * Turns an outline offset pair into outline and shadow values on the ColorPickerFragment's text
 * style, then republishes that style through the text style view model. Nothing happens while the
 * fragment has no text style.
 */
package app.editor.draw;

import com.garvolor.emoji.models.EditorTextStyle;
import com.garvolor.emoji.vm.TextStyleViewModel;

import app.editor.ui.widgets.shadow.ShadowOffsetListener;

import kotlin.jvm.internal.Intrinsics;

public final class OutlineSliderListener implements ShadowOffsetListener {
    public final ColorPickerFragment editor;

    public OutlineSliderListener(final ColorPickerFragment editor) {
        this.editor = editor;
    }

    public final void onOutlineChanged(final float outlineX, final float outlineY){
        final ColorPickerFragment fragment = this.editor;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        if (fragment.textStyle != null) {
            EditorTextStyle editorTextStyle = fragment.textStyle;
            Intrinsics.checkNotNull(editorTextStyle);
            // Divides the input by ten and truncates toward zero, e.g. 45 gives 4 and -7 gives 0.
            editorTextStyle.outlineX = (int) (outlineX / 100.0 * (double) 10);

            EditorTextStyle editorTextStyle2 = fragment.textStyle;
            Intrinsics.checkNotNull(editorTextStyle2);

            editorTextStyle2.outlineY = (int) (outlineY / 100.0 * (double) 10);
            EditorTextStyle editorTextStyle3 = fragment.textStyle;
            Intrinsics.checkNotNull(editorTextStyle3);

            // The shadow uses the unscaled input times 1.5, so an input of 45 gives a shadow of
            // 67.5 while the outline stays at 4.
            editorTextStyle3.setShadow(outlineX * 1.5f);

            EditorTextStyle editorTextStyle4 = fragment.textStyle;
            Intrinsics.checkNotNull(editorTextStyle4);

            editorTextStyle4.setShadow_y(outlineY * 1.5f);

            TextStyleViewModel viewModel = fragment.getViewModel();

            EditorTextStyle editorTextStyle5 = fragment.textStyle;
            Intrinsics.checkNotNull(editorTextStyle5);

            // The view model is updated only after all four fields are set, so observers never see
            // a half-updated style.
            viewModel.selectItem(editorTextStyle5);
        }
    }
}
