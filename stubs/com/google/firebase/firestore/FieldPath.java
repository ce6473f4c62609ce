// Stand-in for Firestore's FieldPath (firebase-firestore is not served): names a (nested) document field.
package com.google.firebase.firestore;

public final class FieldPath {
    final String path;

    private FieldPath(String path) {
        this.path = path;
    }

    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0) throw new IllegalArgumentException("Invalid field path. Provide at least one field name.");
        return new FieldPath(String.join(".", fieldNames));
    }

    @Override
    public String toString() {
        return path;
    }
}
