/*
 * Broadcast receiver that reloads the owning activity's sticker packs when it gets an intent whose
 * action is "UPDATE_MY_PACKS"; intents with any other action are ignored.
 */
package app.sticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvolor.emoji.MyStickerPacksListActivity;

public class MyPacksUpdateReceiver extends BroadcastReceiver {
    public final MyStickerPacksListActivity activity;
    public MyPacksUpdateReceiver(MyStickerPacksListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("UPDATE_MY_PACKS")) {
            activity.loadStickerPacks();
        }
    }
}
