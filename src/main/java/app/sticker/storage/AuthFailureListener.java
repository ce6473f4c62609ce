/*
 * On an authentication failure, logs the key authenticateUser with the exception to Crashlytics,
 * then sends the same SETUP_FAILURE local broadcast as a failed anonymous sign-in, using the
 * stored context.
 */
package app.sticker.storage;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnFailureListener;

public class AuthFailureListener implements OnFailureListener {

    public final Context context;

    public AuthFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Exception exception) {
        StickerHelper.logAndRecord("authenticateUser", exception);
        Intent intent = new Intent();
        intent.setAction("SETUP_FAILURE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
