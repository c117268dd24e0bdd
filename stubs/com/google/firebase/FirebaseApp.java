// Stand-in for com.google.firebase.FirebaseApp (Firebase SDK start-up): plain stand-in, no services to start.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * The context is ignored here; the SDK builds the default app from options in resources and
     * returns null when none exist.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
