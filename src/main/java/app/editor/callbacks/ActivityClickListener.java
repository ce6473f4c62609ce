/*
 * Forwards each click on the view it is attached to into the editor activity's onActionClick,
 * without passing the clicked view along.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

public final class ActivityClickListener implements View.OnClickListener {
    public final EditorV2Activity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onActionClick();
    }

    public ActivityClickListener(EditorV2Activity activity) {
        this.activity = activity;
    }
}
