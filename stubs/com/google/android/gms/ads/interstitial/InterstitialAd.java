// Stands in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads): every load
// succeeds and calls back on the main looper; the app sets no callbacks on it, so show() only logs the showing
// (tag "Ads", as the SDK logs).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = new InterstitialAd();
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public void show(Activity activity) {
        // Starts no ad activity, so the caller stays in front, unlike the SDK.
        Log.i("Ads", "Interstitial shown on " + activity.getClass().getName());
    }
}
