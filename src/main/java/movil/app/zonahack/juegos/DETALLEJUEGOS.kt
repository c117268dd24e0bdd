/*
 * Shows the detail screen for one game item stored in Firestore and drives its play and share
 * actions. onCreate requests the banner ad, reads the "id" extra and, if it is present,
 * DetalleJuego attaches a live listener to that ITEMS document. Every snapshot refills the name,
 * description and banner image, caches the fields used for sharing, rebinds both buttons and calls
 * consultarNuevas to list up to six other items from the same SUBMENU. The play button calls
 * loadAd, which chooses between a rewarded interstitial that credits COINS, a global interstitial,
 * or no ad, and opens NavegadorLlave with the item's URL at the same time. Both snapshot listeners
 * are kept in fields so that onDestroy can remove them.
 */
package movil.app.zonahack.juegos

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorJuegoPrincipal2DOS
import movil.app.zonahack.navegadores.NavegadorLlave

class DETALLEJUEGOS : AppCompatActivity() {

    /**
     * Bound to adView2 in CargarBanner and used only for the banner request and its logging
     * listener.
     */
    private var mAdView: AdView? = null
    // Obtener una referencia al servicio de Storage de Firebase
    var storage = FirebaseStorage.getInstance()
    var db = FirebaseFirestore.getInstance()
    /**
     * SUBMENU of the item on screen. The item listener writes it before calling consultarNuevas,
     * so the related query always filters by the category from the same snapshot.
     */
    var categoriajuego = ""
    /**
     * Handle for the item document listener, kept so onDestroy can detach it.
     */
    private var registroJuego: ListenerRegistration? = null
    /**
     * Handle for the related-items query listener. It is replaced on every consultarNuevas call
     * and detached in onDestroy.
     */
    private var registroNuevas: ListenerRegistration? = null

    /**
     * Read once when the activity is constructed. The share button and loadAd dereference it with
     * !!, so both require a signed-in user.
     */
    var currentUser = FirebaseAuth.getInstance().currentUser
    /**
     * Spinner for the rewarded-ad flow. loadAd creates it, and it is dismissed when the ad loads
     * or fails to load.
     */
    var progress: ProgressDialog? = null
    var publicidadpeli :String= ""

