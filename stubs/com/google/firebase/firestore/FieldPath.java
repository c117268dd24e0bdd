// Stand-in for com.google.firebase.firestore.FieldPath: only documentId(), the path a query orders by to use the document id.
package com.google.firebase.firestore;

public final class FieldPath {
    private static final FieldPath DOCUMENT_ID = new FieldPath("__name__");

    final String path;

    private FieldPath(String path) {
        this.path = path;
    }

    public static FieldPath documentId() {
        return DOCUMENT_ID;
    }
}
