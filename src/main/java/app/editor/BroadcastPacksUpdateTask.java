/*
 * Sends two local broadcasts, "UPDATE_MY_PACKS" and then "UPDATE_MY_PACK", so that receivers in
 * this process can reload pack data. StickerEditTask posts it to the UI thread after an edited
 * sticker is saved.
 */
package app.editor;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Task for broadcasting pack updates
 */
public class BroadcastPacksUpdateTask implements Runnable {
    public final EditorV2Activity activity;
    
    public BroadcastPacksUpdateTask(EditorV2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // LocalBroadcastManager delivers only inside this app's process, and neither intent
        // carries extras, so receivers learn only that something changed.
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(activity);
        Intent updateMyPacksIntent = new Intent("UPDATE_MY_PACKS");
        broadcaster.sendBroadcast(updateMyPacksIntent);
        Intent updateMyPackIntent = new Intent("UPDATE_MY_PACK");
        broadcaster.sendBroadcast(updateMyPackIntent);
    }
}
