package app.editor.callbacks;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropAdjustActivity;
import com.garvolor.emoji.maker.views.DrawImageSizePreview;

/**
 * Shows the size preview when posted or run; 0 is View.VISIBLE.
 */
public final class ShowPreviewRunnable implements Runnable {
    public final EditorCropAdjustActivity activity;
    public ShowPreviewRunnable(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        ((DrawImageSizePreview) activity.findViewById(R.id.size_adj_preview)).setVisibility(0);
    }
}
