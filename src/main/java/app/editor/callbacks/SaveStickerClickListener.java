package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Routes clicks to the editor activity's apply (save), passing along the clicked view.
 */
public final class SaveStickerClickListener implements View.OnClickListener {
    public final EditorV2Activity activity;

    @Override
    public final void onClick(View view) {
        this.activity.apply(view);
    }

    public SaveStickerClickListener(EditorV2Activity activity) {
        this.activity = activity;
    }
}
