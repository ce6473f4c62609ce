package app.editor.callbacks;

import android.view.View;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * When run, sets the editor's size preview view to GONE, so it stops taking layout space.
 */
public final class HidePreviewRunnable implements Runnable {
    public final EditorV2Activity activity;

    @Override
    public final void run() {
        EditorV2Activity activity = this.activity;
        activity.findViewById(R.id.size_image_preview).setVisibility(View.GONE);
    }

    public HidePreviewRunnable(EditorV2Activity activity) {
        this.activity = activity;
    }
}
