/*
 * Application subclass that keeps a reference to the current screen and runs two ad flows on it.
 * Each ad method builds a default AdRequest, waits for the asynchronous load callback, and only
 * then shows the ad on whatever Activity is stored at that moment. A screen must therefore call
 * setActivity before it asks for an ad. The rewarded flow goes one step further: when the user
 * earns the reward, sumarPuntos reads the signed-in user's USUARIOS document from Firestore and
 * writes back a higher COINS total with a server timestamp. Load failures are only logged and
 * nothing retries.
 */
package movil.app.zonahack;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * The application. Screens store themselves with setActivity before asking for a full-screen ad,
 * because an ad can only be shown on an Activity.
 */
public class GlobalClase extends Application {
    private static final String TAG = "GlobalClase";
    private static final String ID_INTERSTICIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ID_RECOMPENSADO = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Read inside the load callbacks, not when the ad is requested, so a screen stored after the
     * request but before the load completes is the one the ad appears on. While it is null, loaded
     * ads are dropped.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads an interstitial and shows it on the stored activity as soon as it arrives.
     */
    public void anunciointersticial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, ID_INTERSTICIAL, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // With no stored screen the loaded ad is discarded, and a later call has to load a
                // fresh one.
                if (activity != null) {
                    interstitialAd.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Callers get no signal of the failure and no retry happens.
                Log.d(TAG, loadAdError.getMessage());
            }
        });
    }

    /**
     * Loads a rewarded ad and shows it on the stored activity. The reward amount is added to the
     * user's COINS, and FECHACOIN records when.
     */
    public void recompensado() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, ID_RECOMPENSADO, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                if (activity == null) {
                    return;
                }
                // The listener runs only when the SDK grants the reward, so closing the ad early
                // adds nothing.
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        sumarPuntos(rewardItem.getAmount());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
            }
        });
    }

    /**
     * Adds rewardAmount, taken as reported by the ad, to the COINS of the USUARIOS document keyed
     * by the Firebase Auth uid. Without a signed-in user the reward is dropped silently.
     */
    private void sumarPuntos(int rewardAmount) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("USUARIOS").document(currentUser.getUid()).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // There are two failure toasts: one when the read itself failed, and one
                        // when the read worked but no document exists for this uid. In both cases
                        // nothing is written.
                        if (task.isSuccessful()) {
                            DocumentSnapshot doc = task.getResult();
                            if (doc.exists()) {
                                // A missing COINS field counts as 0, so with a reward of 10 an
                                // absent field becomes 10 and a stored 40 becomes 50.
                                long sumar = 0;
                                Object coins = doc.get("COINS");
                                if (coins != null) {
                                    // Firestore returns whole numbers as Long, whose text parses
                                    // back to the same value.
                                    sumar = Long.parseLong(coins.toString());
                                }
                                Map<String, Object> cambios = new HashMap<>();
                                cambios.put("COINS", sumar + rewardAmount);
                                // The Firestore server fills in this timestamp when the write
                                // lands, not the device clock.
                                cambios.put("FECHACOIN", FieldValue.serverTimestamp());
                                // update changes only these two fields and needs an existing
                                // document, which the exists check above confirmed. Its result is
                                // not observed.
                                db.collection("USUARIOS").document(currentUser.getUid()).update(cambios);
                            } else {
                                Toast.makeText(getApplicationContext(), "No se encuentra registrado", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Error al leer registro", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
