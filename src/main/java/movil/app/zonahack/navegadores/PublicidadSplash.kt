/*
 * Shows a short splash that closes itself after two seconds while a Firestore settings document
 * decides which kind of ad to run. A "recompensado" setting loads a rewarded interstitial; when
 * the user earns the reward, the reward amount is added to the signed-in user's COINS counter and
 * FECHACOIN is stamped with the server time. "nada" shows nothing. Any other value, including a
 * missing field, initialises Mobile Ads and hands off to the application object to show an
 * interstitial. The Firestore reads and the ad load are asynchronous, so their callbacks can fire
 * after finish() has already been called.
 */
package movil.app.zonahack.navegadores

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R

class PublicidadSplash : AppCompatActivity() {
    /**
     * This is set only once the ad has loaded, and the ad is shown straight away from onAdLoaded.
     */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var progress: ProgressDialog? = null


    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publicidad_splash)

        // Handler() with no argument binds to the Looper of the calling thread, here the main
        // thread. So finish() runs on the UI thread two seconds after creation, whether or not the
        // ad has appeared.
        val handler = Handler()
        handler.postDelayed({

            finish()

        }, 2000)

        // The load starts after the timer is posted, so the two-second close is already scheduled
        // however long the settings read takes.
        loadAd()
    }


    /**
     * Reads ADMINISTRADORES/zonahack on every call. Nothing happens when the document does not
     * exist, and a failed read is only logged.
     */
    fun loadAd() {
// Obtén una referencia al documento "zonahack" dentro de la colección "ADMINISTRADORES"
        val documentRef = db.collection("ADMINISTRADORES").document("zonahack")
        documentRef.get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val publicidadTipo = document.getString("PUBLICIDADTIPO")
                    document.getString("BUSQUEDAPELICULAS")
                    Log.e("asdasdasdas", publicidadTipo.toString())
                    // The comparison uses ==, so a null PUBLICIDADTIPO falls through to the final
                    // else branch and gets the interstitial.
                    if (publicidadTipo == "recompensado") {
                        Log.e("asdasdasdas", "recompensado")
                        progress = ProgressDialog(this)
                        progress!!.setMessage("Espere...")
                        progress!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                        progress!!.setProgress(0)
                        // The load is asynchronous. onAdLoaded shows the ad at once with this
                        // activity as host, so nothing is kept for a later show.
                        RewardedInterstitialAd.load(this,
                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                            AdRequest.Builder().build(),
                            object : RewardedInterstitialAdLoadCallback() {
                                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                                    rewardedInterstitialAd = ad
                                    progress!!.dismiss()
                                    rewardedInterstitialAd!!.show(this@PublicidadSplash,
                                        OnUserEarnedRewardListener { rewardItem ->
                                            // Handle the reward.
                                            val rewardAmount = rewardItem.amount

                                            // Starting at zero means a user document without COINS
                                            // is credited with just the reward; for example, no
                                            // field and a reward of 10 stores 10. currentUser is
                                            // captured when the activity is constructed and is
                                            // dereferenced with !!, so a signed-out user makes
                                            // this callback throw.
                                            var sumar = 0


                                            // Obten una referencia al documento
                                            val ref = db.collection("USUARIOS").document(
                                                currentUser!!.uid
                                            )

                                            // Realiza la consulta
                                            ref.get().addOnCompleteListener { task ->
                                                if (task.isSuccessful) {
                                                    // Se obtuvo el documento
                                                    val doc = task.result
                                                    if (doc.exists()) {
                                                        // Se encontró el documento
                                                        val coins = doc.get("COINS")
                                                        if (coins != null) {
                                                            // Parsing the string form works for a field stored
                                                            // as a whole number; for example, 25 with a reward
                                                            // of 10 gives 35. A value stored with a fraction,
                                                            // such as 25.0, throws NumberFormatException.
                                                            sumar = Integer.parseInt(coins.toString())
                                                        }
                                                        // Actualiza el campo "coins"
                                                        db.collection("USUARIOS")
                                                            .document(currentUser!!.uid)
                                                            .update("COINS", sumar + rewardAmount)
                                                        // The coin total and the timestamp are written as
                                                        // two separate updates, so either one can succeed
                                                        // without the other. update also fails if the
                                                        // document was deleted after the read.
                                                        db.collection("USUARIOS")
                                                            .document(currentUser!!.uid)
                                                            .update(
                                                                "FECHACOIN",
                                                                FieldValue.serverTimestamp()
                                                            )

                                                    } else {
                                                        // No se encontró el documento
                                                        Toast.makeText(
                                                            applicationContext,
                                                            "No se encuentra registrado",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                } else {
                                                    // Hubo un error al leer el documento
                                                    Toast.makeText(
                                                        applicationContext,
                                                        "Error al leer registro",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }


                                        })
                                }

                                // On failure no other ad is tried, and the splash still closes
                                // through the two-second timer.
                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    // Handle the error.
                                    progress!!.dismiss()
                                }
                            })
                    } else if (publicidadTipo == "nada") {

                    } else {

                        // This runs once Mobile Ads initialisation completes. Inside the lambda,
                        // this is still the activity. Its application is cast to GlobalClase,
                        // which throws ClassCastException under any other Application class, and
                        // is given the activity before anunciointersticial is called.
                        MobileAds.initialize(this) {
                            val globalClass: GlobalClase =
                                this.application as GlobalClase
                            globalClass.activity = (this)
                            globalClass.anunciointersticial()

                        }
                    }


                }
            }
            .addOnFailureListener { exception ->
                // Manejar los errores si los hay
                Log.e("SEGFUNO", "Error al obtener el documento 'zonahack': $exception")
            }


    }
}
