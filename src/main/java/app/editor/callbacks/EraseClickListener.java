/*
 * Click adapter that forwards the clicked view to the adjust activity's clearclick; it stores only
 * the activity given at construction.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropAdjustActivity;

/**
 * Erase button: switches the brush to the eraser.
 */
public final class EraseClickListener implements View.OnClickListener {
    public final EditorCropAdjustActivity activity;

    public EraseClickListener(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.clearclick(view);
    }
}
