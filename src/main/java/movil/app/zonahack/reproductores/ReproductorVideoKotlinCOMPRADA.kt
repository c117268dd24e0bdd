/*
 * Plays an episode or movie inside a full-screen WebView from a URL passed in the launching
 * Intent, and records it as the user's recent item in Firestore. Tapping the page briefly shows
 * two overlay panels, which a countdown hides again after three seconds. For series, anime and
 * novelas, the next and previous buttons work out the neighbouring episode's document id from the
 * current one. They then load its URL, or offer a language choice, and update the recent and
 * watched records. The fields tipo, temporada and capituloa hold the current position, and the
 * navigation callbacks update capituloa after each move.
 */
package movil.app.zonahack.reproductores

import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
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

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions

import movil.app.zonahack.R

/**
 * Activity that expects the Intent extras "url" and "id", plus "tipo", "temporada" and "capitulo";
 * onCreate dereferences all of them with !!, so a missing extra throws.
 */
class ReproductorVideoKotlinCOMPRADA : AppCompatActivity() {
    private var progress: ProgressDialog? = null
    /**
     * Read once when the activity is constructed; a sign-in or sign-out later is not seen, and
     * every Firestore user write is skipped while it is null.
     */
    var currentUser = FirebaseAuth.getInstance().currentUser
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * Document id of the title; combined with tipo it also names the single recent entry per
     * title.
     */
    var idPeli = ""
    var txtdetalle: TextView? = null
    var txtsiguiente: TextView? = null
    var txtatras: TextView? = null
    private var wvnavegador: WebView? = null
    /**
     * tipo selects the collection ("SERIE" to "SERIES", "ANIME" to "ANIME", "NOVELA" to
     * "NOVELAS"); temporada is used as the subcollection name; capituloa is the current episode
     * document id, such as "CAPITULO 09".
     */
    var tipo: String? = ""
    var temporada: String? = ""
    var capituloa: String? = ""
    var lyfunciones: LinearLayout? = null
    var lypanel: LinearLayout? = null
    var btntransmitir: TextView? = null
    var frame: FrameLayout? = null
    var btnpop: TextView? = null
    /**
     * Scratch value holding the parsed episode number, shared by both navigation methods and
     * overwritten on each call.
     */
    var numeroint: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reproductor_video_kotlin)
        // Hides the status bar and navigation bar so the video fills the screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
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

        // Hides both overlay panels three seconds after opening; the one-second ticks do nothing.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                lypanel!!.visibility = View.INVISIBLE
                lyfunciones!!.visibility = View.INVISIBLE
            }
        }.start()
        // Offers to hand the current video to an external cast app through a one-item dialog.
        btntransmitir!!.setOnClickListener {
            val opciones = arrayOf<CharSequence>("Toca Aqui =)")
            Log.e("asdasdasd", "tocando")
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Desea Transmitir?- ZH Tv📺")
            builder.setIcon(R.drawable.logozo)
            builder.setCancelable(false)
            builder.setItems(opciones
            ) { _: DialogInterface?, id: Int ->
                val inputURL = wvnavegador!!.url ?: intent.getStringExtra("url")!!
                val castIntent = Intent(Intent.ACTION_VIEW)
                castIntent.setDataAndType(Uri.parse(inputURL), "video/*")
                // Restricting the Intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is not installed.
                castIntent.setPackage("com.instantbits.cast.webvideo")
                castIntent.putExtra("title", "ZonaHack Tv")
                castIntent.putExtra("secure_uri", false)
                try {
                    startActivity(castIntent)
                } catch (e: ActivityNotFoundException) {
                    // Opens the store listing of that package so the user can install it.
                    val marketIntent = Intent(Intent.ACTION_VIEW)
                    marketIntent.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"))
                    startActivity(marketIntent)
                }
            }
            // The empty handler only lets the dialog close, since it cannot be cancelled
            // otherwise.
            builder.setPositiveButton("SALIR") { dialog: DialogInterface?, id: Int -> }
            builder.show()
        }
        // Enters picture-in-picture mode with the display's full size as the aspect ratio; on API
        // levels below O the button does nothing.
        btnpop!!.setOnClickListener {
            val display = getWindowManager().getDefaultDisplay()
            val size = Point()
            display.getSize(size)
            val width = size.x
            val height = size.y
            val rational = Rational(width, height)
            var pictureInPictureParamsBuilder: PictureInPictureParams.Builder? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pictureInPictureParamsBuilder = PictureInPictureParams.Builder()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // setAspectRatio changes the builder itself, so the build call below still carries
                // the ratio even though this result is discarded.
                pictureInPictureParamsBuilder!!.setAspectRatio(rational).build()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(pictureInPictureParamsBuilder!!.build())
            }
        }

        val webSettings = wvnavegador!!.settings
        webSettings.setSupportZoom(true)
        try {
            // Tells a tap apart from a drag, so only a tap shows the overlay panels; any exception
            // raised while attaching the listener is ignored.
            wvnavegador!!.setOnTouchListener(object : View.OnTouchListener {
                val FINGER_RELEASED: Int = 0
                val FINGER_TOUCHED: Int = 1
                val FINGER_DRAGGING: Int = 2
                val FINGER_UNDEFINED: Int = 3

                // Moves from RELEASED to TOUCHED on down, then to DRAGGING on move; any other
                // sequence becomes UNDEFINED.
                var fingerState: Int = FINGER_RELEASED
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    when (motionEvent.getAction()) {
                        MotionEvent.ACTION_DOWN -> {
                            fingerState = if (fingerState == FINGER_RELEASED)
                                FINGER_TOUCHED
                            else
                                FINGER_UNDEFINED
                        }

                        // Any lift that does not end a drag counts as a tap, including one from
                        // the UNDEFINED state, and it resets the state.
                        MotionEvent.ACTION_UP -> if (fingerState != FINGER_DRAGGING) {
                            fingerState = FINGER_RELEASED
                            // The episode panel appears only for episodic types, while the
                            // function panel always appears.
                            if (tipo == "SERIE" || tipo == "ANIME" || tipo == "NOVELA") {
                                lypanel!!.visibility = View.VISIBLE
                            } else {
                                lypanel!!.visibility = View.INVISIBLE
                            }
                            lyfunciones!!.visibility = View.VISIBLE
                            // Each tap starts a new three-second timer, and earlier timers are not
                            // cancelled.
                            object : CountDownTimer(3000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {}
                                override fun onFinish() {
                                    lypanel!!.visibility = View.INVISIBLE
                                    lyfunciones!!.visibility = View.INVISIBLE
                                }
                            }.start()
                        } else if (fingerState == FINGER_DRAGGING) fingerState = FINGER_RELEASED
                        else fingerState = FINGER_UNDEFINED

                        // Movement only counts as a drag if it follows a down; a stray move marks
                        // the gesture UNDEFINED.
                        MotionEvent.ACTION_MOVE -> fingerState = if (fingerState == FINGER_TOUCHED ||
                            fingerState == FINGER_DRAGGING
                        ) FINGER_DRAGGING
                        else FINGER_UNDEFINED

                        else -> fingerState = FINGER_UNDEFINED
                    }
                    // Returning false lets the WebView still receive the touch, so the page's own
                    // controls keep working.
                    return false
                }
            })
        } catch (ignored: Exception) {
        }


        // JavaScript must be enabled before loadUrl so that the player page's scripts run.
        webSettings.javaScriptEnabled = true
        val url = intent.getStringExtra("url")
        wvnavegador!!.loadUrl(url!!)
        idPeli = intent.getStringExtra("id")!!
        tipo = intent.getStringExtra("tipo")
        temporada = intent.getStringExtra("temporada")
        capituloa = intent.getStringExtra("capitulo")
        // Shows the initial position, for example "TEMPORADA 1 - CAPITULO 09", using the raw
        // extras.
        txtdetalle!!.text = "$temporada - $capituloa"
        // Steps forward through the collection matching tipo; any other tipo does nothing.
        txtsiguiente!!.setOnClickListener(View.OnClickListener { v: View? ->
            if (tipo == "SERIE") {
                MobileAds.initialize(getApplicationContext())
                consultarSiguiente("SERIES", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "ANIME") {
                MobileAds.initialize(getApplicationContext())
                consultarSiguiente("ANIME", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "NOVELA") {
                MobileAds.initialize(getApplicationContext())
                consultarSiguiente("NOVELAS", idPeli, temporada!!, capituloa!!)
            }
        })
        // Steps backward through the same collections; Mobile Ads is initialized first only for
        // novelas.
        txtatras!!.setOnClickListener(View.OnClickListener { v: View? ->
            if (tipo == "SERIE") {
                consultarAnterior("SERIES", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "ANIME") {
                consultarAnterior("ANIME", idPeli, temporada!!, capituloa!!)
            }
            if (tipo == "NOVELA") {
                MobileAds.initialize(getApplicationContext())
                consultarAnterior("NOVELAS", idPeli, temporada!!, capituloa!!)
            }
        })


        // At start the episode panel shows only for series and anime, while taps also show it for
        // novelas.
        if (tipo == "SERIE" || tipo == "ANIME") {
            lypanel!!.visibility = View.VISIBLE
        } else {
            lypanel!!.visibility = View.GONE
        }

        // Writes the recent entry under the id tipo + idPeli, so a title keeps one entry that each
        // newer episode overwrites.
        val reciente = HashMap<String, Any>()
        reciente["ID"] = idPeli
        reciente["TIPO"] = tipo!!
        reciente["TEMPORADA"] = temporada!!
        reciente["CAPITULO"] = capituloa!!
        reciente["FECHA"] = FieldValue.serverTimestamp()
        if (currentUser != null) {
            db.collection("USUARIOS").document(currentUser!!.uid).collection("RECIENTES").document(tipo + idPeli)
                .set(reciente)
            // update only succeeds when the user document already exists, and the result is not
            // checked.
            db.collection("USUARIOS").document(currentUser!!.uid)
                .update("FECHARECIENTE", FieldValue.serverTimestamp())
        }




        // Returning true keeps the WebView from following links or redirects the page starts; the
        // code's own loadUrl calls do not go through this callback.
        wvnavegador!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                Log.e("video", " no me salgo ")
                return true
            }
        }
    }


    /**
     * Looks up the episode after capitulo in the same season, and then plays it and records it.
     * The try covers only the parsing and the listener registration; the listener body runs later,
     * outside it.
     */
    fun consultarSiguiente(tabla: String?, id: String?, temproada: String, capitulo: String) {
        try {
            // Strips the prefix so "CAPITULO 09" gives "09"; a non-numeric rest makes toInt throw,
            // the exception is swallowed, and nothing happens.
            val numcap = capitulo.replace("CAPITULO ".toRegex(), "")

            numeroint = numcap.toInt()

            // The next episode number keeps the zero padding of the current one
            var numerocapitulo: String? = ""
            // Examples: "9" gives "10", "09" gives "10", "08" gives "09", "007" gives "008" and
            // "099" gives "100". A length above three leaves the id as "CAPITULO ".
            if (numcap.length == 1) {
                numerocapitulo = (numeroint + 1).toString()
            }
            if (numcap.length == 2) {
                if (numeroint < 9) {
                    numerocapitulo = "0" + (numeroint + 1)
                } else {
                    numerocapitulo = (numeroint + 1).toString()
                }
            }
            if (numcap.length == 3) {
                if (numeroint < 9) {
                    numerocapitulo = "00" + (numeroint + 1)
                } else {
                    if (numeroint < 99) {
                        numerocapitulo = "0" + (numeroint + 1)
                    } else {
                        numerocapitulo = (numeroint + 1).toString()
                    }
                }
            }


            // Only the episode number changes; temporada stays the same, so navigation never
            // crosses into another season.
            val docRef = db.collection(tabla!!).document(id!!).collection(temproada)
                .document(
                    "CAPITULO " + numerocapitulo
                )
            // The listener stays registered and fires again whenever this document changes, and
            // each button press adds another listener.
            docRef.addSnapshotListener { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    val datos = snapshot.data


                    // Without an IDIOMAS map the document's URL field is played directly.
                    if (datos!!["IDIOMAS"] == null) {

                        wvnavegador!!.loadUrl(datos["URL"].toString())
                    } else {
                        // Keys become the dialog labels and values the URLs, kept in step by
                        // filling both arrays in the map's iteration order.
                        val idiomas = datos["IDIOMAS"] as MutableMap<String?, String>?
                        val Opcion = arrayOfNulls<CharSequence>(idiomas!!.size)
                        val values = arrayOfNulls<CharSequence>(idiomas.size)
                        var posicion = 0
                        for ((key, value) in idiomas) {
                            Opcion[posicion] = key
                            values[posicion] = value
                            posicion++

                            Log.e("valores", "$key = $value")
                        }

                        val builder = android.app.AlertDialog.Builder(this)
                        builder.setTitle("Seleccione un Idioma")
                        builder.setIcon(R.mipmap.ic_launcher)


                        builder.setCancelable(false)

                        // Choosing a language loads the URL stored at the same index.
                        builder.setItems(Opcion) { dialog: DialogInterface?, which: Int ->
                            wvnavegador!!.loadUrl(values[which].toString())
                        }

                        // Since the dialog cannot be cancelled, SALIR is the only way to decline,
                        // and it also leaves the player.
                        builder.setPositiveButton("SALIR") { dialog: DialogInterface, id: Int -> dialog.dismiss()
                            onBackPressed()
                        }
                        builder.create().show()
                    }

                    // capituloa is advanced to the found id, so the next press steps on from this
                    // episode.
                    txtdetalle!!.text = temproada + " - " + snapshot.id

                    capituloa = snapshot.id
                    val reciente = HashMap<String?, Any?>()
                    reciente["ID"] = idPeli
                    // Same recent-entry overwrite as in onCreate, but with the newly found
                    // episode.
                    reciente["TIPO"] = tipo!!
                    reciente["TEMPORADA"] = temproada
                    reciente["CAPITULO"] = snapshot.id
                    reciente["FECHA"] = FieldValue.serverTimestamp()
                    if (currentUser != null) {
                        db.collection("USUARIOS").document(currentUser!!.uid).collection("RECIENTES")
                            .document(tipo + idPeli).set(reciente)
                        db.collection("USUARIOS").document(currentUser!!.uid)
                            .update("FECHARECIENTE", FieldValue.serverTimestamp())

                        // A merge write keeps any other fields in the per-episode watched document
                        // and only refreshes FECHA.
                        val visto = HashMap<String?, Any?>()
                        visto["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS").document(currentUser!!.uid).collection(tabla)
                            .document(id).collection(temproada)
                            .document(snapshot.id).set(visto, SetOptions.merge())
                    }
                } else {
                    // Shown when the computed id has no document in the season.
                    Toast.makeText(getApplicationContext(), "¡NO EXISTE SIGUIENTE CAPITULO!", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Mirrors consultarSiguiente, stepping back one episode while keeping the id's zero padding.
     */
    fun consultarAnterior(tabla: String?, id: String?, temproada: String, capitulo: String) {
        try {
            val numcap = capitulo.replace("CAPITULO ".toRegex(), "")
            numeroint = numcap.toInt()

            // "X" marks that there is no previous episode
            var numerocapitulo: String? = ""
            // Examples: "5" gives "4", while "1" gives "X".
            if (numcap.length == 1) {
                if (numeroint > 1) {
                    numerocapitulo = (numeroint - 1).toString()
                } else {
                    numerocapitulo = "X"
                }
            }
            // Examples: "11" gives "10", "10" gives "09", and "01" gives "X".
            if (numcap.length == 2) {
                if (numeroint > 10) {
                    numerocapitulo = (numeroint - 1).toString()
                } else {
                    if (numeroint > 1) {
                        numerocapitulo = "0" + (numeroint - 1)
                    } else {
                        numerocapitulo = "X"
                    }
                }
            }
            // Examples: "101" gives "100", "100" gives "099", "011" gives "010", "010" gives
            // "009", and "001" gives "X".
            if (numcap.length == 3) {
                if (numeroint > 10) {
                    if (numeroint > 100) {
                        numerocapitulo = (numeroint - 1).toString()
                    } else {
                        numerocapitulo = "0" + (numeroint - 1)
                    }
                } else {
                    if (numeroint > 1) {
                        numerocapitulo = "00" + (numeroint - 1)
                    } else {
                        numerocapitulo = "X"
                    }
                }
            }

            // When numerocapitulo is "X", this points at "CAPITULO X", and if no such document
            // exists the not-found branch runs.
            val docRef = db.collection(tabla!!).document(id!!).collection(temproada)
                .document(
                    "CAPITULO " + numerocapitulo
                )
            // As with the next-episode lookup, this listener persists and is added again on each
            // press.
            docRef.addSnapshotListener { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    val datos = snapshot.data

                    if (datos!!["IDIOMAS"] == null) {

                        wvnavegador!!.loadUrl(datos["URL"].toString())
                    } else {
                        val idiomas = datos["IDIOMAS"] as MutableMap<String?, String>?
                        val Opcion = arrayOfNulls<CharSequence>(idiomas!!.size)
                        val values = arrayOfNulls<CharSequence>(idiomas.size)
                        var posicion = 0
                        for ((key, value) in idiomas) {
                            Opcion[posicion] = key
                            values[posicion] = value
                            posicion++
                        }

                        val builder = android.app.AlertDialog.Builder(this)
                        builder.setTitle("Seleccione un Idioma")
                        builder.setIcon(R.mipmap.ic_launcher)


                        builder.setCancelable(false)

                        builder.setItems(Opcion) { dialog: DialogInterface?, which: Int ->
                            wvnavegador!!.loadUrl(values[which].toString())
                        }

                        builder.setPositiveButton("SALIR") { dialog: DialogInterface, id: Int -> dialog.dismiss()
                            onBackPressed()
                        }
                        builder.create().show()
                    }


                    // capituloa moves back, so repeated presses keep stepping down until the first
                    // episode.
                    txtdetalle!!.text = temproada + " - " + snapshot.id
                    capituloa = snapshot.id
                    if (currentUser != null) {
                        val reciente = HashMap<String?, Any?>()
                        reciente["ID"] = idPeli
                        reciente["TIPO"] = tipo!!
                        reciente["TEMPORADA"] = temproada
                        reciente["CAPITULO"] = snapshot.id
                        reciente["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS").document(currentUser!!.uid).collection("RECIENTES")
                            .document(tipo + idPeli).set(reciente)
                        db.collection("USUARIOS").document(currentUser!!.uid)
                            .update("FECHARECIENTE", FieldValue.serverTimestamp())
                    }

                    // Marks the reached episode as watched under the user's own copy of the
                    // title's path.
                    if (currentUser != null) {
                        val visto = HashMap<String?, Any?>()
                        visto["FECHA"] = FieldValue.serverTimestamp()
                        db.collection("USUARIOS").document(currentUser!!.uid).collection(tabla)
                            .document(id).collection(temproada)
                            .document(snapshot.id).set(visto, SetOptions.merge())
                    }
                } else {
                    // The same message as the forward case is shown when no earlier episode is
                    // found.
                    Toast.makeText(getApplicationContext(), "¡NO EXISTE SIGUIENTE CAPITULO!", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
