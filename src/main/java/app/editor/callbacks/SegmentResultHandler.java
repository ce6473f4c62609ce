package app.editor.callbacks;

import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * Holds the crop activity passed in; exposes no methods of its own.
 */
public final class SegmentResultHandler {
    public final EditorCropActivity f$0;

    public SegmentResultHandler(EditorCropActivity activity) {
        this.f$0 = activity;
    }
}
