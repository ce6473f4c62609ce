package app.editor;

import androidx.fragment.app.FragmentManager;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Listener for back stack changes
 */
public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final EditorV2Activity activity;
    
    public BackStackListener(EditorV2Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Called on each back stack change. The editor resets only once the stack is empty.
     */
    @Override
    public void onBackStackChanged() {
        // Back stack empty: restore the main editor state
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.photoEditor.clearSelection();
            activity.restoreMainLayout();
        }
    }
}
