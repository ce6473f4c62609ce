package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * Forwards clicks to the crop activity's autoCropClick, passing the clicked view unchanged.
 */
public final class AutoCropClickListener implements View.OnClickListener {
    public final EditorCropActivity f$0;

    @Override
    public final void onClick(View view) {
        this.f$0.autoCropClick(view);
    }

    public AutoCropClickListener(EditorCropActivity activity) {
        this.f$0 = activity;
    }
}
