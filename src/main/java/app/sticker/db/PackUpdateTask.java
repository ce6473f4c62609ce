/*
 * Saves one sticker pack through AppPreferences.savePack on a background thread. It then sends a
 * local UPDATE_MY_PACKS broadcast from onPostExecute on the main thread so that receivers can
 * refresh. Only the first vararg pack is used.
 */
package app.sticker.db;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvolor.emoji.MyStickerPack;

import app.sticker.AppPreferences;

public class PackUpdateTask extends AsyncTask<MyStickerPack, Void, MyStickerPack> {

    public Context context;

    public PackUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public MyStickerPack doInBackground(MyStickerPack... pack) {
        try {
            // Without a context the pack is not saved and the result is null.
            if (context == null) return null;
            AppPreferences.savePack(pack[0]);
            return pack[0];
        } catch (Exception e) {
            // A failed save is logged and the pack is still returned, so the broadcast below is
            // sent whether or not saving succeeded.
            e.printStackTrace();
            return pack[0];
        }
    }

    @Override
    public void onPostExecute(MyStickerPack pack) {
        try {
            // The intent carries only the action string, not the pack, so receivers must reload
            // whatever data they show.
            Intent intent = new Intent();
            intent.setAction("UPDATE_MY_PACKS");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
