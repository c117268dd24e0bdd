// Stand-in for com.google.firebase.firestore.SnapshotMetadata: the in-memory store has no pending server writes.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
