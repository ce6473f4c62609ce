/*
 * Slider change handler that writes the slider value as the draw style's opacity, publishes the
 * style through the view model and shows the same number in slide_label.
 */
package app.editor.draw;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;

import kotlin.jvm.internal.Intrinsics;

final public class OpacitySliderListener implements Slider.OnChangeListener {
    public final DrawEditorFragment editor;

    public OpacitySliderListener(final DrawEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onValueChange(final Slider ignored, final float canvasOpacity, final boolean fromUser){
        final DrawEditorFragment fragment = this.editor;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(((Slider) ignored), "$noName_0");

        // The float is truncated to an int before it is stored, e.g. 79.8 becomes 79, and the
        // label uses the same truncated value, so the two match.
        fragment.getDrawStyle().setOpacity((int) canvasOpacity);
        fragment.getDrawStyleViewModel().selectItem(fragment.getDrawStyle());

        View root = fragment.getView();
        final TextView integer;
        if (root == null) {
            integer = null;
        } else {
            integer = root.findViewById(R.id.slide_label);
        }

        // Throws if the fragment has no root view or no slide_label.
        Intrinsics.checkNotNull(integer);

        String string = String.valueOf((int) canvasOpacity);

        integer.setText(string);
    }
}
