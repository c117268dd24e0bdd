// Stand-in for com.google.firebase.firestore.DocumentSnapshot (one document's fields as read from the store).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Map;

public class DocumentSnapshot {
    final String path;
    final Map<String, Object> data; // null when the document does not exist; never changed after the read

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirebaseFirestore.copy(data, false);
    }

    /** A field's value; a dotted name reads into nested maps. */
    public Object get(String field) {
        Object v = FirebaseFirestore.field(data, field);
        return v == FirebaseFirestore.MISSING ? null : FirebaseFirestore.copy(v, false);
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public Timestamp getTimestamp(String field) {
        return typed(field, Timestamp.class);
    }

    /**
     * The metadata is always fresh here, so hasPendingWrites is false, unlike Firestore, whose
     * local writes report true until the server acknowledges them.
     */
    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }

    private <T> T typed(String field, Class<T> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(v);
    }
}
