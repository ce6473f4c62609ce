// Stand-in for Cloud Firestore's entry point (firebase-firestore is not served): an in-process document store.
// Each collection path maps document ids to their data; the data lives in this process only. Tests seed it
// through the same calls the app makes, e.g. collection("Packs").document("p1").set(map).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    // collection path -> document id -> stored (normalized) data
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here, where Firestore's getInstance throws
        // IllegalStateException until the default app is initialized.
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // The path is not checked, where Firestore rejects null, empty and paths that name a
        // document rather than a collection.
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String collection, String id) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        return data == null ? null : Values.normalizeMap(data);
    }

    synchronized void write(String collection, String id, Map<?, ?> data) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        if (docs == null) {
            docs = new TreeMap<>();
            collections.put(collection, docs);
        }
        if (data == null) {
            docs.remove(id);
        } else {
            docs.put(id, Values.normalizeMap(data));
        }
    }

    /** Copies of all documents of a collection, in id order. */
    synchronized List<QueryDocumentSnapshot> readAll(String collection) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                out.add(new QueryDocumentSnapshot(new DocumentReference(this, collection, e.getKey()),
                        Values.normalizeMap(e.getValue())));
            }
        }
        return out;
    }
}
