// Stands in for com.google.firebase.storage.StorageReference (Firebase Cloud Storage): a bucket and
// an object path. Glide has no loader for it unless one is registered, so such loads fail.
package com.google.firebase.storage;

/**
 * Lacks child(), getDownloadUrl() and uploads, unlike the real StorageReference.
 */
public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
