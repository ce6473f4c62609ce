// Stand-in for Firestore's DocumentReference (firebase-firestore is not served): reads and writes one document
// of the in-process store. Writes apply at once; the returned Tasks are complete, and their listeners run on the
// main thread as with the real library.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collection + "/" + id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(collection, id)));
    }

    public Task<Void> set(Object data) {
        firestore.write(collection, id, asMap(data));
        return Tasks.forResult(null);
    }

    /** With SetOptions.merge() the given fields are merged into the existing document. */
    public Task<Void> set(Object data, SetOptions options) {
        synchronized (firestore) {
            Map<String, Object> current = options.merge ? firestore.read(collection, id) : null;
            if (current != null) {
                Values.merge(current, Values.normalizeMap(asMap(data)));
                firestore.write(collection, id, current);
            } else {
                firestore.write(collection, id, asMap(data));
            }
        }
        return Tasks.forResult(null);
    }

    /** Sets the given (dotted) fields of an existing document; fails with NOT_FOUND if there is none. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> current = firestore.read(collection, id);
            if (current == null) {
                // This exception carries no code, where Firestore's reports NOT_FOUND through
                // getCode().
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + getPath()));
            }
            for (Map.Entry<String, Object> e : data.entrySet()) Values.put(current, e.getKey(), Values.normalize(e.getValue()));
            firestore.write(collection, id, current);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(collection, id, null);
        return Tasks.forResult(null);
    }

    private static Map<?, ?> asMap(Object data) {
        if (!(data instanceof Map)) {
            // Firestore also maps plain Java objects by their getters and public fields; here
            // anything but a Map is refused.
            throw new IllegalArgumentException("This stand-in stores maps only, not " + data.getClass().getName());
        }
        return (Map<?, ?>) data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
