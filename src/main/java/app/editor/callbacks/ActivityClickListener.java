package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Forwards clicks to the editor's onActionClick; the clicked view is not passed.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final EditorV2Activity f$0;

    @Override
    public final void onClick(View view) {
        this.f$0.onActionClick();
    }

    public ActivityClickListener(EditorV2Activity activity) {
        this.f$0 = activity;
    }
}
