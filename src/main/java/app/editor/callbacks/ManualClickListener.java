/*
 * Routes each click to the crop activity's manualClick and passes the clicked view; the activity
 * reference is its only state.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropActivity;

public final class ManualClickListener implements View.OnClickListener {
    public final EditorCropActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.manualClick(view);
    }

    public ManualClickListener(EditorCropActivity activity) {
        this.activity = activity;
    }
}
