/*
 * Shows the page whose URL arrives in the "url" extra in a full-screen WebView, then decides from
 * Firestore whether to show an ad. loadAd listens to the MENU collection and reads PUBLICIDADTIPO
 * from document "000". The value "recompesado" loads a rewarded interstitial and adds the reward
 * amount to the user's COINS. "nada" shows nothing, and any other value initializes MobileAds and
 * hands this activity to GlobalClase for an interstitial. The listener is removed in onDestroy.
 */
package movil.app.zonahack.manga

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R

class NavegadorMangas : AppCompatActivity() {
    var progress: ProgressDialog? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private lateinit var wvnavegador: WebView

    /**
     * Captured once when the activity is constructed; the reward callback uses this value rather
     * than reading the signed-in user again.
     */
    val currentUser = FirebaseAuth.getInstance().currentUser
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Keeps the last PUBLICIDADTIPO read from MENU; it starts as the empty string until a snapshot
     * sets it.
     */
    var publicidadpeli="" //nada - recompesado
    private var registroMenu: ListenerRegistration? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navegador_mangas)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        wvnavegador = findViewById<WebView>(R.id.pdfView)
        // JavaScript is enabled for the loaded pages, while the three file-access switches keep
        // the page from reading local files through file: URLs.
        wvnavegador.settings.pluginState = WebSettings.PluginState.ON
        wvnavegador.settings.javaScriptEnabled = true
        wvnavegador.settings.allowFileAccess = false
        wvnavegador.settings.allowFileAccessFromFileURLs = false
        wvnavegador.settings.allowUniversalAccessFromFileURLs = false

        val url = intent.getStringExtra(URLPARAM)

        // The caller must put the page address under URLPARAM, since the extra is dereferenced
        // with !!.
        wvnavegador.loadUrl(url!!)

        loadAd()
    }

    fun loadAd(){
        // Listens to the whole MENU collection, so any change there runs the ad decision again and
        // can load another ad.
        registroMenu = db.collection("MENU").addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w("SEGFUNO", "Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null) {
                for (document in snapshot) {
                    // Only document "000" sets the mode. If it is absent, the previous value
                    // stays, so the first snapshot keeps "" and takes the final else branch. A
                    // missing field gives "null", which also takes that branch.
                    if(document.id=="000") {
                        publicidadpeli=document.data["PUBLICIDADTIPO"].toString()
                    }
                }

                Log.e("asdasdasdas",publicidadpeli)
                if(publicidadpeli=="recompesado"){
                    // The dialog is dismissed in both load callbacks, whether the ad loads or
                    // fails.
                    progress = ProgressDialog(this@NavegadorMangas)
                    progress!!.setMessage("Espere...")
                    progress!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    progress!!.setProgress(0)

                    var adRequest: AdRequest = AdRequest.Builder().build()
                    RewardedInterstitialAd.load(this@NavegadorMangas, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : RewardedInterstitialAdLoadCallback(){
                        override fun onAdLoaded(ad: RewardedInterstitialAd) {
                            rewardedInterstitialAd = ad
                            progress!!.dismiss()
                            // The lambda runs when the user earns the reward; the RewardItem's
                            // amount is what gets added to COINS.
                            rewardedInterstitialAd?.show(
                                this@NavegadorMangas
                            ) {
                                val rewardAmount = it.amount
                                db.collection("USUARIOS").document(currentUser!!.uid)
                                    .get()
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            val document = task.result
                                            if (document!!.exists()) {
                                                // A missing COINS counts as 0; otherwise the stored
                                                // value is parsed from its text. For example, stored
                                                // 40 and a reward of 10 write 50.
                                                var cant = 0
                                                if(document.get("COINS")==null){
                                                    cant=0
                                                }else{
                                                    cant=document.get("COINS").toString().toInt()
                                                }
                                                // COINS and FECHACOIN are written as two separate
                                                // updates to the same user document.
                                                db.collection("USUARIOS").document(currentUser!!.uid)
                                                    .update("COINS",cant+rewardAmount)

                                                // Uses the server's clock rather than the device's
                                                // for when coins were last granted.
                                                db.collection("USUARIOS").document(currentUser!!.uid)
                                                    .update("FECHACOIN", FieldValue.serverTimestamp())
                                            } else {
                                                Toast.makeText(this@NavegadorMangas.applicationContext, "No se encuentra registrado", Toast.LENGTH_SHORT).show()
                                            }

                                        } else {
                                            Toast.makeText(this@NavegadorMangas.applicationContext, "Error al leer registro", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                            }
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            progress!!.dismiss()
                        }
                    })
                }else if(publicidadpeli=="nada") {
                    // no ad is shown
                }else{
                    // The interstitial is requested only after initialization completes; the cast
                    // requires the application class to be GlobalClase.
                    MobileAds.initialize(this@NavegadorMangas){
                        val ctx=application as GlobalClase
                        ctx.setActivity(this@NavegadorMangas)
                        ctx.anunciointersticial()
                    }
                }
            }
        }

    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Calls finish after the default back handling so this activity is closed.
        finish()
    }
    override fun onDestroy() {
        registroMenu?.remove()
        super.onDestroy()
    }
    /**
     * When the page enters full-screen video and the focused child is a VideoView, the chrome
     * client removes that view from its frame and starts playback.
     */
    class MyWebChromeClient : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)

            if (view is FrameLayout) {
                if (view.focusedChild is VideoView) {
                    val video = view.focusedChild as VideoView
                    view.removeView(video)
                    video.start()
                }
            }
        }
    }

    companion object{
        /**
         * Intent extra key under which callers pass the page URL to load.
         */
        private const val URLPARAM = "url"
    }
}
