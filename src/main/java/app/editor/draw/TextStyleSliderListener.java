/*
 * Slider change handler for the ColorPickerFragment's text style panel. It handles only changes
 * made by the user: it echoes the value in seek_value_text, applies it to the style field chosen
 * by the fragment's panelMode and then republishes the style through the text style view model.
 */
package app.editor.draw;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.EditorTextStyle;
import com.garvolor.emoji.vm.TextStyleViewModel;

import kotlin.jvm.internal.Intrinsics;

final public class TextStyleSliderListener implements Slider.OnChangeListener {
    public final ColorPickerFragment editor;

    public TextStyleSliderListener(final ColorPickerFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onValueChange(final Slider slider, final float value, final boolean fromUser){
        final ColorPickerFragment fragment = this.editor;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(((Slider) slider), "slider");

        // Programmatic setValue calls report fromUser as false and are ignored here, including the
        // label update.
        if (fromUser) {
            View root = fragment.getView();
            View seekValueText;
            if (root == null) {
                seekValueText = null;
            } else {
                seekValueText = root.findViewById(R.id.seek_value_text);
            }

            final TextView valueText = (TextView) seekValueText;
            // The label rounds, so 63.6 shows as "64", while the alpha cases below store the
            // truncated 63.
            if (valueText != null) {
                valueText.setText(String.valueOf(Math.round(value)));
            }

            // panelMode 1 sets the text color alpha, 2 the label color alpha and 3 the border
            // width; any other mode changes no field but the style is still republished.
            switch (fragment.panelMode) {
                case 1:
                    if(fragment.textStyle != null && fragment.textStyle.textColor != null){
                        fragment.textStyle.textColor.setAlpha((int) value);
                    }
                    break;

                case 2:
                    if(fragment.textStyle != null && fragment.textStyle.labelColor != null){
                        fragment.textStyle.labelColor.setAlpha((int) value);
                    }

                    break;

                case 3:
                    if(fragment.textStyle != null){
                        fragment.textStyle.setBorderWidth(value);
                    }

                    break;

                default:
                    break;
            }

            final TextStyleViewModel vm = fragment.getViewModel();
            EditorTextStyle editorTextStyle = fragment.textStyle;
            // A null textStyle skips every case above but throws at this check.
            Intrinsics.checkNotNull(editorTextStyle);

            vm.selectItem(editorTextStyle);

        }
    }
}
