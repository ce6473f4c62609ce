/*
 * Slider callback that writes the chosen brush size into the draw editor's style, republishes that
 * style through the view model, forwards the size to the optional preview listener and echoes it
 * in the slide label.
 */
package app.editor.draw;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;

public final class BrushSizeChangeListener implements Slider.OnChangeListener {

    public final DrawEditorFragment fragment;

    public BrushSizeChangeListener(DrawEditorFragment drawEditorFragment) {
        this.fragment = drawEditorFragment;
    }

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        DrawEditorFragment fragment = this.fragment;
        Slider slider = (Slider) source;
        int index = DrawEditorFragment.INITIAL_INDEX;
        // There is no fromUser check here, so values set from code also update the style and
        // notify the preview.
        fragment.getDrawStyle().setBrushSize(value);
        fragment.getDrawStyleViewModel().selectItem(fragment.getDrawStyle());
        if (fragment.editorDrawPreviewListener != null) {
            fragment.editorDrawPreviewListener.onTextSizeChanged(value);
        }
        View labelView = fragment.getView() == null ?
                null : fragment.getView().findViewById(R.id.slide_label);
        
        TextView textView = (TextView) labelView;
        // The raw float is shown, so 12 appears as 12.0.
        textView.setText(String.valueOf(value));
    }
}
