/*
 * Click adapter that holds the crop activity and forwards each click, with its view, to
 * closeShapes; it keeps no other state.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * Routes clicks to the crop activity's closeShapes.
 */
public final class CloseShapesListener implements View.OnClickListener {
    public final EditorCropActivity activity;

    public CloseShapesListener(EditorCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeShapes(view);
    }
}
