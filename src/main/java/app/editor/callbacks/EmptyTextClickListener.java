/*
 * On each click, opens the editor activity's text editor with empty text and a null second
 * argument, whichever view was clicked.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

public final class EmptyTextClickListener implements View.OnClickListener {
    public final EditorV2Activity activity;
    public EmptyTextClickListener(EditorV2Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.openTextEditor("", null);
    }
}
