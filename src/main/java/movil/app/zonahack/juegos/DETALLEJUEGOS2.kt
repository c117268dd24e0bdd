/*
 * Shows one game's detail screen from a Firestore ITEMS document, whose id comes in the launching
 * intent's "id" extra, plus a horizontal row of up to six other games from the same SUBMENU.
 * onCreate starts a rewarded-ad load and a banner, then DetalleJuego attaches a live listener to
 * the game document. Each snapshot fills the views, stores categoriajuego and re-runs
 * consultarNuevas, whose own listener replaces the previous one. The rewarded ad is shown as soon
 * as it loads, and an earned reward is added to the signed-in user's COINS field in USUARIOS. Both
 * Firestore listeners are kept in fields so onDestroy can detach them.
 */
package movil.app.zonahack.juegos

import android.content.Intent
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
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorJuegoPrincipal2DOS
import movil.app.zonahack.navegadores.Navegador

class DETALLEJUEGOS2 : AppCompatActivity() {

    private var mAdView: AdView? = null
    /**
     * Null means no ad is ready: loadRewardedAd only loads while it is null, and showRewardedVideo
     * sets it back to null once the ad closes or fails to show.
     */
    private var rewardedAd: RewardedAd? =null

    var storage = FirebaseStorage.getInstance()
    var db = FirebaseFirestore.getInstance()
    /**
     * The game listener writes this just before it calls consultarNuevas, which filters SUBMENU on
     * it, so the related-games query always sees the current game's category.
     */
    var categoriajuego = ""
    private var registroJuego: ListenerRegistration? = null
    private var registroNuevas: ListenerRegistration? = null
    private val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

