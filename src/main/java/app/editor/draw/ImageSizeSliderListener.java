/*
 * Slider change handler that stores the chosen image size in the editor's draw style, publishes
 * the style and shows the value as a whole number in slide_label.
 */
package app.editor.draw;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;

import kotlin.jvm.internal.Intrinsics;

final public class ImageSizeSliderListener implements Slider.OnChangeListener {
    public final DrawEditorFragment editor;

    public ImageSizeSliderListener(final DrawEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onValueChange(final Slider slider, final float size, final boolean fromUser){
        final DrawEditorFragment df = this.editor;

        Intrinsics.checkNotNullParameter(df, "this$0");
        Intrinsics.checkNotNullParameter(((Slider) slider), "$noName_0");

        // Unlike the eraser slider, this leaves the draw type as it is and changes only the image
        // size field.
        df.getDrawStyle().setImageSize(size);
        df.getDrawStyleViewModel().selectItem(df.getDrawStyle());

        View root = df.getView();
        View sip;
        if (root == null) {
            sip = null;
        } else {
            sip = root.findViewById(R.id.slide_label);
        }

        // Throws when there is no root view or slide_label; the cast below truncates, so 40.9
        // shows as "40".
        Intrinsics.checkNotNull(sip);
        ((TextView) sip).setText(String.valueOf((int) size));
    }
}
