package app.editor;

import android.content.Intent;

/**
 * Task for broadcasting pack updates
 */
public class BroadcastPacksUpdateTask implements Runnable {
    public final EditorActivity activity;
    
    public BroadcastPacksUpdateTask(EditorActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Sends UPDATE_MY_PACKS, then UPDATE_MY_PACK. DelayedSaveTask sends the same pair, so keep
     * both in step.
     */
    @Override
    public void run() {
        e.u.a.a broadcaster = e.u.a.a.a(activity);
        Intent updateMyPacksIntent = new Intent("UPDATE_MY_PACKS");
        broadcaster.c(updateMyPacksIntent);
        Intent updateMyPackIntent = new Intent("UPDATE_MY_PACK");
        broadcaster.c(updateMyPackIntent);
    }
}
