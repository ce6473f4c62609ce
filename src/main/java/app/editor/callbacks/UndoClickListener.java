/*
 * Click adapter that forwards the clicked view to EditorCropAdjustActivity.adjustEditorUndo; it
 * keeps only the activity reference.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropAdjustActivity;

/**
 * Undo button.
 */
public final class UndoClickListener implements View.OnClickListener {
    public final EditorCropAdjustActivity activity;

    public UndoClickListener(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.adjustEditorUndo(view);
    }
}
