/*
 * Makes the crop-adjust activity's size_adj_preview view visible. The view is looked up again on
 * each run, so the activity's content must already contain that id when this runs.
 */
package app.editor.callbacks;

import android.view.View;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropAdjustActivity;

/**
 * Shows the size preview when posted or run.
 */
public final class ShowPreviewRunnable implements Runnable {
    public final EditorCropAdjustActivity activity;
    public ShowPreviewRunnable(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        activity.findViewById(R.id.size_adj_preview).setVisibility(View.VISIBLE);
    }
}
