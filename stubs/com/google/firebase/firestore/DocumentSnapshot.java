// Stand-in for Firestore's DocumentSnapshot (firebase-firestore is not served): a copy of one document of the
// in-process store as it was when read, with Firestore's typed getters (numbers come back as Long or Double,
// dates as Timestamp, arrays as List, maps as Map). Field names may be dotted paths into nested maps.
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : Values.normalizeMap(data);
    }

    public boolean contains(String field) {
        return data != null && Values.field(data, field) != Values.MISSING;
    }

    public Object get(String field) {
        if (data == null) return null;
        Object v = Values.field(data, field);
        return v == Values.MISSING ? null : Values.normalize(v);
    }

    public <T> T get(String field, Class<T> valueType) {
        return Values.convert(get(field), valueType);
    }

    public String getString(String field) {
        return get(field, String.class);
    }

    public Long getLong(String field) {
        return get(field, Long.class);
    }

    public Boolean getBoolean(String field) {
        return get(field, Boolean.class);
    }

    public Date getDate(String field) {
        return get(field, Date.class);
    }
}
