package app.editor;

import e.p.b.e0;

/**
 * Listener for back stack changes
 */
public class BackStackListener implements e0.m_2 {
    public final EditorActivity activity;
    
    public BackStackListener(EditorActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Called on each back stack change. The editor resets only once the stack is empty.
     */
    @Override
    public void a() {
        activity.W().K();
        // Back stack empty: restore the main editor state
        if (activity.W().K() == 0) {
            activity.photoEditor.m();
            activity.showMainToolbar();
        }
    }
}
