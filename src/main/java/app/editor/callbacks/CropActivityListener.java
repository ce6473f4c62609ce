/*
 * Holds the crop activity passed to its constructor and serves as that activity's
 * ManualCropListener.
 */
package app.editor.callbacks;

import app.photoeditor.utils.ManualCropListener;
import com.garvolor.emoji.activities.EditorCropActivity;

public final class CropActivityListener implements ManualCropListener {
    public final EditorCropActivity activity;

    public CropActivityListener(EditorCropActivity activity) {
        this.activity = activity;
    }
}
