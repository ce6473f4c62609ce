package app.editor.callbacks;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.views.DrawImageSizePreview;

/**
 * When run, sets the editor's size preview view to GONE (8), so it stops taking layout space.
 */
public final class HidePreviewRunnable implements Runnable {
    public final EditorV2Activity activity;

    @Override
    public final void run() {
        EditorV2Activity activity = this.activity;
        ((DrawImageSizePreview) activity.findViewById(R.id.size_image_preview)).setVisibility(8);
    }

    public HidePreviewRunnable(EditorV2Activity activity) {
        this.activity = activity;
    }
}
