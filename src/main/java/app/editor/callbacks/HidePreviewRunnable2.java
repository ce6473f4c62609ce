package app.editor.callbacks;

import android.view.View;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropAdjustActivity;

/**
 * Hides the size preview when posted or run, so it frees its layout space.
 */
public final class HidePreviewRunnable2 implements Runnable {
    public final EditorCropAdjustActivity activity;
    public HidePreviewRunnable2(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        activity.findViewById(R.id.size_adj_preview).setVisibility(View.GONE);
    }
}
