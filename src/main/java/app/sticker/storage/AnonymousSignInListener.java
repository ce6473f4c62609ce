/*
 * Handles the end of an anonymous Firebase sign-in. A successful sign-in starts the sticker pack
 * check through StickerHelper, which later broadcasts SETUP_PROGRESS or SETUP_COMPLETE. A failed
 * one sends a SETUP_FAILURE local broadcast and logs a Crashlytics breadcrumb.
 */
package app.sticker.storage;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AnonymousSignInListener implements OnCompleteListener<AuthResult> {

    public final FirebaseAuth auth;
    public final Context context;

    public AnonymousSignInListener(FirebaseAuth auth, Context context) {
        this.auth = auth;
        this.context = context;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // With a null auth the result is ignored and nothing is broadcast.
        if (auth != null)
            try {
                if (task.isSuccessful()) StickerHelper.startPackCheck(context);
                else {
                    Intent intent = new Intent();
                    intent.setAction("SETUP_FAILURE");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    StickerHelper.logBreadcrumb("signInAnonymously SETUP_FAILURE");
                }

            } catch (Exception e) {
                // Exceptions from starting the check or sending the broadcast are recorded to
                // Crashlytics instead of escaping the task callback.
                StickerHelper.recordException(e);
                e.printStackTrace();
            }
    }

}
