/*
 * Sets up the same full-screen, JavaScript-enabled WebView on the "url" extra and then decides
 * whether to show an ad. loadAd reads the signed-in user's document in USUARIOS. Only when its
 * PRIME field equals false does it initialize the Mobile Ads SDK. Inside the SDK's completion
 * callback it registers this activity with GlobalClase and calls anunciointersticial, so the
 * activity is always set before the ad call.
 */
package movil.app.zonahack.navegadores

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R

class NavegadorEspecialFutbol : AppCompatActivity() {
    private var wvnavegador: WebView? = null
    private val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    private var rewardedAd: RewardedAd? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var db = FirebaseFirestore.getInstance()
    var currentUser = FirebaseAuth.getInstance().currentUser
    private var progress: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navegador_especial)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        wvnavegador = findViewById(R.id.web)
        wvnavegador!!.settings.pluginState = WebSettings.PluginState.ON
        wvnavegador!!.settings.javaScriptEnabled = true
        wvnavegador!!.settings.allowFileAccess = false
        wvnavegador!!.loadUrl(intent.getStringExtra("url")!!)
        // The lookup is asynchronous, so the page starts loading before the ad decision is made.
        loadAd()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun loadAd() {
        // currentUser is captured when the activity is constructed, and the !! throws if no user
        // was signed in at that point.
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        docRef.get().addOnSuccessListener(
            { documentSnapshot ->
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // The !! throws inside the success listener if the document has no PRIME
                    // field.
                    val dato = documentSnapshot["PRIME"]!!
                    Log.e("asdasdasdas", dato.toString())
                    // Compares an untyped value with false, so PRIME stored as true, a string or a
                    // number skips the ads; only a boolean false triggers them.
                    if (dato == false) {
                        MobileAds.initialize(
                            this@NavegadorEspecialFutbol
                        ) {
                            (application as GlobalClase).setActivity(
                                this@NavegadorEspecialFutbol
                            )
                            (application as GlobalClase).anunciointersticial()
                        }
                    }
                }
            })
    }
}
