/*
 * Full-screen activity that shows a web page in a WebView and, as it opens, loads and immediately
 * shows a rewarded ad. The page address comes from the launching intent's "url" extra.
 * loadRewardedAd starts the ad request; its success callback stores the ad and calls
 * showRewardedVideo, whose reward listener adds the reward amount to the signed-in user's COINS
 * field in the Firestore USUARIOS collection. rewardedAd is the shared state: it is set on load
 * and cleared on load failure, show failure or dismissal.
 */
package movil.app.zonahack.navegadores;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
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

import movil.app.zonahack.R;

public class Navegador extends AppCompatActivity {
    private WebView wvnavegador;

    private RewardedAd rewardedAd;
    /**
     * Read once when the activity object is created; a user who signs in afterwards is not seen by
     * this instance.
     */
    FirebaseUser currentUser= FirebaseAuth.getInstance().getCurrentUser();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Ad unit identifier passed to RewardedAd.load.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navegador);
        // The ad shows asynchronously whenever the load callback arrives, independent of the page
        // loading below.
        loadRewardedAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the navigation bar in addition to the status bar hidden by FLAG_FULLSCREEN.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        this.wvnavegador=findViewById(R.id.web);
        WebSettings ajustes=wvnavegador.getSettings();
        WebChromeClient chromeClient=new WebChromeClient();
        WebViewClient webViewClient=new WebViewClient();


        // getStringExtra returns null when the intent carries no "url" extra.
        this.wvnavegador.loadUrl(getIntent().getStringExtra("url"));
        this.wvnavegador.setWebChromeClient(new WebChromeClient());
        wvnavegador.getSettings().setPluginState(WebSettings.PluginState.ON);

        wvnavegador.getSettings().setJavaScriptEnabled(true);
        wvnavegador.getSettings().setAllowFileAccess(true);



    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    private void showRewardedVideo() {
        // Covers both the case where no ad has loaded yet and the case where the last one was
        // already consumed.
        if (rewardedAd == null) {
            return;
        }
        // Establecer la devolución de llamada para eventos de anuncios
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Clearing the reference lets loadRewardedAd request a new ad on its next call,
                // since it only loads when the field is null.
                rewardedAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {

            }

            @Override
            public void onAdDismissedFullScreenContent() {

                // A rewarded ad object can be shown only once, so the dismissed ad is dropped.
                rewardedAd = null;
            }
        });
        // Mostrar el anuncio y otorgar la recompensa al usuario
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();
                //asignar las monedas
                if(currentUser != null){
                    // The coin total is read first and then written back, so the new value depends
                    // on what this read returned.
                    db.collection("USUARIOS").document(currentUser.getUid()).get()
                            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                    if (task.isSuccessful()) {
                                        DocumentSnapshot document = task.getResult();
                                        if (document.exists()) {
                                            // A missing COINS field counts as zero.
                                            int coin = 0;

                                            if (document.get("COINS") == null){

                                            }else{
                                                // COINS may be stored as any type whose toString
                                                // parses as an int; non-integer text makes parseInt
                                                // throw.
                                                coin = Integer.parseInt(document.get("COINS").toString());
                                            }

                                            // Worked example: COINS 15 and a reward amount of 10
                                            // write 25.
                                            int coinmas = coin+rewardAmount;
                                            db.collection("USUARIOS").document(currentUser.getUid()).update("COINS",coinmas);
                                            // A separate update records the server time of the
                                            // credit in FECHACOIN.
                                            db.collection("USUARIOS").document(currentUser.getUid()).update("FECHACOIN", FieldValue.serverTimestamp() );

                                        } else {
                                            // Reached when the user is signed in but has no
                                            // USUARIOS document under their uid.
                                            Toast.makeText(getApplicationContext(), "No se encuentra registrado", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error al leer registro", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }

            }
        });
    }
    private void loadRewardedAd() {
        // Prevents a second load while an ad is already held.
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, AD_UNIT_ID, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            // Shows the ad as soon as it loads, without any user action.
                            showRewardedVideo();
                        }
                    });
        }
    }

}
