/*
 * Shows the signed-in user's points balance and offers two ways to get more: a rewarded-ad flow
 * run through GlobalClase, and a Play Billing purchase of the in-app product comprar_puntos_app.
 * onCreate starts loading a rewarded ad, greets the user, opens the billing connection and
 * attaches a Firestore listener on the user's USUARIOS document that keeps the coins text and
 * puntos current. The purchase button only gets a click handler after billing connects and returns
 * details for the product. Purchase results come back through onPurchasesUpdated, which passes
 * each one to CompraRealizada.
 */
package movil.app.zonahack.tiendapuntos

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R

class TiendaComprarPuntos : AppCompatActivity(), PurchasesUpdatedListener {
    var CoinUsuario: TextView? = null
    private var TAG = "MainActivity"
    private var rewardedAd: RewardedAd? = null
    private var billingClient: BillingClient? = null
    var db = FirebaseFirestore.getInstance()
    private val skulist = ArrayList<String>()
    /**
     * This is read once when the activity is built; onCreate and usuarios dereference it with !!,
     * so the screen needs a user who is already signed in.
     */
    var currentUser = FirebaseAuth.getInstance().currentUser
    private var compra: Button? = null
    val sku = "comprar_puntos_app"
    var punto2: String? = null
    /**
     * Holds the last COINS value seen by the listener and stays 0 until a document with COINS
     * arrives.
     */
    var puntos: Long = 0
    @SuppressLint("MissingInflatedId", "SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puntos_pruena_java)

        val adRequest = AdManagerAdRequest.Builder().build()
        // Loading is asynchronous: rewardedAd stays null until onAdLoaded runs and is set back to
        // null if loading fails.
        RewardedAd.load(this,
            "ca-app-pub-3940256099942544/5224354917",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adError.toString()?.let { Log.d(TAG, it) }
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d(TAG, "Ad was loaded.")
                    rewardedAd = ad
                }
            })
        val textView26 = findViewById<TextView>(R.id.textView26)
        textView26.setText("Hola " + currentUser!!.displayName)
        compra = findViewById<Button>(R.id.compraaa)
        // The product id goes into skulist before the billing connection starts, because
        // LoadallSku builds its query from this list.
        skulist.add(sku)
        setupBillingClient()
        usuarios()
        val loadingProgressBar = findViewById<ProgressBar>(R.id.loadingProgressBar)
        val botonpublicidad = findViewById<Button>(R.id.comprarpuntos3)
        botonpublicidad.setOnClickListener {
            var builder = AlertDialog.Builder(this)
            builder.setMessage("Vas a ver una publicidad para ganar puntos! ¿Estás de acuerdo?")
                .setPositiveButton("Sí") { dialog, which ->
                    loadingProgressBar.visibility = View.VISIBLE
                    // The spinner is hidden after 5000 ms on a fixed timer, whether or not an ad
                    // has appeared by then.
                    Handler().postDelayed({
                        loadingProgressBar.visibility = View.GONE
                    }, 5000)
                    // MobileAds initialisation finishes asynchronously, and only in its callback
                    // is this activity handed to the application object and recompensado called.
                    MobileAds.initialize(this) {
                        val globalClase: GlobalClase = this.application as GlobalClase
                        globalClase.setActivity(this)
                        globalClase.recompensado()
                    }
                }
                .setNegativeButton("No") { dialog, which ->
                    dialog.dismiss()
                }
            builder.create().show()
        }

        // The safe call attaches these callbacks only if an ad is already stored in rewardedAd at
        // this point; dismissal or a failure to show clears the field, so an ad is not reused.
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d(TAG, "Ad was clicked.")
            }

            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad dismissed fullscreen content.")
                rewardedAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e(TAG, "Ad failed to show fullscreen content.")
                rewardedAd = null
            }

            override fun onAdImpression() {
                Log.d(TAG, "Ad recorded an impression.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad showed fullscreen content.")
            }
        }
    }

    /**
     * COMPRA ACA
     */


    private fun setupBillingClient() {
        // The billing library requires enablePendingPurchases before build. The activity is
        // registered as the listener, so purchase results arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).
                setListener(this).
                enablePendingPurchases().
                build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            /**
             * Billing client connection set up.
             */
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // getting the response of billing client of connection setup.
                val responsecode = billingResult.responseCode
                // checking if it is working or not.
                if (responsecode == BillingClient.BillingResponseCode.OK) {
                    // Product details are requested only after the connection reports OK; any
                    // other code shows a toast and leaves the purchase button without a handler.
                    LoadallSku()
                } else {
                    Toast.makeText(applicationContext, " mal ", Toast.LENGTH_SHORT).show()
                }
            }
            // A lost connection only shows a toast; startConnection is not called again in this
            // class.
            override fun onBillingServiceDisconnected() {
                Toast.makeText(applicationContext, " disconect ", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }
    private fun LoadallSku() {
        // When the client is not ready this does nothing, and the purchase button keeps no
        // listener.
        if (billingClient!!.isReady) {
            val params = SkuDetailsParams.newBuilder().setSkusList(skulist).setType(BillingClient.SkuType.INAPP).build()
            billingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == 0) {
                    for (skuDetails in skuDetailsList!!) {
                        // Only the details entry whose id equals sku wires the button, and the
                        // click handler captures that SkuDetails object for the purchase flow.
                        if (skuDetails.sku == sku) {
                            Log.e("bilin", "$sku-------------------111 $skuDetails" + "detalles -------------------------------------------------detalale objetos" + skuDetails)
                            compra!!.setOnClickListener {
                                val billingFlowParams =
                                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                                billingClient!!.launchBillingFlow(
                                    this,
                                    billingFlowParams
                                ) // launching billing ui to purchase.

                                // This toast appears right after the billing UI is launched, not
                                // when it ends; the outcome arrives later through
                                // onPurchasesUpdated.
                                Toast.makeText(
                                    this, "Aguarde un momento",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (skuDetails.sku == "something else") {
                        }
                    }
                }
            }
        }
    }
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchase: List<Purchase>?
    ) {
        val responsecode = billingResult.responseCode
        // Cancelled or failed results, and an OK result with a null list, are ignored.
        if (responsecode == BillingClient.BillingResponseCode.OK && purchase != null) {
            for (purchases in purchase) {
                CompraRealizada(purchases)
            }
        }

    }
    private fun usuarios() {
        CoinUsuario = findViewById<TextView>(R.id.coins)
        db.collection("USUARIOS")
            .document(currentUser!!.uid)
            .addSnapshotListener { value, e ->
                if (e != null) {
                    // Listener errors are dropped, so the last balance shown stays on screen.
                    return@addSnapshotListener
                }
                if (value != null && value.exists()) {
                    // A user document without COINS shows 0 and leaves puntos unchanged. Firestore
                    // returns whole numbers as Long, which is the type this cast expects.
                    if (value.get("COINS") == null) {
                        CoinUsuario?.setText("0")
                    } else {
                        CoinUsuario?.setText("En este momento tienes: " + value.get("COINS") + " puntos")
                        puntos = value.get("COINS") as Long
                    }
                }
            }
    }

    // Completed purchases are not processed yet
    private fun CompraRealizada(purchases: Purchase) {}

}
