/*
 * Click adapter that forwards the clicked view to EditorCropAdjustActivity.cancelCropClick; it
 * holds no state beyond the activity given at construction.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropAdjustActivity;

/**
 * Back button: leaves the adjust screen without saving.
 */
public final class BackClickListener2 implements View.OnClickListener {
    public final EditorCropAdjustActivity activity;

    public BackClickListener2(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cancelCropClick(view);
    }
}
