package movil.app.zonahack.juegos

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorJuegoInicio

class JuegosPrincipalPrincipal : AppCompatActivity() {
    var storage = FirebaseStorage.getInstance()
    var db = FirebaseFirestore.getInstance()
    var categoriajuego = ""

    /**
     * Captured once when the activity object is created, so later sign-in changes are not seen
     * here; the reward path in loadAd dereferences it with !!, so it assumes a user was signed in
     * at that moment.
     */
    var currentUser = FirebaseAuth.getInstance().currentUser
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var rewardedAd: RewardedAd? = null

    private var progress: ProgressDialog? = null
    /**
     * Every listener added by Cargar and CargarCategoria lands here, so onDestroy can detach them
     * all and stop snapshots from arriving after the screen is gone.
     */
    private val registros = ArrayList<ListenerRegistration>()

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juegos_principal_principal)

        val recyclerviewjuegosaccion = findViewById<RecyclerView>(R.id.recyclerviewjuegosaccion)
        val recyclerviewjuegosclasico = findViewById<RecyclerView>(R.id.recyclerviewjuegosclasico)
        val recyclerviewjuegoCartas = findViewById<RecyclerView>(R.id.recyclerviewjuegoCartas)
        val recyclerviewjuegoEstrategia = findViewById<RecyclerView>(R.id.recyclerviewjuegoEstrategia)
        val recyclerviewjuegoAventura = findViewById<RecyclerView>(R.id.recyclerviewjuegoAventura)
        val recyclerviewjuegoMesa = findViewById<RecyclerView>(R.id.recyclerviewjuegoMesa)
        val recyclerviewjuegootro = findViewById<RecyclerView>(R.id.recyclerviewjuegootro)

        val vertodo = findViewById<TextView>(R.id.vertodo)
        val textaccion = findViewById<TextView>(R.id.textaccion)
        val textoclasico = findViewById<TextView>(R.id.textoclasico)
        val textcarta = findViewById<TextView>(R.id.textcarta)
        val textestrategia = findViewById<TextView>(R.id.textestrategia)
        val textAventura = findViewById<TextView>(R.id.textAventura)
        val textmesa = findViewById<TextView>(R.id.textmesa)
        val textotro = findViewById<TextView>(R.id.textotro)

        vertodo.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "TODOS")
            startActivity(intent)
        })
        textaccion.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "ACION")
            startActivity(intent)
        })
        textoclasico.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "CLASICO")
            startActivity(intent)
        })
        textcarta.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "CARTA")
            startActivity(intent)
        })
        textestrategia.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "ESTRATEGIA")
            startActivity(intent)
        })
        textAventura.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "AVENTURA")
            startActivity(intent)
        })
        textmesa.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "MESA")
            startActivity(intent)
        })
        textotro.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, TodosJuegos::class.java)
            intent.putExtra("categoria", "OTRO")
            startActivity(intent)
        })


        // These calls only register listeners and return at once; each strip fills in later,
        // whenever its own snapshot arrives, in no fixed order.
        Cargar()

        CargarCategoria("ACION", recyclerviewjuegosaccion)
        CargarCategoria("CLASICO", recyclerviewjuegosclasico)
        CargarCategoria("CARTA", recyclerviewjuegoCartas)
        CargarCategoria("ESTRATEGIA", recyclerviewjuegoEstrategia)
        CargarCategoria("AVENTURA", recyclerviewjuegoAventura)
        CargarCategoria("MESA", recyclerviewjuegoMesa)
        CargarCategoria("OTRO", recyclerviewjuegootro)

    }

    /**
     * Fills the top strip from up to 15 aJuegos items, regardless of SUBMENU, and keeps the
     * listener registration for removal in onDestroy.
     */
    fun Cargar() {
        var gridmaga = findViewById<RecyclerView>(R.id.gridmaga)
        gridmaga.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Replaced by a fresh list on every snapshot, so each update shows only the current result
        // set instead of appending to earlier ones.
        var listaDatos:ArrayList<Array<String?>>? =null
        registros += db.collection("ITEMS")
            .whereEqualTo("MENU","aJuegos")
            .limit(15)
            .addSnapshotListener @RequiresApi(Build.VERSION_CODES.KITKAT) { snapshot, e ->
                if (e != null){
                    // On a listener error the strip keeps whatever adapter it already had, or
                    // stays empty if none was set yet.
                    return@addSnapshotListener
                }
                listaDatos=ArrayList<Array<String?>>()
                // The !! relies on Firestore delivering a snapshot whenever no error is passed.
                for (doc in snapshot!!){
                    // Each row is [name, banner image, document id]. Because the fields go through
                    // string templates, a missing field becomes the text "null"; for example, a
                    // document without IMAGENBANER gives dat[1] == "null".
                    val dat = arrayOfNulls<String>(3)
                    dat[0]="${doc.getString("NOMBRE")}"
                    dat[1]="${doc.getString("IMAGENBANER")}"
                    dat[2]=doc.id
                    listaDatos!!.add(dat)
                }
                // A whole new adapter is installed for each snapshot rather than updating the
                // existing one.
                var adaptador = AdaptadorJuegoInicio(listaDatos!!,this,null)
                gridmaga.adapter = adaptador
            }
    }

    /**
     * Works like Cargar but adds a SUBMENU filter and a limit of 10; each call adds one more
     * registration to registros.
     */
    fun CargarCategoria(categoria:String ,recyclerView:RecyclerView) {
        recyclerView.layoutManager =LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        var listaDatos:ArrayList<Array<String?>>? =null
        registros += db.collection("ITEMS")
            .whereEqualTo("MENU","aJuegos")
            .whereEqualTo("SUBMENU",categoria)
            .limit(10)
            .addSnapshotListener @RequiresApi(Build.VERSION_CODES.KITKAT) { snapshot, e ->
                if (e != null){
                    return@addSnapshotListener
                }
                listaDatos=ArrayList<Array<String?>>()
                for (doc in snapshot!!){
                    val dat = arrayOfNulls<String>(3)
                    dat[0]="${doc.getString("NOMBRE")}"
                    dat[1]="${doc.getString("IMAGENBANER")}"
                    dat[2]=doc.id
                    listaDatos!!.add(dat)
                }
                var adaptador = AdaptadorJuegoInicio(listaDatos!!,this,null)
                recyclerView.adapter = adaptador
            }

    }

    override fun onBackPressed() {
        // With the heavy advert the screen closes once the advert has been shown (or failed to load).
        if (intent.getStringExtra("publicidad") == "mucha") {
            // super.onBackPressed is skipped here because loadAd finishes the activity itself,
            // either after the ad is shown or after it fails to load.
            loadAd()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy means no snapshot callback touches a RecyclerView of a
        // destroyed activity.
        registros.forEach { it.remove() }
        super.onDestroy()
    }

    /**
     * Loads a rewarded interstitial, shows it as soon as it arrives, and finishes the activity
     * whether loading succeeds or fails.
     */
    fun loadAd() {
        progress = ProgressDialog(this)
        progress!!.setMessage("Espere...")
        progress!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progress!!.progress = 0
        // A fresh AdRequest is built on every back press, so each press starts a new load.
        RewardedInterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                rewardedInterstitialAd = ad
                progress!!.dismiss()
                // The reward lambda runs only when the user earns the reward, which is after show
                // is called; finish() below runs right after show, so the Firestore read and
                // writes that credit coins happen later in callbacks.
                rewardedInterstitialAd!!.show(this@JuegosPrincipalPrincipal) { rewardItem ->
                    val rewardAmount = rewardItem.amount
                    val rewardType = rewardItem.type

                    // The user's document is keyed by the Firebase Auth uid.
                    db.collection("USUARIOS").document(currentUser!!.uid)
                        .get().addOnCompleteListener {
                            if (it.isSuccessful) {
                                var document = it.result
                                if (document!!.exists()) {
                                    var num = 0
                                    // COINS may be absent, or stored as a number or as text; it is
                                    // turned into text and parsed as an Int. For example, a stored
                                    // 40 with a reward of 10 writes 50, and a missing field counts
                                    // as 0.
                                    var coins = document.get("COINS")
                                    if (coins == null) {
                                        coins = "0"
                                        num = coins.toInt()
                                    } else {
                                        num = "$coins".toInt()
                                    }
                                    // Two separate updates: first the new coin total, then a
                                    // server-side timestamp in FECHACOIN. They run only after the
                                    // existence check above, since update needs an existing
                                    // document.
                                    db.collection("USUARIOS").document(currentUser!!.uid)
                                        .update("COINS", num + rewardAmount)
                                    db.collection("USUARIOS").document(currentUser!!.uid)
                                        .update(
                                            "FECHACOIN",FieldValue.serverTimestamp()
                                        )
                                } else {
                                    //Respuesta de falll
                                    Toast.makeText(
                                        this@JuegosPrincipalPrincipal.applicationContext,
                                        "No se encuentra registrado",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // Shown when the read itself fails, for example on a network or
                                // permission error; no coins are credited.
                                Toast.makeText(
                                    this@JuegosPrincipalPrincipal.applicationContext,
                                    "Error al leer registro",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                }
                // Closes the screen immediately after the ad starts showing, without waiting for
                // the reward or the Firestore writes.
                finish()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                progress!!.dismiss()
                // On a load failure the screen closes with no reward, so back still leaves the
                // screen.
                finish()
            }
        })
    }
}
