/*
 * Routes each click to the editor activity's editTextDone method with the clicked view as
 * argument. The listener keeps only the activity reference.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

public final class EditDoneClickListener implements View.OnClickListener {
    public final EditorV2Activity activity;

    public EditDoneClickListener(EditorV2Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.editTextDone(view);
    }
}
