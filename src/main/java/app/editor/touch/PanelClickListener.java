/*
 * Click listener that clears the editor panel's selection whenever its view is clicked.
 */
package app.editor.touch;

import android.view.View;

public class PanelClickListener implements View.OnClickListener {
    public final PhotoEditor panel;
    public PanelClickListener(PhotoEditor panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
         panel.clearSelection();
    }
}
