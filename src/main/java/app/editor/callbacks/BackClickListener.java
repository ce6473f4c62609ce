/*
 * Click adapter that lets a view's click-listener slot call EditorCropActivity.backClick, passing
 * the clicked view through unchanged.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * Routes clicks to the crop activity's backClick.
 */
public final class BackClickListener implements View.OnClickListener {
    public final EditorCropActivity activity;

    public BackClickListener(EditorCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.backClick(view);
    }
}
