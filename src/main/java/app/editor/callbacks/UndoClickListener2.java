/*
 * Passes each click to the editor activity's editorUndo method together with the clicked view.
 */
package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;

public final class UndoClickListener2 implements View.OnClickListener {
    public final EditorV2Activity activity;

    public UndoClickListener2(EditorV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.editorUndo(view);
    }
}
