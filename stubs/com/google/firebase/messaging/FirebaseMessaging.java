// Stands in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging): topic
// subscriptions kept in a set and one registration token per run; no messages are delivered.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private final Set<String> topics = new LinkedHashSet<>();
    private final SecureRandom random = new SecureRandom();
    private String token;
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Any topic string is kept here, even an empty one, whereas Firebase rejects names outside its
     * allowed topic pattern.
     */
    public Task<Void> subscribeToTopic(String topic) {
        return complete(() -> { topics.add(topic); return null; });
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return complete(() -> { topics.remove(topic); return null; });
    }

    /** The token has the usual shape: an instance id, ":APA91b" and a random tail. */
    public Task<String> getToken() {
        return complete(() -> {
            if (token == null) token = random(22) + ":APA91b" + random(134);
            return token;
        });
    }

    /**
     * The flag is only stored, whereas in Firebase enabling auto-init also triggers token
     * generation.
     */
    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    private String random(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        return text.toString();
    }

    private <T> Task<T> complete(java.util.concurrent.Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
