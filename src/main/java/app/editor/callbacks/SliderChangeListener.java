/*
 * Looks up the brush again on every slider change, so the value goes to whichever size the brush's
 * current draw type uses.
 */
package app.editor.callbacks;

import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropAdjustActivity;
import com.garvolor.emoji.maker.photoeditor.AdjustCroppingView;
import com.garvolor.emoji.maker.views.DrawImageSizePreview;

/**
 * The size slider: sets the eraser size in erase mode, else the brush size, and shows it in the
 * size preview.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final EditorCropAdjustActivity activity;

    public SliderChangeListener(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Both views are looked up on each call rather than cached, and both IDs must exist in the
        // adjust activity's layout.
        AdjustCroppingView brush = activity.findViewById(R.id.adjust_brush2);
        // Only ERASE routes to the eraser size; every other draw type sets the brush size. Changes
        // made in code (fromUser false) apply too.
        if (brush.getDrawType() == AdjustCroppingView.DrawType.ERASE) {
            brush.setBrushEraserSize(value);
        } else {
            brush.setBrushSize(value);
        }
        ((DrawImageSizePreview) activity.findViewById(R.id.size_adj_preview)).setDrawSize(value);
    }
}
