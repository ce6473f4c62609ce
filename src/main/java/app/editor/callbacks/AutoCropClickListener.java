/*
 * Routes each click to the crop activity's autoCropClick and passes the clicked view, so the
 * activity can tell where it came from.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropActivity;

public final class AutoCropClickListener implements View.OnClickListener {
    public final EditorCropActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.autoCropClick(view);
    }

    public AutoCropClickListener(EditorCropActivity activity) {
        this.activity = activity;
    }
}
