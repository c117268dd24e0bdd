// Stands in for com.google.firebase.storage.FirebaseStorage (Firebase Cloud Storage): hands out
// references; nothing is uploaded or downloaded.
package com.google.firebase.storage;

import android.net.Uri;

import java.util.List;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static final String DEFAULT_BUCKET = "default-bucket";

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Root of the default bucket. */
    public StorageReference getReference() {
        // The bucket is a fixed name here, whereas Firebase takes it from the app's storageBucket
        // option.
        return new StorageReference(DEFAULT_BUCKET, "");
    }

    /** Accepts gs://bucket/path and https://firebasestorage.googleapis.com/v0/b/bucket/o/path URLs. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("gs".equals(uri.getScheme()) && uri.getAuthority() != null) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            return new StorageReference(uri.getAuthority(), path.startsWith("/") ? path.substring(1) : path);
        }
        List<String> segments = uri.getPathSegments();
        if (("https".equals(uri.getScheme()) || "http".equals(uri.getScheme()))
                && "firebasestorage.googleapis.com".equals(uri.getHost())
                && segments.size() >= 4 && "v0".equals(segments.get(0)) && "b".equals(segments.get(1))
                && "o".equals(segments.get(3))) {
            return new StorageReference(segments.get(2), segments.size() > 4 ? segments.get(4) : "");
        }
        throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket."
                + " Please obtain a URL using the Firebase Console or getDownloadUrl().");
    }
}
