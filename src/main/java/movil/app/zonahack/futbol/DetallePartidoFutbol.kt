/*
 * Shows one football match's details, read live from a Firestore document whose id arrives in the
 * launching Intent. onCreate binds the views and wires the share, live-TV sheet and store buttons.
 * It starts a text-colour animation, sets the cup image, then calls DetallePartido. That method
 * registers a snapshot listener that refills the screen on every change to the document. Each
 * snapshot converts the stored start time from the match's zone to the device zone, picks the
 * upcoming, playing or finished layout, and calls contador to restart the countdown. The listener
 * registration, timer and animator are kept in fields so onDestroy can release them.
 */
package movil.app.zonahack.futbol

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import movil.app.zonahack.R
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos

/**
 * Needs the Intent extras "id" and "imagen", because both are read with !! in onCreate and a
 * missing one throws before anything is shown.
 */
class DetallePartidoFutbol : AppCompatActivity() {
    /**
     * A fresh sheet is assigned on every tap of the live-TV button, so this holds only the most
     * recent one.
     */
    private var bottomSheet: ModalBottomMundial? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var rewardedAd: RewardedAd? = null
    private var btnsend: Button? = null
    private val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

    private var imgpartido1: ImageView? = null
    private var imgpartido2: ImageView? = null
    private var imagencopa: ImageView? = null
    private var imagencopa2: ImageView? = null
    private var nombreequipo1: TextView? = null
    private var nombreequipo2: TextView? = null
    private var horapartido: TextView? = null
    private var fechapartido: TextView? = null
    private var dfechapartido: TextView? = null

    private var textodetallecopa: TextView? = null
    private var destadio: TextView? = null
    private var destadioc: TextView? = null
    private var dgrupo: TextView? = null
    private var lyestadio: LinearLayout? = null
    private var npartido: TextView? = null
    private var lygrupo: LinearLayout? = null
    private var lyfecha: LinearLayout? = null
    private var lygoles: LinearLayout? = null
    private var estadopartido: TextView? = null
    /**
     * Written only by the CountDownTimer started in contador, once per second until the match
     * start time.
     */
    var countDown: TextView? = null
    private var gole1: TextView? = null
    private var gole2: TextView? = null


    private var listaChat: ArrayList<Chat>? = null
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Filled from the "id" extra. It names the Firestore document, is passed to the live-TV sheet
     * and is put into the share link.
     */
    var idpartido = ""

    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    private var et_message: EditText? = null
    var recicler: RecyclerView? = null

    /**
     * nombre, detalle and imagen are written by the snapshot listener and read by the share
     * button. Before the first snapshot arrives they still hold their initial values.
     */
    var nombre = ""
    var detalle = ""
    var imagen = ""

    private var nodisponible1: LinearLayout? = null
    private var nodisponible2: LinearLayout? = null

