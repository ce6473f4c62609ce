package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * Forwards clicks to the crop activity's manualClick, passing the clicked view unchanged.
 */
public final class ManualClickListener implements View.OnClickListener {
    public final EditorCropActivity f$0;

    @Override
    public final void onClick(View view) {
        this.f$0.manualClick(view);
    }

    public ManualClickListener(EditorCropActivity activity) {
        this.f$0 = activity;
    }
}
