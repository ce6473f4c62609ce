// Stand-in for Firestore's Query (firebase-firestore is not served): runs over the documents of one collection
// of the in-process store. Filters (equal, in, array-contains), order (documents lacking an order field are left
// out, ties go by document id), the startAfter cursor and limit work as Firestore documents them.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private static final int EQUAL = 0, IN = 1, ARRAY_CONTAINS = 2;

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters = new ArrayList<>(); // {field, op, value}
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    private long limit = -1;
    private DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(firestore, path);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.limit = limit;
        q.startAfter = startAfter;
        return q;
    }

    private Query where(String field, int op, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, op, Values.normalize(value)});
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, EQUAL, value);
    }

    public Query whereIn(String field, List<?> values) {
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        return where(field, IN, values);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, ARRAY_CONTAINS, value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        // An orderBy after startAfter is accepted and the cursor then takes the new field in,
        // where Firestore throws IllegalArgumentException.
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid.");
        Query q = copy();
        q.limit = limit;
        return q;
    }

    /** Starts after the given document, by the values of this query's order fields and then its id. */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot that doesn't exist for startAfter().");
        }
        // A snapshot lacking one of the order fields is accepted and that field compares as null,
        // where Firestore throws IllegalArgumentException.
        Query q = copy();
        q.startAfter = snapshot;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (QueryDocumentSnapshot doc : firestore.readAll(path)) {
            if (matches(doc)) docs.add(doc);
        }
        Comparator<DocumentSnapshot> order = order();
        Collections.sort(docs, order);
        if (startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot doc : docs) {
                if (order.compare(doc, startAfter) > 0) after.add(doc);
            }
            docs = after;
        }
        if (limit >= 0 && docs.size() > limit) docs = new ArrayList<>(docs.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(docs));
    }

    private boolean matches(DocumentSnapshot doc) {
        for (String field : orderFields) {
            if (Values.field(doc.data, field) == Values.MISSING) return false;
        }
        for (Object[] f : filters) {
            Object v = Values.field(doc.data, (String) f[0]);
            if (v == Values.MISSING) return false;
            int op = (Integer) f[1];
            boolean ok = false;
            if (op == EQUAL) {
                ok = Values.compare(v, f[2]) == 0;
            } else {
                List<?> candidates = op == IN ? (List<?>) f[2] : v instanceof List ? (List<?>) v : Collections.emptyList();
                Object wanted = op == IN ? v : f[2];
                for (Object c : candidates) ok |= Values.compare(c, wanted) == 0;
            }
            if (!ok) return false;
        }
        return true;
    }

    private Comparator<DocumentSnapshot> order() {
        return (a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                Object va = Values.field(a.data, orderFields.get(i));
                Object vb = Values.field(b.data, orderFields.get(i));
                int c = Values.compare(va == Values.MISSING ? null : va, vb == Values.MISSING ? null : vb);
                if (c != 0) return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
            }
            int c = a.getId().compareTo(b.getId());
            boolean descending = !orderDirections.isEmpty()
                    && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING;
            return descending ? -c : c;
        };
    }
}
