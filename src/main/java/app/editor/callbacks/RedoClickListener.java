/*
 * Click adapter that forwards the clicked view to EditorCropAdjustActivity.adjustEditorRedo. The
 * activity owns the redo history; this class only relays the click.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropAdjustActivity;

/**
 * Redo button.
 */
public final class RedoClickListener implements View.OnClickListener {
    public final EditorCropAdjustActivity activity;

    public RedoClickListener(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.adjustEditorRedo(view);
    }
}
