/*
 * Plays a video page in a full-screen WebView and lets the viewer step through episodes stored in
 * Firestore. onCreate reads url, id, tipo, temporada and capitulo from the launching intent, loads
 * the URL, wires the overlay buttons and records the title in the user's RECIENTES collection. The
 * next and previous buttons work out a neighbouring chapter name from the current one and listen
 * to that chapter's document. They then load its URL or a per-language URL and update capituloa,
 * so the following press continues from the new episode. Separate methods choose a rewarded or
 * interstitial ad from a MENU setting and add earned rewards to the user's COINS.
 */
package movil.app.zonahack.reproductores

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R

/**
 * Activity limited to API 26 and later by its annotation, which is what lets the
 * picture-in-picture code use PictureInPictureParams and enterPictureInPictureMode directly.
 */
@Suppress(
    "NAME_SHADOWING",
    "DEPRECATION",
    "LocalVariableName",
    "UNCHECKED_CAST",
    "SpellCheckingInspection"
)
@RequiresApi(api = Build.VERSION_CODES.O)
class ReproductorVideoKotlinsinpubli : AppCompatActivity() {
    /**
     * The WebView that shows the video page; onCreate and both episode lookups call loadUrl on it,
     * and the cast button reads its current URL.
     */
    private var wvnavegador: WebView? = null
    /**
     * Captured once when the activity is created; every Firestore write below is skipped when it
     * is null, and the reward path returns early instead.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var rewardedAd: RewardedAd? = null
    private val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var txtdetalle: TextView? = null
    var txtsiguiente: TextView? = null
    var txtatras: TextView? = null
    var btnpop: TextView? = null
    var btntransmitir: TextView? = null
    var frame: FrameLayout? = null
    var lyfunciones: LinearLayout? = null
    var lypanel: LinearLayout? = null
    /**
     * Holds the last parsed chapter number, overwritten by both consultarSiguiente and
     * consultarAnterior on every press.
     */
    var numeroint = 0
    var idPeli = ""
    /**
     * Content kind from the intent; SERIE, ANIME and NOVELA enable episode navigation and map to
     * the SERIES, ANIME and NOVELAS collections.
     */
    var tipo: String? = ""
    var temporada: String? = ""
    /**
     * Current chapter name, "CAPITULO " followed by digits; replaced by the loaded snapshot id
     * after each step, so the next lookup starts from the episode now playing.
     */
    var capituloa: String? = ""
    /**
     * Filled by publicidad from the MENU document with id "000"; the value "recompesado" selects
     * the rewarded interstitial.
     */
    var publicidadpeli = ""
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reproductor_video_kotlinsinpubli)
        // The full-screen flag hides the status bar, and the next statement also hides the
        // navigation bar, so the page gets the whole screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Oculta la barra de navegación
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        wvnavegador = findViewById(R.id.webpelis)
        lyfunciones = findViewById(R.id.lyfunciones)
        lypanel = findViewById(R.id.lypanel)
        txtdetalle = findViewById(R.id.txtdetalle2)
        txtsiguiente = findViewById(R.id.txtsiguiente)
        txtatras = findViewById(R.id.txtatras)
        btnpop = findViewById(R.id.btnpop)
        btntransmitir = findViewById(R.id.transmitir)
        frame = findViewById(R.id.frame)
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to an external browser.
        wvnavegador!!.webViewClient = object : WebViewClient() {}
        wvnavegador!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                animateVolumeControl()
            }
            false
        }
        // Hides both overlay panels three seconds after the screen opens; the ticks do nothing and
        // only onFinish matters.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                lypanel!!.visibility = View.INVISIBLE
                lyfunciones!!.visibility = View.INVISIBLE
            }
        }.start()
        /*--------CAST-----*/
        btntransmitir!!.setOnClickListener {
            // Casting offers a dialog with a single option that hands the video to an external
            // app.
            val opciones = arrayOf<CharSequence>("Toca Aqui =)")
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Desea Transmitir?- ZH Tv\ud83d\udcfa")
            builder.setIcon(R.drawable.logozo)
            builder.setCancelable(false)
            // Tapping the item builds the cast intent; the link is the WebView's current URL, or
            // the original url extra while the WebView has none yet.
            builder.setItems(opciones) { dialog, which ->
                val link = wvnavegador!!.url ?: intent.getStringExtra("url")!!
                val castIntent = Intent(Intent.ACTION_VIEW)
                castIntent.setDataAndType(Uri.parse(link), "video/*")
                // setPackage limits the intent to that one app, so no chooser appears and
                // startActivity throws when the app is not installed.
                castIntent.setPackage("com.instantbits.cast.webvideo")
                castIntent.putExtra("title", "ZonaHack Tv")
                castIntent.putExtra("secure_uri", true)
                try {
                    this.startActivity(castIntent)
                } catch (e: ActivityNotFoundException) {
                    // When that app is missing, the ActivityNotFoundException is caught and the
                    // user is sent to its store listing instead.
                    val marketIntent = Intent(Intent.ACTION_VIEW)
                    marketIntent.data = Uri.parse("market://details?id=com.instantbits.cast.webvideo")
                    this.startActivity(marketIntent)
                }
            }
            // SALIR only closes the dialog; with setCancelable(false) it is the only way out
            // besides picking the item.
            builder.setPositiveButton("SALIR") { dialog, which ->
            }
            builder.show()
        }
        /*--------FIN CAST-----*/
        /*---------pop--up--play--------*/btnpop!!.setOnClickListener {
            // The aspect ratio comes from the display size; a 2340 by 1080 display gives
            // Rational(2340, 1080), about 2.17:1. Android accepts ratios between 1:2.39 and 2.39:1
            // and throws IllegalArgumentException outside that range.
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            val height = size.y
            val rational = Rational(width, height)
            var params: PictureInPictureParams.Builder? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) params =
                PictureInPictureParams.Builder()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params!!.setAspectRatio(rational).build()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) enterPictureInPictureMode(params!!.build())
        }
        /*-------FIN-POPUP----*/
        /*----------------<><>SE ACTIVA ZOOM DE VIDEO -------*/
        val settings = wvnavegador!!.settings
        // Zoom is turned on for the page; the touch listener below returns false, so pinch and
        // scroll still reach the WebView.
        settings.setSupportZoom(true)
        try {
            // A small state machine that tells a tap from a drag: a down from RELEASED becomes
            // TOUCHED, moves turn TOUCHED or DRAGGING into DRAGGING, and every other sequence or
            // event lands in UNDEFINED.
            wvnavegador!!.setOnTouchListener(object : View.OnTouchListener {
                var FINGER_RELEASED = 0
                    private set
                val FINGER_TOUCHED = 1
                val FINGER_DRAGGING = 2
                val FINGER_UNDEFINED = 3
                private var fingerState = FINGER_RELEASED
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> fingerState = if (fingerState == FINGER_RELEASED) FINGER_TOUCHED else FINGER_UNDEFINED
                        MotionEvent.ACTION_MOVE -> {
                            fingerState = if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING) FINGER_DRAGGING else FINGER_UNDEFINED
                        }
                        // An up that does not end a drag counts as a tap and reveals the overlays:
                        // down then up shows them, while down, move, up only resets the state to
                        // RELEASED.
                        MotionEvent.ACTION_UP -> if (fingerState != FINGER_DRAGGING) {
                            fingerState = FINGER_RELEASED
                            // The episode panel appears only for kinds that support next and
                            // previous; for other kinds it stays invisible while the function bar
                            // shows.
                            if (tipo == "SERIE" || tipo == "ANIME" || tipo == "NOVELA") {
                                lypanel!!.visibility = View.VISIBLE
                            } else {
                                lypanel!!.visibility = View.INVISIBLE
                            }
                            lyfunciones!!.visibility = View.VISIBLE
                            // Each tap starts its own three-second timer, so an earlier timer can
                            // hide the panels less than three seconds after a later tap.
                            object : CountDownTimer(3000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {}
                                override fun onFinish() {
                                    lypanel!!.visibility = View.INVISIBLE
                                    lyfunciones!!.visibility = View.INVISIBLE
                                }
                            }.start()
                        } else if (fingerState == FINGER_DRAGGING) {
                            fingerState = FINGER_RELEASED
                        } else {
                            fingerState = FINGER_UNDEFINED
                        }
                        else -> fingerState = FINGER_UNDEFINED
                    }
                    // Returning false leaves the event unconsumed, so the WebView still handles
                    // scrolling, zooming and clicks on the page.
                    return false
                }
            })
        } catch (e: Exception) {
        }
        // JavaScript is enabled before the first loadUrl, so the video page's player scripts run.
        settings.javaScriptEnabled = true
        // The url and id extras are required; if either is missing, the !! throws during onCreate.
        val laURLdelVideo = intent.getStringExtra("url")!!
        wvnavegador!!.loadUrl(laURLdelVideo)
        idPeli = intent.getStringExtra("id")!!
        tipo = intent.getStringExtra("tipo")
        temporada = intent.getStringExtra("temporada")
        capituloa = intent.getStringExtra("capitulo")
        // The label shows season and chapter as received; the episode lookups later overwrite it
        // with the chapter that loaded.
        txtdetalle!!.text = "$temporada - $capituloa"
        // Next maps the kind to its collection: SERIE to SERIES, ANIME to ANIME, NOVELA to
        // NOVELAS. Any other kind makes the button do nothing, and temporada and capituloa must be
        // non-null here.
        txtsiguiente!!.setOnClickListener {
            if (tipo == "SERIE") {
                MobileAds.initialize(applicationContext)
                consultarSiguiente("SERIES", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "ANIME") {
                MobileAds.initialize(applicationContext)
                consultarSiguiente("ANIME", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "NOVELA") {
                MobileAds.initialize(applicationContext)
                consultarSiguiente("NOVELAS", idPeli, temporada!!, capituloa!!)
            }
        }
        // Previous uses the same kind-to-collection mapping as next.
        txtatras!!.setOnClickListener {
            if (tipo == "SERIE") {
                consultarAnterior("SERIES", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "ANIME") {
                consultarAnterior("ANIME", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "NOVELA") {
                MobileAds.initialize(applicationContext)
                consultarAnterior("NOVELAS", idPeli, temporada!!, capituloa!!)
            }
        }
        // At start the episode panel is visible only for SERIE and ANIME and is GONE otherwise; a
        // later tap can still make it visible for NOVELA.
        if (tipo == "SERIE" || tipo == "ANIME") {
            lypanel!!.visibility = View.VISIBLE
        } else {
            lypanel!!.visibility = View.GONE
        }
        /////////---------RECIENTE-PELI
        val reciente = HashMap<String, Any>()
        // Records the title as recently watched; the document id tipo + idPeli keeps one entry per
        // title, and set without merge replaces the previous episode's fields.
        reciente["ID"] = idPeli
        // The tipo, temporada and capitulo extras must all be present, even for kinds without
        // episodes, because these !! throw on null.
        reciente["TIPO"] = tipo!!
        reciente["TEMPORADA"] = temporada!!
        reciente["CAPITULO"] = capituloa!!
        // serverTimestamp is resolved to the Firestore server's time when the write is applied,
        // not the device clock.
        reciente["FECHA"] = FieldValue.serverTimestamp()
        if (currentUser != null) {
            db.collection("USUARIOS")
                .document(
                    currentUser!!.uid
                )
                .collection("RECIENTES")
                .document(tipo + idPeli)
                .set(reciente)
            // update only works on an existing user document; Firestore rejects it when
            // USUARIOS/uid does not exist.
            db.collection("USUARIOS")
                .document(
                    currentUser!!.uid
                )
                .update("FECHARECIENTE", FieldValue.serverTimestamp())
        }
        wvnavegador!!.webViewClient = object : WebViewClient() {}
    }

    /**
     * Finds the chapter after capitulo in the season collection temproada, plays it, and records
     * it as recent and seen for the signed-in user.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun consultarSiguiente(
        tabla: String?,
        id: String?,
        temproada: String,
        capitulo: String
    ) {
        var numerocapitulo = ""
        try {
            // El siguiente número conserva el relleno con ceros del capítulo actual
            val numcap = capitulo.replace("CAPITULO ".toRegex(), "")
            numeroint = numcap.toInt()
            // Worked cases: "5" gives "6", "9" gives "10"; "08" gives "09", "09" gives "10"; "009"
            // gives "010", "099" gives "100". Any other width leaves numerocapitulo empty, and the
            // query becomes "CAPITULO ".
            if (numcap.length == 1) {
                numerocapitulo = (numeroint + 1).toString()
            }
            if (numcap.length == 2) {
                numerocapitulo = if (numeroint < 9) {
                    "0" + (numeroint + 1)
                } else {
                    (numeroint + 1).toString()
                }
            }
            if (numcap.length == 3) {
                numerocapitulo = if (numeroint < 9) {
                    "00" + (numeroint + 1)
                } else if (numeroint < 99) {
                    "0" + (numeroint + 1)
                } else {
                    (numeroint + 1).toString()
                }
            }
            val docRef = db.collection(tabla!!).document(id!!).collection(temproada)
                .document("CAPITULO $numerocapitulo")
            // A snapshot listener fires once with the current document and again on every later
            // change, so each press adds a listener that reloads the video whenever that chapter's
            // document is edited.
            docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }
                // A missing document means there is no next chapter; a toast says so and the label
                // and capituloa stay unchanged.
                if (snapshot != null && snapshot.exists()) {
                    val map = (snapshot.data as HashMap<String, Any>?)!!
                    // Without an IDIOMAS map the chapter's URL field is loaded directly; with one,
                    // the user picks a language first.
                    if (map["IDIOMAS"] == null) {
                        wvnavegador!!.loadUrl(map["URL"].toString())
                    } else {
                        val idiomas = (map["IDIOMAS"] as Map<String, String>?)!!
                        // These parallel arrays are filled with the same counter, so the index the
                        // dialog reports as which picks the URL paired with the tapped name, in
                        // the map's iteration order.
                        val nombresIdiomas = arrayOfNulls<CharSequence>(idiomas.size)
                        val urlsIdiomas = arrayOfNulls<CharSequence>(idiomas.size)
                        var i = 0
                        for ((key, value) in idiomas) {
                            nombresIdiomas[i] = key
                            urlsIdiomas[i] = value
                            i++
                            Log.e("valores", "$key = $value")
                        }
                        val builder = android.app.AlertDialog.Builder(this@ReproductorVideoKotlinsinpubli)
                        builder.setTitle("Seleccione un Idioma")
                        builder.setIcon(R.mipmap.ic_launcher)
                        builder.setCancelable(false)
                        builder.setItems(nombresIdiomas) { dialogInterface, which ->
                            wvnavegador!!.loadUrl(urlsIdiomas[which].toString())
                        }
                        builder.setPositiveButton(
                            "SALIR"
                        ) { dialogInterface, which ->
                            dialogInterface.dismiss()
                            // SALIR dismisses the dialog and leaves the player through
                            // onBackPressed, since the dialog cannot be cancelled otherwise.
                            onBackPressed()
                        }
                        builder.create().show()
                    }
                    // The label and capituloa move to the loaded chapter even while the language
                    // dialog is still open, so the next press continues from here.
                    txtdetalle!!.text = temproada + " - " + snapshot.id
                    capituloa = snapshot.id
                    /////////---------RECIENTE-PELI
                    val reciente = HashMap<String, Any>()
                    // Same recent-entry write as in onCreate, now with the loaded chapter's id.
                    reciente["ID"] = idPeli
                    reciente["TIPO"] = tipo!!
                    reciente["TEMPORADA"] = temproada
                    reciente["CAPITULO"] = snapshot.id
                    reciente["FECHA"] = FieldValue.serverTimestamp()
                    if (currentUser != null) {
                        db.collection("USUARIOS")
                            .document(
                                currentUser!!.uid
                            )
                            .collection("RECIENTES")
                            .document(tipo + idPeli)
                            .set(reciente)
                        db.collection("USUARIOS")
                            .document(
                                currentUser!!.uid
                            )
                            .update("FECHARECIENTE", FieldValue.serverTimestamp())

                        ////FECHA-ZONAHACK
                        val visto = HashMap<String, Any>()
                        // Marks this chapter as seen under the user's own path
                        // tabla/id/temproada/chapter; merge keeps any other fields already on that
                        // document.
                        visto["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS").document(currentUser!!.uid).collection(tabla)
                            .document(id).collection(temproada).document(snapshot.id)
                            .set(visto, SetOptions.merge())
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        "¡NO EXISTE SIGUIENTE CAPITULO!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Steps one chapter back, with the same snapshot handling, language dialog and Firestore
     * writes as consultarSiguiente.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun consultarAnterior(
        tabla: String?,
        id: String?,
        temproada: String,
        capitulo: String
    ) {
        var numerocapitulo = ""
        try {
            // "X" marca que no hay capítulo anterior
            val numcap = capitulo.replace("CAPITULO ".toRegex(), "")
            // Worked cases: "5" gives "4", "1" gives "X"; "11" gives "10", "10" gives "09", "01"
            // gives "X"; "101" gives "100", "100" gives "099", "011" gives "010", "010" gives
            // "009", "001" gives "X".
            numeroint = numcap.toInt()
            if (numcap.length == 1) {
                numerocapitulo = if (numeroint > 1) {
                    (numeroint - 1).toString()
                } else {
                    "X"
                }
            }
            if (numcap.length == 2) {
                numerocapitulo = if (numeroint > 10) {
                    (numeroint - 1).toString()
                } else {
                    if (numeroint > 1) {
                        "0" + (numeroint - 1)
                    } else {
                        "X"
                    }
                }
            }
            if (numcap.length == 3) {
                numerocapitulo = if (numeroint > 10) {
                    if (numeroint > 100) {
                        (numeroint - 1).toString()
                    } else {
                        "0" + (numeroint - 1)
                    }
                } else {
                    if (numeroint > 1) {
                        "00" + (numeroint - 1)
                    } else {
                        "X"
                    }
                }
            }
            // With "X" the query asks for the document "CAPITULO X"; when none exists, the toast
            // branch runs.
            val docRef = db.collection(tabla!!).document(id!!).collection(temproada)
                .document("CAPITULO $numerocapitulo")
            docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    val map = (snapshot.data as HashMap<String, Any>?)!!
                    if (map["IDIOMAS"] == null) {
                        wvnavegador!!.loadUrl(map["URL"].toString())
                    } else {
                        val idiomas = (map["IDIOMAS"] as Map<String, String>?)!!
                        val nombresIdiomas = arrayOfNulls<CharSequence>(idiomas.size)
                        val urlsIdiomas = arrayOfNulls<CharSequence>(idiomas.size)
                        var i = 0
                        for ((key, value) in idiomas) {
                            nombresIdiomas[i] = key
                            urlsIdiomas[i] = value
                            i++
                        }
                        val builder = android.app.AlertDialog.Builder(this@ReproductorVideoKotlinsinpubli)
                        builder.setTitle("Seleccione un Idioma")
                        builder.setIcon(R.mipmap.ic_launcher)
                        builder.setCancelable(false)
                        builder.setItems(nombresIdiomas) { dialogInterface, which ->
                            wvnavegador!!.loadUrl(urlsIdiomas[which].toString())
                        }
                        builder.setPositiveButton(
                            "SALIR"
                        ) { dialogInterface, which ->
                            dialogInterface.dismiss()
                            onBackPressed()
                        }
                        builder.create().show()
                    }
                    txtdetalle!!.text = temproada + " - " + snapshot.id
                    capituloa = snapshot.id
                    // The recent entry and seen marker are written only for a signed-in user, as
                    // when going forward.
                    if (currentUser != null) {
                        val reciente = HashMap<String, Any>()
                        reciente["ID"] = idPeli
                        reciente["TIPO"] = tipo!!
                        reciente["TEMPORADA"] = temproada
                        reciente["CAPITULO"] = snapshot.id
                        reciente["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS")
                            .document(
                                currentUser!!.uid
                            )
                            .collection("RECIENTES")
                            .document(tipo + idPeli)
                            .set(reciente)
                        db.collection("USUARIOS")
                            .document(
                                currentUser!!.uid
                            )
                            .update("FECHARECIENTE", FieldValue.serverTimestamp())
                    }

                        ////FECHA-ZONAHACK
                    if (currentUser != null) {
                        val visto = HashMap<String, Any>()
                        visto["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS").document(currentUser!!.uid).collection(tabla)
                            .document(id).collection(temproada).document(snapshot.id)
                            .set(visto, SetOptions.merge())
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        "¡NO EXISTE SIGUIENTE CAPITULO!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Spinner dialog used by loadAd; it is dismissed whether the ad loads or fails.
     */
    private var progress: ProgressDialog? = null
    /**
     * Loads a rewarded interstitial and shows it as soon as it arrives, then adds the earned
     * reward to the signed-in user's COINS.
     */
    fun loadAd() {
        progress = ProgressDialog(this)
        progress!!.setMessage("Espere...")
        progress!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progress!!.progress = 0
        RewardedInterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/1111111111",
            AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                // The loaded ad is kept in the field and shown at once; the reward listener runs
                // only when the user earns the reward.
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    this@ReproductorVideoKotlinsinpubli.rewardedInterstitialAd = ad
                    progress!!.dismiss()

                    rewardedInterstitialAd!!.show(this@ReproductorVideoKotlinsinpubli,
                        OnUserEarnedRewardListener {
                            val rewardAmount = it.amount

                            // Suma la recompensa a los COINS del usuario
                            // Without a signed-in user there is no account to credit
                            val mDoc = db.collection("USUARIOS").document((currentUser ?: return@OnUserEarnedRewardListener).uid)
                            // Reads the user document, then writes COINS back as the old value
                            // plus the reward: COINS 40 and a reward of 10 store 50, and a missing
                            // COINS field counts as 0, so the same reward stores 10.
                            mDoc.get().addOnCompleteListener { task: Task<DocumentSnapshot> ->
                                if (task.isSuccessful) {
                                    val document = task.result
                                    if (document.exists()) {
                                        val cantidad =
                                            if (document["COINS"] != null) {
                                                // The value is parsed through toString, so a whole
                                                // number stored as a number or as a numeric string
                                                // both give the same Int.
                                                document["COINS"].toString()
                                                    .toInt()
                                            } else {
                                                0
                                            }
                                        //COINS
                                        db.collection("USUARIOS")
                                            .document(
                                                currentUser!!.uid
                                            ).update("COINS", cantidad + rewardAmount)

                                        //FECHCOIN
                                        db.collection("USUARIOS")
                                            .document(
                                                currentUser!!.uid
                                            ).update("FECHACOIN", FieldValue.serverTimestamp())
                                    } else {
                                        // A missing user document means the account is not
                                        // registered, so nothing is credited.
                                        Toast.makeText(
                                            applicationContext,
                                            "No se encuentra registrado",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    Toast.makeText(
                                        applicationContext,
                                        "Error al leer registro",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        })
                }

                // On a load failure only the spinner is dismissed; no ad is shown and no reward is
                // given.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    progress!!.dismiss()
                }
            }
        )
    }

    /**
     * Chooses the ad format from Firestore: it listens to the MENU collection, takes
     * PUBLICIDADTIPO from document "000", and either loads the rewarded interstitial or passes
     * this activity to GlobalClase for an interstitial. As a snapshot listener, it runs again
     * whenever MENU changes and requests another ad each time.
     */
    fun publicidad() {
        db.collection("MENU").addSnapshotListener { snapshots, e ->
            if (e != null) {
                Log.w("SEGFUNO", "Listen failed.", e)
                return@addSnapshotListener
            }
            val preferences2 = getSharedPreferences("buscarpeli", MODE_PRIVATE)
            val preferencesvalor = preferences2.edit()
            if (snapshots != null) {
                for (dc in snapshots) {
                    if (dc.id == "000") {
                        // If no document has id "000", publicidadpeli keeps its previous value,
                        // the empty string at first, and the interstitial branch runs.
                        publicidadpeli = dc.data["PUBLICIDADTIPO"].toString()
                    }
                }
                if (publicidadpeli == "recompesado") {
                    loadAd()
                } else {
                    MobileAds.initialize(this) { }
                    val globalApp = application as GlobalClase
                    // The activity is stored on the application object before anunciointersticial
                    // is called, so it is set when that call runs.
                    globalApp.activity = this
                    globalApp.anunciointersticial()
                }
            }
        }
    }

    /**
     * Brings the overlays above the WebView and restarts their fade. It cancels any running
     * animation, snaps alpha to 1, then fades to 0 over 600 ms after a 2000 ms delay, so they are
     * gone about 2.6 seconds after the call. Only alpha changes here, while the timers change
     * visibility.
     */
    @SuppressLint("RestrictedApi")
    fun animateVolumeControl() {
        lyfunciones!!.bringToFront()
        // Only the kinds with episodes animate the episode panel; for other kinds only the
        // function bar fades.
        if (tipo == "SERIE" || tipo == "ANIME" || tipo == "NOVELA") {
            lypanel!!.bringToFront()
            lypanel!!.animate().cancel()
            lypanel!!.alpha = 1.0f
            lypanel!!
                .animate()
                .alpha(0f)
                .setDuration(600)
                .startDelay = 2000
        }
        lyfunciones!!.animate().cancel()
        lyfunciones!!.alpha = 1.0f
        lyfunciones!!
            .animate()
            .alpha(0f)
            .setDuration(600)
            .startDelay = 2000
    }
}