    /**
     * Holds the rewarded interstitial from its load callback until it is shown.
     */
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detallejuegos)
        // The banner request runs whether or not an item id was passed.
        CargarBanner()
           // Without an "id" extra no listener is attached, and the screen shows only the layout
           // and the banner.
           var idjuegos = intent.extras?.getString("id")
        if(idjuegos != null) {
            DetalleJuego(idjuegos)

        }

    }
    /**
     * These three fields cache the latest snapshot for the share button's preview tags. They are
     * read when share is tapped, so a share after an update uses the newest values.
     */
    var nombrejuego = ""
    var detallejuego = ""
    var imagenjuego = ""
    @SuppressLint("SetTextI18n")
    fun DetalleJuego(idjuegos:String){
        var imagen = findViewById<ImageView>(R.id.image_viewmanitem)
        var nombre = findViewById<TextView>(R.id.nombrejuego)
        var descripcion = findViewById<TextView>(R.id.descripcionjuego)
        var btn = findViewById<Button>(R.id.btnjuego)
        var btnshare = findViewById<TextView>(R.id.btnshare)

        try {

            // The snapshot listener fires once with the current state and again on every change,
            // so the whole body below runs repeatedly for the life of the activity.
            val docRef = db.collection("ITEMS").document(idjuegos)
            registroJuego = docRef.addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e("TAG", "Listen failed.", error)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    val data = snapshot.data
                        // exists() is checked first, so data is present here. Any missing field
                        // becomes the text "null" through toString().
                        nombre.text = data!!["NOMBRE"].toString()
                    // This must run before consultarNuevas, which reads categoriajuego for its
                    // SUBMENU filter.
                    categoriajuego = data["SUBMENU"].toString()
                    // Every snapshot re-runs the related query, even when only a field such as
                    // DETALLE changed.
                    consultarNuevas(data["NOMBRE"].toString())
                    descripcion.text= data["DETALLE"].toString()
                    nombrejuego = data["NOMBRE"].toString()
                    // The share description is this fixed sentence and is not taken from the
                    // document.
                    detallejuego = "Mira este Juego que podes jugar desde ZonaHack!"
                    imagenjuego = data["IMAGENBANER"].toString()
                    Glide.with(this)
                        .load(data["IMAGENBANER"].toString())

                        .into(imagen)
                    // Lets any postponed enter transition start now that the image load has been
                    // requested.
                    supportStartPostponedEnterTransition()

                    // setOnClickListener replaces the previous handler, so each snapshot leaves
                    // exactly one play action, bound to the latest data map.
                    btn.setOnClickListener {
                        // loadAd only starts Firestore reads and returns at once, so
                        // NavegadorLlave is launched without waiting for any ad decision.
                        loadAd()
                        // A document without URL passes the string "null" as the "url" extra.
                        var url = data["URL"].toString()
                        val intent =
                            Intent(this@DETALLEJUEGOS, NavegadorLlave::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }

                    // Builds a short dynamic link whose deep link carries the screen name, the
                    // origin, the sharer's uid and the item id. Its social preview uses the cached
                    // name, the fixed description and the banner image.
                    btnshare.setOnClickListener {

                        FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setLink(Uri.parse("https://enlaces.example/?activity="+"detallejuegos"+"&origen="+"externo"+"&idusuario="+currentUser!!.uid+"&idjuegos="+idjuegos))
                            .setDomainUriPrefix("https://enlaces.example")
                            // Open links with this app on Android
                            .setAndroidParameters(DynamicLink.AndroidParameters.Builder("movil.app.zonahack").build())
                            .setSocialMetaTagParameters(
                                DynamicLink.SocialMetaTagParameters.Builder()
                                    .setTitle(nombrejuego)
                                    .setDescription(detallejuego)
                                    .setImageUrl(Uri.parse(imagenjuego))
                                    .build()
                            )
                            .buildShortDynamicLink()
                            .addOnCompleteListener(/* activity = */ this) { task ->
                                if (task.isSuccessful) {


                                    val shortLink = task.result.shortLink!!
                                    val previewLink = task.result.previewLink!!

                                    // Only the short link is sent, as plain text through the
                                    // system chooser. If link creation fails, nothing is shown.
                                    val intent = Intent(Intent.ACTION_SEND)
                                    intent.type = "text/plain"
                                    intent.putExtra(Intent.EXTRA_TEXT,shortLink.toString() )
                                    startActivity(Intent.createChooser(intent, "Compartir con"))

                                }

                            }
                    }
                } else {
                    // A missing document is only logged, and the views stay empty.
                    Log.e("TAG", "Current data: null")
                }
            }


        }catch (e:Exception){

            // Covers exceptions thrown while building the reference and registering the listener.
            // Failures that happen later arrive through the listener's error argument instead.
            Snackbar.make(findViewById(android.R.id.content), "Error al consultar, Error: "+e, Snackbar.LENGTH_LONG).show()
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onDestroy() {
        // Detaching both listeners stops callbacks from writing to the views of a destroyed
        // activity.
        registroJuego?.remove()
        registroNuevas?.remove()
        super.onDestroy()
    }

    /**
     * Fills the horizontal gridmaga list with items whose MENU is "aJuegos" and whose SUBMENU is
     * categoriajuego, excluding any item whose NOMBRE equals the given name. Each snapshot
     * rebuilds the whole list and sets a new adapter.
     */
    fun consultarNuevas(nombre:String){
        var grid     = findViewById<RecyclerView>(R.id.gridmaga)
        // A fresh layout manager is set on every call, because the item listener calls this method
        // once per snapshot.
        grid.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        // Each change to the game registers anew, so the previous listener goes first.
        registroNuevas?.remove()
        // Firestore leaves out documents that lack NOMBRE from a not-equal filter. For example, if
        // four items share the SUBMENU, the one on screen is excluded and three rows appear; the
        // limit caps the list at six.
        registroNuevas = db.collection("ITEMS")
            .whereEqualTo("MENU", "aJuegos")
            .whereEqualTo("SUBMENU", categoriajuego)
            .whereNotEqualTo("NOMBRE", nombre)
            .limit(6)
            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    // Query errors are ignored, and the previously shown list stays as it was.
                    return@addSnapshotListener
                }
                // Each row is a three-slot array: name, banner image URL and document id, in that
                // order.
                var array = ArrayList<Array<String?>>()


                for (doc in snapshots!!) {

                    var datos = arrayOfNulls<String>(3)
                    // getString gives null for a missing or non-string field, which toString turns
                    // into "null".
                    datos[0] = doc.getString("NOMBRE").toString()
                    datos[1] = doc.getString("IMAGENBANER").toString()
                    datos[2] = doc.id
                    array.add(datos)
                }
                // Replacing the adapter redraws the row from the new array each time the query
                // result changes.
                grid.adapter = AdaptadorJuegoPrincipal2DOS(array, this, null)

            }
    }
    /**
     * Binds adView2, requests a banner and attaches a listener that only logs whether the ad
     * loaded or failed.
     */
    fun CargarBanner(){
        mAdView = findViewById(R.id.adView2)
        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)
        mAdView?.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            // Logs the failure reason. No retry is attempted.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                Log.e("bannerP","no"+ adError.message)
            }

            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("bannerP","SI")
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        }
    }

    /**
     * Decides which ad, if any, to show for the current user. It reads USUARIOS/uid and continues
     * only when PRIME is exactly false. It then reads ADMINISTRADORES/zonahack: PUBLICIDADTIPO
     * "recompensado" loads a rewarded interstitial, "nada" shows nothing, and any other value,
     * including a missing one, goes to the global interstitial.
     */
    fun loadAd(){
        val docRef: DocumentReference = db.collection("USUARIOS").document(currentUser!!.uid)
        docRef.get().addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // The user document must contain PRIME, because the !! throws inside this
                    // callback when it is absent.
                    val prim = documentSnapshot.get("PRIME")!!

                    Log.e("asdasdasdas", prim.toString())
                    // Only a stored boolean false leads to ads. true or any non-boolean value
                    // skips the admin read entirely.
                    if (prim == false) {
                        db.collection("ADMINISTRADORES")
                            .document("zonahack")
                            .get()
                            .addOnSuccessListener { document ->
                                if (document.exists()) {

                                    val publicidadtipo = document.getString("PUBLICIDADTIPO")
                                    document.getString("BUSQUEDAPELICULAS")
                                    Log.e("asdasdasdas", publicidadtipo.toString())
                                    if (publicidadtipo == "recompensado") {
                                        Log.e("asdasdasdas", "recompensado")

                                        // The dialog is configured here and dismissed in both load
                                        // callbacks.
                                        progress = ProgressDialog(this@DETALLEJUEGOS)
                                        progress!!.setMessage("Espere...")
                                        progress!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                                        progress!!.setProgress(0)
                                        var adRequest =AdRequest.Builder().build()

                                        // Loads the rewarded interstitial for this activity. All
                                        // further work happens in the callback object below.
                                        RewardedInterstitialAd.load(
                                            this@DETALLEJUEGOS,
                                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                                            adRequest,
                                            object : RewardedInterstitialAdLoadCallback(){
                                                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                                                    // The RewardedAd was successfully loaded. Show the ad
                                                    rewardedInterstitialAd = ad
                                                    // The spinner is dismissed before the ad is shown,
                                                    // so it never covers the ad.
                                                    progress!!.dismiss()
                                                    rewardedInterstitialAd!!.show(this@DETALLEJUEGOS, OnUserEarnedRewardListener { rewardItem ->
                                                        // Handle the reward.
                                                            val rewardAmount = rewardItem.getAmount()// Este valor depende de la recompensa definida en AdMob
                                                            val rewardType = rewardItem.type

                                                            // Re-reads the user document so the reward is added
                                                            // to the COINS value current at reward time.
                                                            val users = db.collection("USUARIOS")
                                                            val user = users.document(currentUser!!.uid)
                                                            user.get()
                                                                .addOnCompleteListener(
                                                                    OnCompleteListener<DocumentSnapshot> { task ->
                                                                        if (task.isSuccessful) {
                                                                            val document = task.result
                                                                            if (document.exists()) {
                                                                                // A missing COINS counts as 0. Otherwise the stored
                                                                                // value goes through toString().toInt(), so a stored
                                                                                // 40 becomes "40" and then 40, and a reward of 10
                                                                                // gives 50. A non-integer value would make toInt()
                                                                                // throw.
                                                                                val currentCoins =
                                                                                    if (document["COINS"] == null) 0 else document["COINS"].toString()
                                                                                        .toInt()
                                                                                val updatedCoins =
                                                                                    currentCoins + rewardAmount
                                                                                // COINS and FECHACOIN are written in two independent
                                                                                // updates, so one can succeed while the other fails.
                                                                                db.collection("USUARIOS")
                                                                                    .document(
                                                                                        currentUser!!.uid
                                                                                    )
                                                                                    .update(
                                                                                        "COINS",
                                                                                        updatedCoins
                                                                                    )
                                                                                // FECHACOIN takes the server's clock rather than the
                                                                                // device time.
                                                                                db.collection("USUARIOS")
                                                                                    .document(
                                                                                        currentUser!!.uid
                                                                                    )
                                                                                    .update(
                                                                                        "FECHACOIN",
                                                                                        FieldValue.serverTimestamp()
                                                                                    )
                                                                            } else {
                                                                                // The reward is dropped when the user document no
                                                                                // longer exists.
                                                                                Toast.makeText(
                                                                                    getApplicationContext(),
                                                                                    "No se encuentra registrado",
                                                                                    Toast.LENGTH_SHORT
                                                                                ).show()
                                                                            }
                                                                        } else {
                                                                            // A failed read also drops the reward, and the user
                                                                            // is told with a short toast.
                                                                            Toast.makeText(
                                                                                getApplicationContext(),
                                                                                "Error al leer registro",
                                                                                Toast.LENGTH_SHORT
                                                                            ).show()
                                                                        }
                                                                    })
                                                    })
                                                }

                                                // When the ad fails to load, the spinner is
                                                // dismissed and no reward is granted.
                                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                                    progress!!.dismiss()
                                                }

                                            },

                                        )

                                    } else if (publicidadtipo == "nada") { // No hacer nada


                                    } else {//PUBLICIDAD

                                        // Initialize the Mobile Ads SDK.
                                        MobileAds.initialize(this@DETALLEJUEGOS) {
                                            // Once the Mobile Ads SDK finishes initializing, the
                                            // application object receives this activity before
                                            // anunciointersticial is called.
                                            var
                                                    clase = (getApplication() as GlobalClase)
                                            clase.setActivity(this@DETALLEJUEGOS)
                                            clase.anunciointersticial()
                                        }
                                    }
                                }
                            }
                            .addOnFailureListener { exception ->

                                Log.e("SEGFUNO", "Error al obtener el documento 'zonahack': " + exception)

                            }
                    }
                }
            }
    }
}
