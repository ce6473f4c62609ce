package app.editor.callbacks;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropAdjustActivity;
import com.garvolor.emoji.maker.views.DrawImageSizePreview;

/**
 * Hides the size preview when posted or run; 8 is View.GONE, so it frees its layout space.
 */
public final class HidePreviewRunnable2 implements Runnable {
    public final EditorCropAdjustActivity activity;
    public HidePreviewRunnable2(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        ((DrawImageSizePreview) activity.findViewById(R.id.size_adj_preview)).setVisibility(8);
    }
}