    private var progress1: LinearLayout? = null
    private var progress2: LinearLayout? = null
    private var progress: ProgressDialog? = null
    private var btnver: ExtendedFloatingActionButton? = null
    /**
     * registro, temporizador and colorAnim are held only so that onDestroy can stop their
     * callbacks once the activity is gone.
     */
    private var registro: ListenerRegistration? = null
    private var temporizador: CountDownTimer? = null
    private var colorAnim: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalle_partido_futbol)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        imgpartido1 = findViewById(R.id.imgpartido1)
        imgpartido2 = findViewById(R.id.imgpartido2)
        imagencopa = findViewById(R.id.imagencopa)
        imagencopa2 = findViewById(R.id.imagencopa2)
        nombreequipo1 = findViewById(R.id.nombreequipo1)
        nombreequipo2 = findViewById(R.id.nombreequipo2)
        horapartido = findViewById(R.id.horapartido)
        fechapartido = findViewById(R.id.fechapartido)
        dfechapartido = findViewById(R.id.dciudad)

        textodetallecopa = findViewById(R.id.textodetallecopa)
        destadio = findViewById(R.id.destadio)
        destadioc = findViewById(R.id.destadioc)
        dgrupo = findViewById(R.id.dcapacidad)
        lyestadio = findViewById(R.id.lyestadio)
        npartido = findViewById(R.id.npartido)
        lygrupo = findViewById(R.id.lygrupo)
        lyfecha = findViewById(R.id.lyfechas)
        lygoles = findViewById(R.id.lygoles)
        estadopartido = findViewById(R.id.estadopartido)
        countDown = findViewById(R.id.countDown)
        gole1 = findViewById(R.id.gole1)
        gole2 = findViewById(R.id.gole2)
        val buttonanuncio = findViewById<Button>(R.id.buttondescargar123)
        // Throws NullPointerException if the activity was started without an "id" extra.
        idpartido = intent.getStringExtra("id")!!
        val compartir = findViewById<Button>(R.id.buttondescargar2)
        btnver = findViewById(R.id.extended_fab2)
        compartir.setOnClickListener { view1: View? ->
            // Creating a dynamic link
            val link: String =
                "https://enlaces.example/?activity=detallepartido&origen=externo&idusuario=" + (currentUser!!.uid + "&idpartido=" + idpartido)
            val dynamicLink =
                FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://enlaces.example")
                    .setAndroidParameters(DynamicLink.AndroidParameters.Builder("movil.app.zonahack").build())
                    .setSocialMetaTagParameters(
                        DynamicLink.SocialMetaTagParameters.Builder()
                            .setTitle(nombre)
                            .setDescription(detalle)
                            .setImageUrl(Uri.parse(imagen))
                            .build()
                    )
                    .buildShortDynamicLink()
                    .addOnCompleteListener(this) { task ->
                        if (task.isSuccessful) {
                            // Short link created
                            val shortLink = task.result.shortLink!!
                            task.result.previewLink!!

                            // Sends the short link as plain text through the system chooser, so
                            // the user picks the target app.
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(
                                Intent.EXTRA_TEXT,
                                shortLink.toString()
                            )
                            startActivity(Intent.createChooser(intent, "Compartir con"))
                        }
                    }


        }
        // Each tap builds a new sheet and gives it the match id with setCampo before show displays
        // it.
        btnver!!.setOnClickListener { view1: View? ->
            bottomSheet = ModalBottomMundial()

            bottomSheet!!.setCampo(idpartido)

            bottomSheet!!.show(supportFragmentManager, "TV en VIVO")
        }


        // ArgbEvaluator blends through the four colours in order: black, deep orange, yellow,
        // white.
        val colorAnim = ValueAnimator.ofObject(
            ArgbEvaluator(),
            resources.getColor(R.color.black),
            resources.getColor(R.color.md_deep_orange_400),
            resources.getColor(R.color.md_yellow_400),
            resources.getColor(R.color.white)
        )
        colorAnim.duration = 1000
        colorAnim.repeatCount = ValueAnimator.INFINITE
        // With INFINITE repeats and REVERSE mode, each 1000 ms pass runs black to white and the
        // next runs white to black, endlessly.
        colorAnim.repeatMode = ValueAnimator.REVERSE
        colorAnim.addUpdateListener { animation ->
            buttonanuncio.setTextColor(animation.animatedValue as Int)
        }
        colorAnim.start()
        // Copies the local animator into the field, which the local name shadows here, so
        // onDestroy can cancel it.
        this.colorAnim = colorAnim

        buttonanuncio.setOnClickListener { view1: View? ->
            startActivity(Intent(this, TiendaComprarPuntos::class.java))
        }

        supportActionBar!!.title = "Detalle Partido"
        val urlCopa = intent.getStringExtra("imagen")
        // urlCopa!! throws if the "imagen" extra is absent. An empty value or the literal text
        // "null" falls back to the bundled cup image instead of a Glide load.
        if (urlCopa!!.isEmpty()) {
            imagencopa!!.setImageResource(R.mipmap.copa)
        } else {
            if (urlCopa == "null") {
                imagencopa!!.setImageResource(R.mipmap.copa)
            } else {
                cargarImagen(urlCopa, imagencopa)
            }
        }


        // Called last, because the listener writes into the views bound above.
        DetallePartido()
    }

    fun DetallePartido() {
        // Only exceptions thrown while registering are caught here. The listener body runs later,
        // outside this try.
        try {
            // Firestore calls the listener once with the current document and again on every
            // change. The returned registration is what onDestroy removes.
            registro = db.collection("PARTIDOSFUTBOL").document(idpartido)
                .addSnapshotListener { documentSnapshot, error ->
                    if (error != null) {
                        // On an error the listener returns silently and the screen keeps whatever
                        // the last snapshot showed.
                        return@addSnapshotListener
                    }
                    // A deleted or missing document leaves the views unchanged.
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        val items = documentSnapshot.data
                        // A missing field's toString() yields the text "null", which would then
                        // appear in the title and labels.
                        nombre = items!!["EQUIPO1"].toString() + " vs " + items["EQUIPO2"].toString()
                        imagen = items["IMAGEN"].toString()

                        cargarImagen(items["IEQUIPO1"].toString(), imgpartido1)
                        cargarImagen(items["IEQUIPO2"].toString(), imgpartido2)
                        nombreequipo1!!.text = items["EQUIPO1"].toString()
                        nombreequipo2!!.text = items["EQUIPO2"].toString()
                        textodetallecopa!!.text =
                            items["EQUIPO1"].toString() + " vs " + items["EQUIPO2"].toString()
                        npartido!!.text = items["NPARTIDO"].toString()

                        val default = TimeZone.getDefault()

                        // ZONAH is a time-zone id. FECHAP is parsed as wall-clock time in that
                        // zone, giving an absolute instant.
                        val zonaPartido = TimeZone.getTimeZone(items["ZONAH"].toString())

                        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        sdf.timeZone = zonaPartido

                        val date1 = sdf.parse(items["FECHAP"].toString())

                        // Re-formatting that instant in the device zone shifts the clock. For
                        // example, 16:00 in a zone three hours ahead of the device is shown as
                        // 13:00.
                        sdf.timeZone = default

                        val dateText = sdf.format(date1!!)


                        // sdfhour and sdffecha keep the default device zone, so hora and fecha
                        // show the same local time as dateText.
                        val sdfhour = SimpleDateFormat("HH:mm")


                        val hora = sdfhour.format(date1)

                        val sdffecha = SimpleDateFormat("dd/MM/yyyy")

                        val fecha = sdffecha.format(date1)
                        lygrupo!!.setOnClickListener {


                        }

                        lyestadio!!.setOnClickListener {


                        }

                        // Every snapshot restarts the countdown, so an edited FECHAP or ZONAH
                        // takes effect at once.
                        contador(items["ZONAH"].toString(), items["FECHAP"].toString())
                        horapartido!!.text = hora
                        fechapartido!!.text = fecha

                        dfechapartido!!.text = dateText

                        Log.e("logpartido", default.toZoneId().toString())

                        // Shared as the link preview's description: local date, local time, "hs"
                        // and the device zone id.
                        detalle = "$fecha $hora hs (${default.id})"
                        dgrupo!!.text = items["GRUPO"].toString()
                        destadio!!.text = items["ESTADIO"].toString()

                        // A score field that is absent shows as "0" rather than "null".
                        var gole1a = if (items["GOLE1"] == null) "0" else items["GOLE1"].toString()
                        var gole2a = if (items["GOLE2"] == null) "0" else items["GOLE2"].toString()

                        val fmt = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                        val ahoraLocal =
                            Date().toInstant().atZone(TimeZone.getDefault().toZoneId())
                                .toLocalDateTime()

                        // dateText is device-local wall-clock time, so ldt can be compared
                        // directly with ahoraLocal and LocalDateTime.now().
                        val ldt = LocalDateTime.parse(dateText, fmt)

                        // duracion is positive once the start time has passed and measures how
                        // long ago the match began.
                        val duracion = Duration.between(ldt, ahoraLocal)


                        // Before kick-off the date and countdown area is visible and the score
                        // area is hidden.
                        if (LocalDateTime.now().isBefore(ldt)) {
                            lyfecha!!.visibility = VISIBLE
                            lygoles!!.visibility = GONE
                        } else {

                            // toHours() truncates. At 1 h 59 min after the start the value is 1,
                            // so the match shows JUGANDO; at 2 h 0 min it is 2, so it shows
                            // TERMINADO.
                            if (duracion.toHours() >= 2) {
                                lyfecha!!.visibility = GONE
                                lygoles!!.visibility = VISIBLE
                                gole1!!.text = gole1a
                                gole2!!.text = gole2a
                                val drawable = resources.getDrawable(R.drawable.partidopasado)
                                estadopartido!!.setBackgroundDrawable(drawable)
                                estadopartido!!.text = "TERMINADO"
                            } else if (duracion.toHours() >= 0 && duracion.toHours() <= 1) {
                                lyfecha!!.visibility = GONE
                                lygoles!!.visibility = VISIBLE
                                gole1!!.text = gole1a
                                gole2!!.text = gole2a
                                val drawable = resources.getDrawable(R.drawable.envivorojo)
                                estadopartido!!.setBackgroundDrawable(drawable)
                                estadopartido!!.text = "JUGANDO"
                            }

                        }



                        // An absent CIUDAD field shows "--".
                        if (items["CIUDAD"] != null) {
                            destadioc!!.text = items["CIUDAD"].toString()
                        } else {
                            destadioc!!.text = "--"
                        }
                    }

                }
        } catch (ex: Exception) {
        }
    }

    /**
     * Removing the listener and cancelling the timer and animator stops them from touching views
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        registro?.remove()
        temporizador?.cancel()
        colorAnim?.cancel()
    }

    /**
     * Delegates the action-bar Up arrow to the back behaviour. Returning false reports that no
     * separate up navigation was performed.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    /**
     * zonah is the match's time-zone id and hora is its start text. A ParseException is caught and
     * printed, leaving no countdown running.
     */
    fun contador(zonah: String, hora: String) {


        val default = TimeZone.getDefault()

        val zonaPartido = TimeZone.getTimeZone(zonah)

        // This pattern needs seconds, so start text without ":ss" fails to parse and no timer is
        // started.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        try {
            sdf.timeZone = zonaPartido

            val date1 = sdf.parse(hora)

            sdf.timeZone = default

            val dateText = sdf.format(date1!!)

            val ahora = Date()
            // diff is the number of milliseconds from now until the start. For example, a start 90
            // s away gives 90000.
            var diff = date1.time - ahora.time

            // Calculate the time remaining; a new snapshot's countdown replaces the previous one.
            temporizador?.cancel()
            // Ticks every 1000 ms, counting down from diff to zero.
            temporizador = object : CountDownTimer(diff, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                    // The milliseconds are split into days and remainders. 90061000 ms gives 1
                    // day, 1 hour, 1 minute and 1 second, displayed as "Faltan 1 dias 1:1:1", with
                    // no zero padding.
                    val day = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                    val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                    // Under one day the days part is left out of the text.
                    if (day == 0L) {
                        countDown!!.text =
                            "Faltan $hours:$minutes:$seconds \n para que empiece el partido."
                    } else {
                        countDown!!.text =
                            "Faltan $day dias $hours:$minutes:$seconds \n para que empiece el partido."
                    }

                }

                // At zero the countdown view is restyled and then hidden, so only the GONE state
                // is visible afterwards.
                override fun onFinish() {

                    countDown!!.text = DateUtils.formatElapsedTime(0)
                    countDown!!.setBackgroundResource(R.drawable.fondojugando)
                    countDown!!.setTextColor(Color.WHITE)
                    countDown!!.visibility = GONE
                }
            }.start()
        } catch (e: ParseException) {
            e.printStackTrace()
        }


    }


    /**
     * Loads through the application context, so the request is not tied to this activity's
     * lifecycle. imagen!! throws if the view is null.
     */
    private fun cargarImagen(url: String, imagen: ImageView?) {
        Glide.with(applicationContext)
            .load(url)
            .into(imagen!!)
    }
}
