// Stands in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): anonymous sign-in
// kept in memory; tasks complete on the main looper like the real client.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    /**
     * No FirebaseApp.initializeApp call is needed first, unlike the SDK, which throws
     * IllegalStateException when no default app exists.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in with a new user (fresh 28-character uid) unless one is already signed in. */
    public Task<AuthResult> signInAnonymously() {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (currentUser == null) {
                StringBuilder uid = new StringBuilder();
                for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
                currentUser = new FirebaseUser(uid.toString());
            }
            source.setResult(new AuthResult() {});
        });
        return source.getTask();
    }

    /** Forgets the signed-in user (tests use it to start signed out). */
    public void signOut() {
        currentUser = null;
    }
}
