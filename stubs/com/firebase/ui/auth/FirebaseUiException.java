// Plain stand-in for FirebaseUI's FirebaseUiException (firebase-ui-auth needs firebase-auth, not served).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    public FirebaseUiException(String message) {
        super(message);
    }
}
