// Stand-in for FirebaseFirestoreException (firebase-firestore is not served): the error a failed store call
// reports.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Firestore's constructor also requires an error Code.
     */
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
