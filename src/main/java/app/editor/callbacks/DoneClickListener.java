/*
 * Click adapter that sends the clicked view to EditorCropAdjustActivity.confirmCropClick. The
 * activity does the cropping and navigation; this class only forwards.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropAdjustActivity;

/**
 * Done button: crops to the mask and opens the editor.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final EditorCropAdjustActivity activity;

    public DoneClickListener(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmCropClick(view);
    }
}
