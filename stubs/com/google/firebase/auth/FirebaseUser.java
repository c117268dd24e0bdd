// Stands in for com.google.firebase.auth.FirebaseUser (Firebase Authentication): uid and display name.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseUser {
    private final String uid;
    private String displayName;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Only this in-memory object changes; the SDK also saves the change on the server.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.displayNameSet) displayName = request.displayName;
            source.setResult(null);
        });
        return source.getTask();
    }
}
