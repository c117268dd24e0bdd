// Stands in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase Dynamic Links):
// builds links locally and reads the deep link from an Intent's data.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    /** Short links made in this run, mapped to their long links. */
    final Map<String, Uri> shortLinks = new HashMap<>();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /**
     * The result is null when the Intent has no data. A short link made here is expanded first;
     * the deep link is the "link" parameter of a dynamic link, or else the data itself.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        PendingDynamicLinkData result = null;
        if (data != null) {
            // Other short links come back unexpanded, since no server lookup happens; the SDK
            // resolves short links through its backend.
            Uri longLink = shortLinks.containsKey(data.toString()) ? shortLinks.get(data.toString()) : data;
            String link = longLink.isHierarchical() ? longLink.getQueryParameter("link") : null;
            result = new PendingDynamicLinkData(link != null ? Uri.parse(link) : longLink);
        }
        return complete(result);
    }

    static <T> Task<T> complete(T value) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(value));
        return source.getTask();
    }
}
