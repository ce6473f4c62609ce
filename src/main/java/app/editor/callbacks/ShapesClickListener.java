/*
 * Click adapter that holds the crop activity and forwards each click, with the clicked view, to
 * its shapesClick method.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * Routes clicks to the crop activity's shapesClick.
 */
public final class ShapesClickListener implements View.OnClickListener {
    public final EditorCropActivity activity;

    public ShapesClickListener(EditorCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.shapesClick(view);
    }
}
