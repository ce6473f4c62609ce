// Stand-in for Firestore's SetOptions (firebase-firestore is not served): merge() makes DocumentReference.set
// merge into the stored document instead of replacing it.
package com.google.firebase.firestore;

/**
 * Only merge() is offered here; Firestore's SetOptions also has mergeFields for merging only named
 * fields.
 */
public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions(true);
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
