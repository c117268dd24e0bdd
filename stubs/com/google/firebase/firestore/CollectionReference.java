// Stand-in for com.google.firebase.firestore.CollectionReference (a collection path: its documents and a Query on all of them).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document() {
        return document(FirebaseFirestore.autoId());
    }

    /**
     * Joined unchecked; the SDK throws IllegalArgumentException when the path names no document.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + documentPath);
    }

    /** Writes the data as a new document with an automatic id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        ref.write(data, false);
        return FirebaseFirestore.done(ref, null);
    }
}
