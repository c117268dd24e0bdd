/*
 * Plays a video URL from the launching Intent in a full-screen WebView and overlays two control
 * bars that hide again after a few seconds. For SERIE, ANIME and NOVELA titles, the next and
 * previous buttons derive a zero-padded chapter name and read that document from Firestore. The
 * WebView then reloads with the document's URL, or with a language the user picks. Each opened
 * episode is written to the signed-in user's recents and watched records. A Firestore setting
 * chooses which ad to show, and a completed rewarded ad adds coins to the user's document. The
 * tipo, temporada and capituloa fields carry the current episode between the button handlers and
 * the asynchronous Firestore callbacks.
 */
package movil.app.zonahack.reproductores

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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R

class ReproductorVideoKotlin : AppCompatActivity() {
    private val AD_UNIT_ID = "YOUR_AD_UNIT_ID"
    private var wvnavegador //instancia webview
            : WebView? = null
    /**
     * Holds the chapter number most recently parsed by consultarSiguiente or consultarAnterior;
     * each of them overwrites it before deriving the neighbouring chapter.
     */
    var numeroint = 0
    /**
     * Read once when the activity object is constructed, so every per-user write below uses
     * whoever was signed in at that moment; null skips all of those writes.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    var lyfunciones: LinearLayout? = null
    var lypanel: LinearLayout? = null
    var txtdetalle: TextView? = null
    var txtsiguiente: TextView? = null
    var txtatras: TextView? = null
    /**
     * Filled from the Intent extras in onCreate. After each episode change, capituloa is replaced
     * by the loaded document id, so repeated next or previous presses walk on from the episode now
     * showing.
     */
    var idPeli = ""
    var tipo: String? = ""
    var temporada: String? = ""
    var capituloa: String? = ""
    /**
     * Ad mode taken from the PUBLICIDADTIPO field of MENU document 000 in loadAd, and compared
     * against recompesado and nada there.
     */
    var publicidadpeli = ""
    var btnpop: TextView? = null
    private var progress: ProgressDialog? = null
    var btntransmitir: TextView? = null
    var frame: FrameLayout? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var adShown = false
    private var rewardedAd: RewardedAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reproductor_video_kotlin)
        // Starts an asynchronous Firestore listener that decides which ad to show, so the rest of
        // the setup runs without waiting for it.
        loadAd()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Hides the navigation bar; the system clears this flag on the next user interaction, so
        // the bar returns when the screen is touched.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        wvnavegador = findViewById(R.id.web)
        lyfunciones = findViewById(R.id.lyfunciones)
        lypanel = findViewById(R.id.lypanel)
        txtdetalle = findViewById(R.id.txtdetalle2)
        txtsiguiente = findViewById(R.id.txtsiguiente)
        txtatras = findViewById(R.id.txtatras)
        btnpop = findViewById(R.id.btnpop)
        btntransmitir = findViewById(R.id.transmitir)
        frame = findViewById(R.id.frame)

        Log.e("asdazcx", "hola")
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an outside browser.
        wvnavegador!!.webViewClient = object : WebViewClient() {}
        // A View keeps only one OnTouchListener, so the listener set further down replaces this
        // one. Returning false lets the WebView still handle the touch.
        wvnavegador!!.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                animateVolumeControl()
            }
            false
        }

        // Hides both bars three seconds after start; onTick is left empty because only the final
        // callback matters.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                lypanel!!.visibility = View.INVISIBLE
                lyfunciones!!.visibility = View.INVISIBLE
            }
        }.start()

        /**
         * Transmitir a la TV
         */
        btntransmitir!!.setOnClickListener { view ->
            loadAd2()
            val opciones = arrayOf("Toca Aqui =)")
            val alerta = AlertDialog.Builder(this)
            alerta.setTitle("Desea Transmitir?- CM Play\uD83D\uDCFA")
            alerta.setIcon(R.drawable.logozo)
            alerta.setCancelable(false)
            alerta.setItems(opciones) { dialog, which ->
                val url = wvnavegador!!.url ?: intent.getStringExtra("url")!!
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "video/*")
                // Restricting the Intent to one package means only that app can answer. If it is
                // not installed, startActivity throws ActivityNotFoundException and the catch
                // opens that package's store listing instead.
                intent.setPackage("com.instantbits.cast.webvideo")
                intent.putExtra("title", "CineMovil Play")
                intent.putExtra("secure_uri", false)
                try {
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse("market://details?id=com.instantbits.cast.webvideo")
                    startActivity(i)
                }
            }
            // SALIR has an empty handler because a dialog button already dismisses the dialog.
            alerta.setPositiveButton("SALIR") { dialog, id -> }
            alerta.show()
        }
        btnpop!!.setOnClickListener { view ->
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            val height = size.y
            // The aspect ratio is the full display size; for example, 1080 by 2340 pixels gives
            // Rational(1080, 2340).
            val rational = Rational(width, height)
            var builder: PictureInPictureParams.Builder? = null
            // Each step is gated on API 26 because PictureInPictureParams exists only from Android
            // O, so on older versions the button does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = PictureInPictureParams.Builder()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // setAspectRatio changes the builder itself. The object built here is discarded,
                // and the ratio still reaches the second build passed to
                // enterPictureInPictureMode.
                builder!!.setAspectRatio(rational).build()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(builder!!.build())
            }
        }
        val webSettings = wvnavegador!!.settings
        webSettings.setSupportZoom(true)
        try {
            // Small gesture state machine. DOWN from released means touched, MOVE after a touch
            // means dragging, and UP ends the gesture. Only an UP that did not follow a drag shows
            // the bars.
            wvnavegador!!.setOnTouchListener(object : View.OnTouchListener {
                var FINGER_RELEASED = 0
                val FINGER_TOUCHED = 1
                val FINGER_DRAGGING = 2
                val FINGER_UNDEFINED = 3
                private var fingerState = FINGER_RELEASED

                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // A DOWN while a gesture is already in progress, such as a repeated
                            // press, marks the gesture undefined.
                            fingerState = if (fingerState == FINGER_RELEASED) FINGER_TOUCHED else FINGER_UNDEFINED
                        }
                        MotionEvent.ACTION_UP -> {
                            // Any release that was not a drag counts as a tap, an undefined
                            // gesture included. The episode panel appears only for SERIE, ANIME
                            // and NOVELA, and the function bar always appears.
                            if (fingerState != FINGER_DRAGGING) {
                                fingerState = FINGER_RELEASED
                                if (tipo == "SERIE" || tipo == "ANIME" || tipo == "NOVELA") {
                                    lypanel!!.visibility = View.VISIBLE
                                } else {
                                    lypanel!!.visibility = View.INVISIBLE
                                }
                                lyfunciones!!.visibility = View.VISIBLE
                                // The bars set visible by this tap become invisible again three
                                // seconds later.
                                object : CountDownTimer(3000, 1000) {
                                    override fun onTick(l: Long) {
                                    }

                                    override fun onFinish() {
                                        lypanel!!.visibility = View.INVISIBLE
                                        lyfunciones!!.visibility = View.INVISIBLE
                                    }
                                }.start()
                            } else if (fingerState == FINGER_DRAGGING) fingerState =
                                FINGER_RELEASED else fingerState = FINGER_UNDEFINED
                        }
                        // Movement after a touch turns the gesture into a drag, so lifting the
                        // finger after scrolling the page does not show the bars. Any other
                        // action, such as CANCEL, marks it undefined.
                        MotionEvent.ACTION_MOVE -> if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING) fingerState =
                            FINGER_DRAGGING else fingerState = FINGER_UNDEFINED
                        else -> fingerState = FINGER_UNDEFINED
                    }
                    // Returning false leaves the event unconsumed, so the page inside the WebView
                    // still scrolls and receives clicks.
                    return false
                }
            })
        } catch (e: Exception) {
        }
        // JavaScript is switched on before loadUrl so the page's scripts run from the first load.
        webSettings.javaScriptEnabled = true
        // The url and id extras are force-unwrapped, so launching this activity without either of
        // them throws immediately.
        val url = intent.getStringExtra("url")
        wvnavegador!!.loadUrl(url!!)
        idPeli = intent.getStringExtra("id")!!
        tipo = intent.getStringExtra("tipo")
        temporada = intent.getStringExtra("temporada")
        capituloa = intent.getStringExtra("capitulo")
        txtdetalle!!.text = temporada + " - " + capituloa
        // Maps tipo to its Firestore collection: SERIE to SERIES, ANIME to ANIME and NOVELA to
        // NOVELAS. Any other tipo makes the button do nothing.
        txtsiguiente!!.setOnClickListener(View.OnClickListener {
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
        })
        // Uses the same tipo-to-collection mapping as the next button, but steps one chapter back.
        txtatras!!.setOnClickListener(View.OnClickListener {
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
        })
        // Initially, the episode panel is visible for SERIE and ANIME only. NOVELA gets GONE here
        // but becomes visible on the first tap, and the three-second timer above later makes it
        // invisible for every type.
        if (tipo == "SERIE" || tipo == "ANIME") {
            lypanel!!.visibility = View.VISIBLE
        } else {
            lypanel!!.visibility = View.GONE
        }

        /**
         * Agregar a recientes el documento
         */
        val reciente = HashMap<String, Any>()
        // One recents document per title, keyed by tipo plus idPeli. Each set overwrites the
        // previous entry, so only the latest episode is kept. tipo, temporada and capitulo are
        // force-unwrapped here, so these extras are required even for titles without episodes.
        reciente["ID"] = idPeli
        reciente["TIPO"] = tipo!!
        reciente["TEMPORADA"] = temporada!!
        reciente["CAPITULO"] = capituloa!!
        // FECHA is filled in by the server at write time rather than from the device clock.
        reciente["FECHA"] = FieldValue.serverTimestamp()
        if (currentUser != null) {
            db.collection("USUARIOS").document(currentUser!!.uid).collection("RECIENTES")
                .document(tipo + idPeli).set(reciente)
            // Unlike set, update fails when the user document does not exist yet.
            db.collection("USUARIOS").document(currentUser!!.uid)
                .update("FECHARECIENTE", FieldValue.serverTimestamp())
        }

        // Installs another empty WebViewClient, which replaces the earlier one with the same
        // behaviour.
        wvnavegador!!.webViewClient = object : WebViewClient() {}
    }

    /**
     * Loads the chapter after capitulo from tabla/id/temproada in Firestore, using the same zero
     * padding as the current name, then records it for the user.
     */
    fun consultarSiguiente(
        tabla: String?, id: String?, temproada: String,
        capitulo: String
    ) {
        var capitulox = ""
        try {
            // el siguiente número conserva el relleno de ceros del actual
            val numcap = capitulo.replace(Regex("CAPITULO "), "")
            // toInt throws when what follows CAPITULO is not a number; the empty catch then ends
            // the method with nothing loaded or shown.
            numeroint = numcap.toInt()
            // With one digit there is no padding, so CAPITULO 9 gives 10. With two digits,
            // CAPITULO 08 gives 09 and CAPITULO 09 gives 10, because 9 is not below 9.
            if (numcap.length == 1) {
                capitulox = (numeroint + 1).toString()
            }
            if (numcap.length == 2) {
                capitulox = if (numeroint < 9) {
                    "0" + (numeroint + 1)
                } else {
                    (numeroint + 1).toString()
                }
            }
            // With three digits, 008 gives 009, 009 gives 010 through the middle branch, 098 gives
            // 099 and 099 gives 100.
            if (numcap.length == 3) {
                capitulox = if (numeroint < 9) {
                    "00" + (numeroint + 1)
                } else if (numeroint < 99) {
                    "0" + (numeroint + 1)
                } else {
                    (numeroint + 1).toString()
                }
            }
            // Path is collection tabla, document id, subcollection named after the season, then
            // document CAPITULO plus the derived number.
            val docRef = db.collection(tabla!!).document(id!!).collection(temproada)
                .document("CAPITULO $capitulox")
            // The listener runs on the first snapshot and again whenever that document changes,
            // each time reloading the episode and rewriting the user's records. A non-null e means
            // listening failed.
            docRef.addSnapshotListener { documentSnapshot, e ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }
                // A missing document shows the no-next-chapter toast and leaves the playing
                // episode and capituloa unchanged.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // Without an IDIOMAS map, the document's URL field is loaded directly. With
                    // one, each key becomes a dialog entry, and the value at the same index is the
                    // URL loaded when that entry is picked.
                    val datos = documentSnapshot.data as HashMap<String, Any>?
                    if (datos!!["IDIOMAS"] == null) {
                        wvnavegador!!.loadUrl(datos["URL"].toString())
                    } else {
                        val idiomas =
                            datos["IDIOMAS"] as Map<String, String?>?
                        val nombresIdiomas = arrayOfNulls<CharSequence>(idiomas!!.size)
                        val urlsIdiomas = arrayOfNulls<CharSequence>(idiomas.size)
                        var posicion = 0
                        // Both arrays are filled in the map's iteration order, so index which in
                        // the click handler pairs each name with its URL.
                        for ((key, value) in idiomas) {
                            nombresIdiomas[posicion] = key
                            urlsIdiomas[posicion] = value
                            posicion++
                            Log.e("valores", "$key = $value")
                        }
                        val alerta = android.app.AlertDialog.Builder(this)
                        alerta.setTitle("Seleccione un Idioma")
                        alerta.setIcon(R.mipmap.ic_launcher)
                        // The dialog cannot be cancelled: the user must pick a language or press
                        // SALIR, which dismisses it and leaves the activity through onBackPressed.
                        alerta.setCancelable(false)
                        alerta.setItems(nombresIdiomas) { dialog, which ->
                            wvnavegador!!.loadUrl(
                                urlsIdiomas[which].toString()
                            )
                        }
                        alerta.setPositiveButton(
                            "SALIR"
                        ) { dialog, id ->
                            dialog.dismiss()
                            onBackPressed()
                        }
                        alerta.create().show()
                    }
                    // The label and capituloa move to the new document id even while the language
                    // dialog is still open, so the next press steps on from this episode.
                    txtdetalle!!.text = temproada + " - " + documentSnapshot.id
                    capituloa = documentSnapshot.id
                    val reciente = HashMap<String, Any>()
                    reciente["ID"] = idPeli
                    reciente["TIPO"] = tipo!!
                    reciente["TEMPORADA"] = temproada
                    reciente["CAPITULO"] = documentSnapshot.id
                    reciente["FECHA"] = FieldValue.serverTimestamp()
                    if (currentUser != null) {
                        db.collection("USUARIOS").document(currentUser!!.uid)
                            .collection("RECIENTES").document(tipo + idPeli).set(reciente)
                        db.collection("USUARIOS").document(currentUser!!.uid)
                            .update("FECHARECIENTE", FieldValue.serverTimestamp())
                        // Marks the episode as watched under USUARIOS, uid, tabla, id, season and
                        // episode id; merge keeps any other fields already stored on that
                        // document.
                        val visto = HashMap<String, Any?>()
                        visto["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS").document(currentUser!!.uid).collection(tabla)
                            .document(id).collection(temproada)
                            .document(documentSnapshot.id).set(visto, SetOptions.merge())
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
     * Loads the chapter before capitulo from tabla/id/temproada, keeping the zero padding of the
     * current name, then records it for the user as consultarSiguiente does.
     */
    fun consultarAnterior(tabla: String?, id: String?, temproada: String, capitulo: String) {
        var capitulox = ""
        try {
            // el anterior conserva el relleno de ceros; "X" si no hay capítulo anterior
            val numcap = capitulo.replace(Regex("CAPITULO "), "")
            numeroint = numcap.toInt()
            if (numcap.length == 1) {
                // With one digit, 5 gives 4 and 1 gives X. The lookup then targets CAPITULO X and
                // ends in the not-found branch unless such a document exists.
                capitulox = if (numeroint > 1) {
                    (numeroint - 1).toString()
                } else {
                    "X"
                }
            }
            if (numcap.length == 2) {
                // With two digits, 11 gives 10, 10 gives 09 through the padded branch, 02 gives 01
                // and 01 gives X.
                capitulox =
                    if (numeroint > 10) {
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
                // With three digits, 101 gives 100, 100 gives 099, 011 gives 010, 010 gives 009,
                // 002 gives 001 and 001 gives X.
                capitulox =
                    if (numeroint > 10) {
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
            val docRef = db.collection(tabla!!).document(id!!).collection(temproada)
                .document("CAPITULO $capitulox")
            // Same handling as in consultarSiguiente: reload from URL or a language choice, then
            // update the label, capituloa and the user's records, and repeat on every later change
            // to the document.
            docRef.addSnapshotListener { documentSnapshot, e ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    val datos = documentSnapshot.data as HashMap<String, Any>?
                    if (datos!!["IDIOMAS"] == null) {
                        wvnavegador!!.loadUrl(datos["URL"].toString())
                    } else {
                        val idiomas =
                            datos["IDIOMAS"] as Map<String, String?>?
                        val nombresIdiomas = arrayOfNulls<CharSequence>(idiomas!!.size)
                        val urlsIdiomas = arrayOfNulls<CharSequence>(idiomas.size)
                        var posicion = 0
                        for ((key, value) in idiomas) {
                            nombresIdiomas[posicion] = key
                            urlsIdiomas[posicion] = value
                            posicion++
                        }
                        val alerta = android.app.AlertDialog.Builder(this)
                        alerta.setTitle("Seleccione un Idioma")
                        alerta.setIcon(R.mipmap.ic_launcher)
                        alerta.setCancelable(false)
                        alerta.setItems(nombresIdiomas) { dialog, which ->
                            wvnavegador!!.loadUrl(
                                urlsIdiomas[which].toString()
                            )
                        }
                        alerta.setPositiveButton(
                            "SALIR"
                        ) { dialog, id ->
                            dialog.dismiss()
                            onBackPressed()
                        }
                        alerta.create().show()
                    }
                    txtdetalle!!.text = temproada + " - " + documentSnapshot.id
                    capituloa = documentSnapshot.id

                    /**
                     * actualizar en la lista del usuario
                     */
                    if (currentUser != null) {
                        val reciente = HashMap<String, Any>()
                        reciente["ID"] = idPeli
                        reciente["TIPO"] = tipo!!
                        reciente["TEMPORADA"] = temproada
                        reciente["CAPITULO"] = documentSnapshot.id
                        reciente["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS").document(currentUser!!.uid).collection("RECIENTES").document(tipo + idPeli)
                            .set(reciente)
                        db.collection("USUARIOS").document(currentUser!!.uid).update("FECHARECIENTE", FieldValue.serverTimestamp())
                    }
                    if (currentUser != null) {
                        val visto = HashMap<String, Any?>()
                        visto["FECHA"] = FieldValue.serverTimestamp()
                        // Same merge write as in consultarSiguiente, so stepping back also marks
                        // that episode as watched.
                        db.collection("USUARIOS").document(currentUser!!.uid).collection(tabla)
                            .document(id).collection(temproada)
                            .document(documentSnapshot.id).set(visto, SetOptions.merge())
                    }
                } else {
                    // The not-found branch shows the same message text as the next-chapter lookup.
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
     * Brings both bars above the WebView and restarts their fade. Cancelling the running animation
     * and resetting alpha to 1 shows them fully on every call, then they fade out over 600 ms
     * after a 2000 ms delay. Only alpha changes here, never visibility.
     */
    fun animateVolumeControl() {
        lyfunciones!!.bringToFront()
        if (tipo == "SERIE" || tipo == "ANIME" || tipo == "NOVELA") {
            lypanel!!.bringToFront()
            lypanel!!.animate().cancel()
            lypanel!!.alpha = 1f
            lypanel!!.animate().alpha(0f).setDuration(600).startDelay = 2000
        }
        lyfunciones!!.animate().cancel()
        lyfunciones!!.alpha = 1f
        lyfunciones!!.animate().alpha(0f).setDuration(600).startDelay = 2000
    }

    /**
     * Initializes the ads SDK, registers this activity with the application object and calls its
     * anunciointersticial. The cast requires the app's application class to be GlobalClase,
     * otherwise it throws ClassCastException.
     */
    fun loadAd2() {
        MobileAds.initialize(this) { initializationStatus -> }
        val mApplication = application as GlobalClase
        mApplication.setActivity(this)
        mApplication.anunciointersticial()
    }

    fun loadAd() {
        // Listens to the whole MENU collection, so this decision runs again whenever any document
        // in it changes. If no document 000 is present, the value from the previous snapshot stays
        // in effect.
        db.collection("MENU").addSnapshotListener { value, error ->
            if (error != null) {
                Log.w("SEGFUNO", "Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null) {
                for (doc in value) {
                    if (doc.id == "000") {
                        publicidadpeli = doc.data["PUBLICIDADTIPO"].toString()
                    }
                }
                Log.e("asdasdasdas", publicidadpeli)
                // recompesado loads a rewarded interstitial and shows it as soon as it arrives.
                // nada shows nothing. Any other value goes through GlobalClase, as in loadAd2.
                if (publicidadpeli == "recompesado") {
                    // This progress dialog is dismissed when the ad either loads or fails to load.
                    progress = ProgressDialog(this)
                    progress!!.setMessage("Espere...")
                    progress!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    progress!!.setProgress(0)
                    RewardedInterstitialAd.load(
                        this,
                        "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
                        AdRequest.Builder().build(),
                        object : RewardedInterstitialAdLoadCallback() {
                            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                                this@ReproductorVideoKotlin.rewardedInterstitialAd = ad
                                progress!!.dismiss()
                                // Shows the ad right away; the lambda below runs only when the
                                // user earns the reward.
                                this@ReproductorVideoKotlin.rewardedInterstitialAd!!.show(
                                    this@ReproductorVideoKotlin
                                ) { rewardItem ->
                                    // Handle the reward.
                                    val rewardAmount = rewardItem.amount
                                    // Without a signed-in user there is no account to credit
                                    val docRef = db.collection("USUARIOS").document((currentUser ?: return@show).uid)
                                    // Reads the user document, adds the reward to COINS and writes
                                    // the total back. For example, COINS 40 plus a reward of 10
                                    // gives 50, and a missing COINS counts as 0.
                                    docRef.get().addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            val document = task.result
                                            if (document.exists()) {
                                                var contadordecoins =
                                                    if (document["COINS"] != null) {
                                                        Integer.parseInt(document["COINS"].toString())
                                                    } else {
                                                        0
                                                    }
                                                contadordecoins += rewardAmount
                                                db.collection("USUARIOS").document(currentUser!!.uid)
                                                    .update("COINS", contadordecoins)
                                                // FECHACOIN stores the server time of the latest
                                                // credit as a separate update from COINS.
                                                db.collection("USUARIOS").document(currentUser!!.uid)
                                                    .update("FECHACOIN", FieldValue.serverTimestamp())
                                            } else {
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
                                }
                            }

                            // On a failed load, only the progress dialog is dismissed and no other
                            // ad is tried.
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                progress!!.dismiss()
                            }
                        })
                } else if (publicidadpeli != "nada") {
                    MobileAds.initialize(this) { initializationStatus -> }
                    val mApplication = application as GlobalClase
                    mApplication.setActivity(this)
                    mApplication.anunciointersticial()
                }
            }
        }
    }

    /**
     * finish after super makes sure the activity closes; the language dialog's SALIR button also
     * leaves through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
