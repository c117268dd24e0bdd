/*
 * Plays a video whose address comes from the launching intent's "url" extra, and can separately
 * load and show a rewarded interstitial ad that credits coins to the signed-in user's Firestore
 * record. onCreate only sets up playback, and loadAd is its own entry point. A reward goes from ad
 * load to show, then a read of the user's document, then two updates, using the Firestore handle
 * and user captured when the activity is constructed.
 */
package movil.app.zonahack.navegadores

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.R

class RepNavegador : AppCompatActivity() {
    private var wvnavegador: WebView? = null
    /**
     * Read once at construction; the reward path dereferences it with !!, so a user must be signed
     * in by the time a reward is earned.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private var rewardedAd: RewardedAd? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var progress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rep_navegador)

        // Null when the extra is absent; it is passed straight to Uri.parse.
        val urlpara = intent.getStringExtra("url")

        val videoView = findViewById<VideoView>(R.id.video_view23123)
        videoView.setVideoURI(Uri.parse(urlpara))
        videoView.requestFocus()
        videoView.start()

    }

    /**
     * Builds a spinner dialog and requests the ad; both load callbacks dismiss the dialog, so it
     * closes whether loading succeeds or fails.
     */
    fun loadAd() {
        progress = ProgressDialog(this)
        progress!!.setMessage("Espere...")
        progress!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progress!!.setProgress(0)

        var adRequest = AdRequest.Builder().build()
        val activity = this
        RewardedInterstitialAd.load(
            activity,
            "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    rewardedInterstitialAd = ad
                    progress!!.dismiss()
                    // The listener runs only when the user earns the reward, and the coin update
                    // starts from inside it.
                    rewardedInterstitialAd!!.show(
                        activity,
                        OnUserEarnedRewardListener { rewardItem -> // Handle the reward.
                            val rewardAmount = rewardItem.amount

                            // The user's record is keyed by the Firebase Auth uid.
                            val documentRef = db.collection("USUARIOS").document(currentUser!!.uid)

                            documentRef.get().addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    val document = task.result
                                    if (document.exists()) {

                                        // A missing COINS field counts as 0; otherwise its string
                                        // form is parsed as an integer, so a stored 120 with a
                                        // reward of 10 writes 130. A non-numeric value makes
                                        // parseInt throw.
                                        val balance = if(document.get("COINS")==null) 0 else Integer.parseInt(document.get("COINS").toString())

                                        // LOS COINS Y FECHACOIN SON LOS QUE SE ACTUALIZAN
                                        db.collection("USUARIOS").document(currentUser!!.uid).update("COINS",balance + rewardAmount)
                                        // A separate update from the COINS write, setting
                                        // FECHACOIN to a time assigned by the Firestore server.
                                        db.collection("USUARIOS").document(currentUser!!.uid).update("FECHACOIN",FieldValue.serverTimestamp())


                                    } else {
                                        // No record exists for this uid, so no coins are written.
                                        Toast.makeText(applicationContext, "No se encuentra registrado", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                } else {
                                    Toast.makeText(applicationContext, "Error al leer registro", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }

                        })

                }

                // A failed load only closes the dialog, with no retry or message.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    progress!!.dismiss()
                }

            })
    }

}
