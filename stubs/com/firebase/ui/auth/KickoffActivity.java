// Plain stand-in for FirebaseUI's sign-in screen (firebase-ui-auth needs firebase-auth, which is not served):
// there are no accounts to sign in to, so it ends at once with RESULT_CANCELED. Needs a manifest entry.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public class KickoffActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
