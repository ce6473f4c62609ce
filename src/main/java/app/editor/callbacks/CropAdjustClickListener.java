/*
 * Forwards each click on its view to the crop-adjust activity's bruc method, passing the clicked
 * view along unchanged.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropAdjustActivity;

public final class CropAdjustClickListener implements View.OnClickListener {
    public final EditorCropAdjustActivity activity;

    public CropAdjustClickListener(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.bruc(view);
    }
}
