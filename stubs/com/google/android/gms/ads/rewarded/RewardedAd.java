// Stands in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads): every load
// succeeds; show() reports shown, impression, the reward (amount from system property "ads.reward",
// default 10, type "coins") and dismissed, on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /**
     * The context, ad unit id and request are ignored; the SDK fetches an ad over the network and
     * can call onAdFailedToLoad instead.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        RewardedAd ad = new RewardedAd();
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * The activity is ignored and nothing appears on screen.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            int amount = Integer.getInteger("ads.reward", 10);
            listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return amount;
                }

                @Override
                public String getType() {
                    return "coins";
                }
            });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
