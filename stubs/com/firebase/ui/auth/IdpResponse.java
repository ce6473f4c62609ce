// Plain stand-in for FirebaseUI's IdpResponse (firebase-ui-auth needs firebase-auth, which is not served): the
// sign-in screen here only cancels, and a canceled flow carries no response, so fromResultIntent gives null.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private IdpResponse() {
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        // Always null, where FirebaseUI reads the response from the result intent's extras.
        return null;
    }

    public FirebaseUiException getError() {
        // Always null, where FirebaseUI gives the error of a failed sign-in.
        return null;
    }
}
