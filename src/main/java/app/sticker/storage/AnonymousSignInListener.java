package app.sticker.storage;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import g.i.b.b.n.j_2;

/**
 * Reacts to the anonymous sign-in result: success starts the pack check, failure broadcasts
 * SETUP_FAILURE locally.
 */
public class AnonymousSignInListener implements g.i.b.b.n.e_2<g.i.d.s.e_2> {

    public final FirebaseAuth auth;
    public final Context context;

    public AnonymousSignInListener(FirebaseAuth auth, Context context) {
        this.auth = auth;
        this.context = context;
    }

    @Override
    public void a(j_2<g.i.d.s.e_2> task) {
        // With a null auth nothing happens, not even a failure broadcast.
        if (auth != null)
            try {
                if (task.u()) StickerHelper.startPackCheck(context);
                else {
                    Intent intent = new Intent();
                    intent.setAction("SETUP_FAILURE");
                    e.u.a.a.a(context).c(intent);
                    StickerHelper.logBreadcrumb("signInAnonymously SETUP_FAILURE");
                }

            } catch (Exception e) {
                StickerHelper.recordException2(e);
                e.printStackTrace();
            }
    }

}
