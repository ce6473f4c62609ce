package app.sticker.storage;

import android.content.Context;
import android.content.Intent;

/**
 * Auth failure is logged and recorded with Crashlytics, then SETUP_FAILURE is broadcast locally.
 */
public class AuthFailureListener implements g.i.b.b.n.f_2 {

    public final Context context;

    public AuthFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void d(Exception exception) {
        StickerHelper.logAndRecord("authenticateUser", exception);
        Intent intent = new Intent();
        intent.setAction("SETUP_FAILURE");
        e.u.a.a.a(context).c(intent);
    }
}
