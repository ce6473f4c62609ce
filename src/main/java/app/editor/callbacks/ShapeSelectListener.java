/*
 * Applies a shape picked from the shape adapter to the crop view. Oval and rectangle keep a free
 * aspect ratio, and every other shape locks it, so the crop box keeps its proportions while
 * resized.
 */
package app.editor.callbacks;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropActivity;

import app.colorpicker.ShapeAdapter;
import app.sticker.storage.StickerHelper;

public final class ShapeSelectListener implements ShapeAdapter.OnShapeSelectedListener {
    public final EditorCropActivity activity;

    public final void onShapeSelected(CropImageView.CropShape shape) {
        EditorCropActivity activity = this.activity;
        // shape must be non-null, because toString is called on it here before the crop view is
        // touched.
        StickerHelper.logWithDetail("shape selected", shape.toString());
        shape.toString();
        ((CropImageView) activity.findViewById(R.id.cropImageView)).setCropShape(shape);
        if (shape != CropImageView.CropShape.OVAL && shape != CropImageView.CropShape.RECTANGLE) {
            ((CropImageView) activity.findViewById(R.id.cropImageView)).setFixedAspectRatio(true);
        } else {
            ((CropImageView) activity.findViewById(R.id.cropImageView)).setFixedAspectRatio(false);
        }
    }

    public ShapeSelectListener(EditorCropActivity activity) {
        this.activity = activity;
    }
}
