// Stand-in for com.google.firebase.firestore.DocumentReference (one document path: reads, writes, listeners).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.done(new DocumentSnapshot(path, firestore.read(path)), null);
    }

    public Task<Void> set(Object data) {
        write(data, false);
        return FirebaseFirestore.done(null, null);
    }

    /** With SetOptions.merge(): the given fields (nested maps field by field) go into the existing document. */
    public Task<Void> set(Object data, SetOptions options) {
        // The options are ignored and every SetOptions acts as merge(), so a mergeFields list
        // changes nothing here, unlike the SDK.
        write(data, true);
        return FirebaseFirestore.done(null, null);
    }

    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> old = firestore.read(path);
            if (old == null) {
                return FirebaseFirestore.done(null, new FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> doc = (Map<String, Object>) FirebaseFirestore.copy(old, false);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Map<String, Object> parent = doc;
                String[] parts = e.getKey().split("\\.");
                for (int i = 0; i < parts.length - 1; i++) {
                    if (!(parent.get(parts[i]) instanceof Map)) parent.put(parts[i], new HashMap<String, Object>());
                    @SuppressWarnings("unchecked")
                    Map<String, Object> child = (Map<String, Object>) parent.get(parts[i]);
                    parent = child;
                }
                parent.put(parts[parts.length - 1], FirebaseFirestore.copy(e.getValue(), true));
            }
            firestore.put(path, doc);
        }
        return FirebaseFirestore.done(null, null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        // A trailing name with no value is dropped, and a name that is not a String fails with
        // ClassCastException; the SDK throws IllegalArgumentException for an odd-length list.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        firestore.put(path, null);
        return FirebaseFirestore.done(null, null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(null, path, listener);
    }

    @SuppressWarnings("unchecked")
    void write(Object data, boolean merge) {
        Object value = FirebaseFirestore.copy(data, true);
        if (!(value instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map");
        synchronized (firestore) {
            Map<String, Object> old = firestore.read(path);
            if (merge && old != null) {
                Map<String, Object> doc = (Map<String, Object>) FirebaseFirestore.copy(old, false);
                mergeInto(doc, (Map<String, Object>) value);
                value = doc;
            }
            firestore.put(path, (Map<String, Object>) value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object old = target.get(e.getKey());
            if (e.getValue() instanceof Map && !((Map<?, ?>) e.getValue()).isEmpty() && old instanceof Map) {
                mergeInto((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                target.put(e.getKey(), e.getValue());
            }
        }
    }
}
