// Stands in for com.facebook.FacebookSdk (Facebook SDK): only the application context, which the
// real SDK takes at start-up from its init provider; here it is the running Application.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
