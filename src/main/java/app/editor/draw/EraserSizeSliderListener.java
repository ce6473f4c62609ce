/*
 * Slider change handler that applies an eraser size to the editor's draw style, publishes the
 * style and shows the size in slide_label.
 */
package app.editor.draw;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;

import kotlin.jvm.internal.Intrinsics;

final public class EraserSizeSliderListener implements Slider.OnChangeListener {
    public final DrawEditorFragment editor;

    public EraserSizeSliderListener(final DrawEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onValueChange(final Slider slider,
        final float size,
        final boolean flag
    ){
        final DrawEditorFragment editorFragment = this.editor;

        Intrinsics.checkNotNullParameter(editorFragment, "this$0");
        Intrinsics.checkNotNullParameter(((Slider) slider), "$noName_0");

        // The draw type is set to ERASE on every change, so moving this slider also puts the style
        // into erasing before the new size is published.
        editorFragment.getDrawStyle().setDrawType(BrushDrawingView.DrawType.ERASE);
        editorFragment.getDrawStyle().setEraserSize(size);
        editorFragment.getDrawStyleViewModel().selectItem(editorFragment.getDrawStyle());

        View root = editorFragment.getView();
        final TextView textView;
        if (root == null) {
            textView = null;
        } else {
            textView = root.findViewById(R.id.slide_label);
        }

        // Throws if the fragment has no root view or no slide_label.
        Intrinsics.checkNotNull(textView);

        // The cast truncates toward zero, so 12.7 shows as "12" and is not rounded.
        int rounded = (int) size;
        String string = String.valueOf(rounded);

        textView.setText(string);
    }
}