    /**
     * Read once when the activity object is created, so a sign-in or sign-out after that is not
     * seen by the reward handler.
     */
    var currentUser = FirebaseAuth.getInstance().currentUser
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detallejuegos2)
        loadRewardedAd()
        CargarBanner()
        val bundle = intent.extras
        val id = bundle?.getString("id")

        // Without an id extra no listener is attached, and the views keep their layout defaults.
        if (id != null) {
            DetalleJuego(id)
        }
    }
    fun DetalleJuego(idjuegos: String) {
        val imagemanitem: ImageView =findViewById(R.id.image_viewmanitem)
        val TV_nombre: TextView = findViewById(R.id.nombrejuego)
        val TV_itemDETALLE: TextView = findViewById(R.id.descripcionjuego)
        val btnjugar:Button=findViewById(R.id.btnjuego)
        val btncompartir:TextView=findViewById(R.id.btnshare)

        try {
            val docRef = db.collection("ITEMS").document(idjuegos)
            // Fires once with the current document and again on every change to it, so the text,
            // image, related list and both click handlers are rebuilt each time.
            registroJuego = docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }

                if (snapshot != null && snapshot.exists()) {
                    val data=snapshot.data!!

                    TV_nombre.setText(data.get("NOMBRE").toString())
                    // Must be set before consultarNuevas runs, because that query reads
                    // categoriajuego rather than taking the category as a parameter.
                    categoriajuego=data.get("SUBMENU").toString()
                    consultarNuevas(data.get("NOMBRE").toString())
                    TV_itemDETALLE.setText(data.get("DETALLE").toString())
                    Glide.with(this)
                        .load(data.get("IMAGENBANER").toString())
                        .into(imagemanitem)
                    // Releases any postponed enter transition now that the game's data is bound to
                    // the views.
                    supportStartPostponedEnterTransition()
                    // The lambda captures this snapshot's data map; a later snapshot replaces the
                    // listener, so a click always uses the newest URL.
                    btnjugar.setOnClickListener{
                        val url=data.get("URL").toString()
                        val i = Intent(this, Navegador::class.java)
                        i.putExtra("url", url)
                        startActivity(i)
                    }

                    btncompartir.setOnClickListener{
                        val share = Intent(Intent.ACTION_SEND)
                        share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        share.type = "text/plain"
                        // NOMBRE is appended straight after the message with no separator, and the
                        // store link follows after two line breaks.
                        val nombre="Mira este Juego que podes jugar desde ZonaHack!"+data.get("NOMBRE")
                        val play="\n\nhttps://play.google.com/store/apps/details?id=movil.app.zonahack"
                        val shareBody =nombre+play
                        val shareSub = "Juego ZonaHack"
                        share.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                        share.putExtra(Intent.EXTRA_TEXT, shareBody)
                        startActivity(Intent.createChooser(share, "Compartir vía"))

                    }

                } else {
                    Log.e("TAG", "Current data: null")
                }
            }
        } catch (e: Exception) {
            Snackbar.make(findViewById(android.R.id.content), "Error al consultar, Error: $e", Snackbar.LENGTH_LONG).show()
        }
    }
    fun consultarNuevas(nombre: String) {
        val grid: RecyclerView =findViewById(R.id.gridmaga)
        grid.setLayoutManager( LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))


        // Same MENU "aJuegos" and the current SUBMENU, excluding the game shown by name, capped at
        // six results.
        val consulta = db.collection("ITEMS").whereEqualTo("MENU","aJuegos").whereEqualTo("SUBMENU",categoriajuego).whereNotEqualTo("NOMBRE",nombre).limit(6)
        // Each change to the game registers anew, so the previous listener goes first.
        registroNuevas?.remove()
        registroNuevas = consulta.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }
            // Each row is [name, banner image, document id]. A missing field becomes the text
            // "null", because toString is applied to a null String.
            val listaDatos = mutableListOf<Array<String?>>()

            for (document in snapshot!!) {
                listaDatos.add(
                    arrayOf(
                        document.getString("NOMBRE").toString(),
                        document.getString("IMAGENBANER").toString(),
                        document.id
                    )
                )
            }

            // A fresh adapter is set on every snapshot, so the row always shows the latest query
            // results.
            grid.setAdapter( AdaptadorJuegoPrincipal2DOS(listaDatos, this, null))
        }
    }
    override fun onDestroy() {
        registroJuego?.remove()
        registroNuevas?.remove()
        super.onDestroy()
    }
    /**
     * Does nothing unless loadRewardedAd has stored an ad.
     */
    private fun showRewardedVideo() {
        if (rewardedAd == null) {
            return
        }
        // Clearing the field after dismissal or failure keeps a used ad from being shown twice.
        rewardedAd?.fullScreenContentCallback=object : FullScreenContentCallback(){
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedAd = null
            }

            override fun onAdShowedFullScreenContent() {}

            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
            }
        }

        rewardedAd?.show(this, OnUserEarnedRewardListener {
            val rewardAmount = it.amount
            val rewardType = it.type

            // Adds the earned amount to the user's stored coin balance
            if (currentUser != null){
                // The stored balance is read first and then overwritten with the sum. For example,
                // COINS 10 and a reward amount of 5 write 15, and a missing COINS counts as 0.
                var cantidadTotal=0
                val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
                docRef.get()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val document: DocumentSnapshot = task.result

                            if (document.exists()) {
                                cantidadTotal = if (document.get("COINS") ==null){0}else{Integer.parseInt(document.get("COINS").toString())}
                                db.collection("USUARIOS").document(currentUser!!.uid)
                                    .update("COINS", (cantidadTotal+rewardAmount))
                                // A separate write stamps the server time of the reward,
                                // independent of the COINS update.
                                db.collection("USUARIOS").document(currentUser!!.uid)
                                    .update("FECHACOIN", FieldValue.serverTimestamp())
                            } else {
                                // Coins are only credited when a USUARIOS document already exists
                                // for the uid; none is created here.
                                Toast.makeText(applicationContext, "No se encuentra registrado",Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(applicationContext, "Error al leer registro",Toast.LENGTH_SHORT).show()

                        }
                    }
            }


        })
    }
    /**
     * A loaded ad is shown at once from onAdLoaded, so opening the screen is enough to show the
     * rewarded video.
     */
    private fun loadRewardedAd() {
        if(rewardedAd ==null){
            val adRequest= AdRequest.Builder().build()

            RewardedAd.load(this, AD_UNIT_ID,adRequest,object : RewardedAdLoadCallback(){
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedAd =null
                }
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd =ad
                    showRewardedVideo()
                }
            })
        }
    }
    /**
     * The banner's load outcome is only logged under the tag bannerP; a failure leaves the rest of
     * the screen unaffected.
     */
    fun CargarBanner(){
        mAdView = findViewById<AdView>(R.id.adView2)
        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)
        mAdView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.e("bannerP", "SI")
            }
            override fun onAdFailedToLoad(error: LoadAdError) {

                Log.e("bannerP", "no"+error.message)
            }
            override fun onAdOpened() {}
            override fun onAdClicked() {}
            override fun onAdClosed() {}
        }
    }
}
