/*
 * Runs a hold-to-spin perinola game screen backed by Firestore. On start it reads the PERINOLA
 * document for a still image and a spinning image. Pressing the button shows the spinning image
 * and starts a Handler loop that fills a SeekBar; releasing it stops the loop and, if the press
 * lasted long enough, throws. A throw attaches a snapshot listener to the PERINOLAIMAGEN
 * subcollection, filtered by the mode unless the mode is NORMAL+PREVIA, and shows one image picked
 * at random. The mode lives only in a label's text, and the one live listener is kept in
 * tiradaRegistro so each throw replaces the last and onDestroy removes it.
 */
package movil.app.zonahack.zpendientes

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlin.random.Random
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.Mundial

class Perinola : AppCompatActivity() {

    private lateinit var diceImageView: ImageView
    private lateinit var restartButton: TextView
    private lateinit var modojuegotxt :TextView
    private lateinit var btnModoJuego : TextView
    private lateinit var chargeSeekBar: SeekBar
    private lateinit var comojugar: TextView
    /**
     * Set on ACTION_DOWN and subtracted on ACTION_UP to get the press length in milliseconds.
     */
    private var pressStartTime: Long = 0
    private var charging = false  // Indica si la barra de carga está en proceso
    /**
     * Milliseconds counted by the charge loop since the last ACTION_DOWN, in steps of
     * CHARGE_DELAY; only the green colour check reads it.
     */
    private var elapsedTime : Long = 0

    lateinit var listaimagenes :ArrayList<Mundial>
    var db = FirebaseFirestore.getInstance()
    /**
     * URL of the spinning image from the PERINOLA document; empty until that read succeeds.
     */
    var imagengira: String = ""
    // the last throw's listener, replaced by the next throw and removed when the screen is destroyed
    private var tiradaRegistro: ListenerRegistration? = null
    private var linearcolores: LinearLayout? = null


    companion object {
        /**
         * Tick period in milliseconds and progress added per tick: the bar gains 3 every 40 ms,
         * about 75 per second.
         */
        private const val CHARGE_DELAY = 40
        private const val CHARGE_INCREMENT = 3
    }

    /**
     * Shortest hold in milliseconds that counts as a throw.
     */
    private val MIN_PRESS_DURATION = 600

    private val handler = Handler()
    /**
     * Self-reposting tick: each run while charging is true advances the bar and schedules itself
     * again after CHARGE_DELAY. Once charging turns false, the next run does nothing and does not
     * repost, which ends the loop.
     */
    private val chargeRunnable = object : Runnable {
        // With 40 ms ticks, elapsedTime is 480 on the 12th tick and 520 on the 13th, so the bar
        // turns green on the 13th tick, at progress 39.
        var colorChangeThreshold = 500
        override fun run() {
            if (charging) {
                chargeSeekBar.incrementProgressBy(CHARGE_INCREMENT)
                elapsedTime += CHARGE_DELAY.toLong()

                // Verificar si ha pasado el tiempo límite
                if (elapsedTime >= colorChangeThreshold) {
                    // Cambiar al color verde
                    chargeSeekBar.progressDrawable.setColorFilter(
                        ContextCompat.getColor(applicationContext, R.color.md_green_A700),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                // Read after the increment. incrementProgressBy stops at max, so once the bar is
                // full every later tick reaches the check below and paints a new random colour
                // over the green.
                val currentProgress = chargeSeekBar.progress

                // Si el progreso se llena, cambia al color aleatorio
                if (currentProgress >= chargeSeekBar.max) {
                    val randomColor = generarColorAleatorio()
                    chargeSeekBar.progressDrawable.setColorFilter(
                        randomColor,
                        PorterDuff.Mode.SRC_IN
                    )
                }
                // Rescheduled only inside the charging check, so the loop ends by itself.
                handler.postDelayed(this, CHARGE_DELAY.toLong())
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perinola)



        diceImageView = findViewById(R.id.diceImageView)
        restartButton = findViewById(R.id.botontirar)
        modojuegotxt = findViewById(R.id.textView54)
        btnModoJuego = findViewById(R.id.modojuego)
        comojugar = findViewById(R.id.txtcomojugar)
        chargeSeekBar = findViewById(R.id.chargeSeekBar)




        val docRef = db.collection("JUEGOZONA").document("PERINOLA")

        // Asynchronous read. Until it succeeds, imagengira stays empty and no tap listener is set
        // on restartButton; if IMAGEN is null, none is ever set.
        docRef.get().addOnSuccessListener { documentSnapshot ->
            if (documentSnapshot.exists()) {
                // Los datos existen
                val imagen = documentSnapshot.getString("IMAGEN")
                imagengira = documentSnapshot.getString("IMAGENGIRANDO").toString()
                if (imagen != null) {

                    // Preloads the still image into Glide's cache so the later ponerimagen call
                    // can be served from it.
                    Glide.with(this).load(imagen).preload()
                    // A tap resets the board and then shows the still image: reiniciarJuego sets
                    // the local drawable first and ponerimagen then replaces it.
                    restartButton.setOnClickListener {
                        reiniciarJuego()
                        ponerimagen(imagen)
                    }


                } else {
                    // El campo es nulo
                    Log.d("Campo", "El campo es nulo")
                }
            } else {
                // El documento no existe
                Log.d("Documento", "El documento no existe")
            }
        }.addOnFailureListener { exception ->
            // Ocurrió un error al obtener el documento
            Log.e("Error", "Error al obtener el documento: $exception")
        }

        // Every press and release goes through manejarEventoTactil; returning true marks the event
        // as handled.
        restartButton.setOnTouchListener { _, event ->
            manejarEventoTactil(event)
            true
        }
            



        btnModoJuego.setOnClickListener {

            showModePopupMenu(it)
        }

        // Initial mode. The NORMAL+PREVIA check and the MODO query both read this label's text, so
        // changing this string changes which images a throw queries.
        modojuegotxt.text="NORMAL"

        comojugar.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Reglas del Juego")
                .setMessage("Este juego sencillo es ideal para 2 o más jugadores. \n\nCada participante coloca su apuesta en la mesa y comienzan a lanzar la perinola.\nLos posibles resultados son:\n\n- Todos ponen: Todos los jugadores deben agregar una apuesta a la mesa.\n\n- Pon 1: Solo el lanzador coloca una apuesta.\n\n- Pon 2: Solo el lanzador coloca dos apuestas.\n\n- Toma 2: El lanzador puede recoger dos apuestas de la mesa.\n\n- Levanta la parada: El lanzador tiene el derecho de tomar todas las apuestas de la mesa.\n\n¡Que comience la diversión y que la suerte esté de tu lado!")
                .setPositiveButton("Salir") { dialog, _ ->
                    dialog.dismiss()
                }

            builder.create().show()
        }
    }
    /**
     * Returns a pastel colour: a random hue from 0 to 360 with saturation 0.5 and lightness 0.8.
     * For example, a draw of 0.25 gives hue 90. The generator is seeded with the current time, so
     * calls in the same millisecond give the same colour.
     */
    private fun generarColorAleatorio(): Int {
        val random = Random(System.currentTimeMillis()).nextFloat()
        val hue = random * 360
        val saturation = 0.5f
        val lightness = 0.8f
        return ColorUtils.HSLToColor(floatArrayOf(hue, saturation, lightness))
    }

    /**
     * Handles only ACTION_DOWN and ACTION_UP; any other action leaves the charge state as it is.
     */
    private fun manejarEventoTactil(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reset before the loop starts so the green threshold is measured from this press.
                elapsedTime = 0
                pressStartTime = System.currentTimeMillis()
                chargeSeekBar.visibility = View.VISIBLE
                chargeSeekBar.progress = 0
                charging = true
                // The first tick runs one CHARGE_DELAY after the press, not at once.
                handler.postDelayed(chargeRunnable, CHARGE_DELAY.toLong())
                imagengirando()

                restartButton.text = "Girando..."
            }

            MotionEvent.ACTION_UP -> {
                chargeSeekBar.visibility = View.INVISIBLE
                charging = false
                // Clearing the filter returns the bar to its default colour for the next press.
                chargeSeekBar.progressDrawable.clearColorFilter()


                // Calcular la duración de pulsación
                val pressDuration = System.currentTimeMillis() - pressStartTime

                // Verificar si la duración es suficiente para lanzar la perinola
                if (pressDuration >= MIN_PRESS_DURATION) {

                    // Compares against the label text: NORMAL+PREVIA queries every image, and any
                    // other mode filters by MODO.
                    if (modojuegotxt.text=="NORMAL+PREVIA"){
                        lanzarPerinolatodos()
                    }else{
                        lanzarPerinola()

                    }
                    restartButton.text = "  🍀MANTEN PRESIONADO PARA TIRAR🍀"
                } else {
                    restartButton.text = "  🍀MANTEN PRESIONADO PARA TIRAR🍀"
                    // A short press, e.g. 450 ms against the 600 ms minimum, throws nothing and
                    // only makes the button visible again.
                    reiniciarButtonVisibility(View.VISIBLE)
                }
            }
        }

    }


    /**
     * A choice only rewrites modojuegotxt's text. It takes effect on the next throw, because a
     * live listener keeps the filter it was created with.
     */
    private fun showModePopupMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        val inflater: MenuInflater = popupMenu.menuInflater
        inflater.inflate(R.menu.modo_menu, popupMenu.menu)



        // Returns true for the three known items, marking the click as handled, and false for
        // anything else.
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.opcionModo1 -> {
                    // Acciones para el Modo 1
                    modojuegotxt.text="NORMAL"

                    true
                }
                R.id.opcionModo2 -> {
                    // Acciones para el Modo 2
                    modojuegotxt.text="PREVIA"


                    true
                }
                R.id.opcionModo3 -> {
                    // Acciones para el Modo 3
                    modojuegotxt.text="NORMAL+PREVIA"
                    true
                }
                else -> false
            }
        }

        popupMenu.show()
    }
    /**
     * Throw for one mode: listens to PERINOLAIMAGEN documents whose MODO equals the current label
     * text and shows one of them at random.
     */
    private fun lanzarPerinola() {
        diceImageView = findViewById(R.id.diceImageView)

        val imagenesRef : CollectionReference = db.collection("JUEGOZONA").document("PERINOLA").collection("PERINOLAIMAGEN")

        // The listener stays registered until the next throw and runs again on every change to
        // matching documents. Each run picks a new image.
        tiradaRegistro?.remove()
        tiradaRegistro = imagenesRef.whereEqualTo("MODO", modojuegotxt.text).addSnapshotListener { value, error ->
            if (error != null) {
                // On a listener error, the shown image and the button state stay as they were.
                return@addSnapshotListener
            }

            // Rebuilt from scratch on every snapshot, so it holds the full current result set and
            // not only the changes. A document without IMAGEN adds an empty string.
            listaimagenes = ArrayList<Mundial>()
            for (doc in value!!) {

                val item = Mundial()

                val imagen = doc.getString("IMAGEN") ?: ""
                item.setNoticiaimagen (imagen)

                listaimagenes.add(item)
                Log.e("noticias", ":" + doc.getString("IMAGEN"))
            }

            // The index is -1 for an empty result, so getOrNull yields null and no item is chosen.
            // With 5 documents it is an even pick from 0 to 4.
            val randomIndex = if (listaimagenes.isEmpty()) -1 else (listaimagenes.indices).random()

            // Obtener la imagen aleatoriamente
            val imagenSeleccionada: Mundial? = listaimagenes.getOrNull(randomIndex)

            // The placeholder shows while the chosen image loads.
            Glide.with(this)
                .load(imagenSeleccionada?.getNoticiaimagen() ?: "")
                .placeholder(R.drawable.baseline_cached_24)
                .into(diceImageView)

            // The button is made visible again only after a snapshot has been handled.
            reiniciarButtonVisibility(View.VISIBLE)
        }

    }
    /**
     * Same as lanzarPerinola but without the MODO filter, so any image in the subcollection can
     * come up. The listener also fires on changes to documents of any mode.
     */
    private fun lanzarPerinolatodos() {
        diceImageView = findViewById(R.id.diceImageView)

        val imagenesRef : CollectionReference = db.collection("JUEGOZONA").document("PERINOLA").collection("PERINOLAIMAGEN")

        tiradaRegistro?.remove()
        tiradaRegistro = imagenesRef.addSnapshotListener { value, error ->
            if (error != null) {
                return@addSnapshotListener
            }

            listaimagenes = ArrayList<Mundial>()
            for (doc in value!!) {

                val item = Mundial()

                val imagen = doc.getString("IMAGEN") ?: ""
                item.setNoticiaimagen (imagen)

                listaimagenes.add(item)
                Log.e("noticias", ":" + doc.getString("IMAGEN"))
            }

            val randomIndex = if (listaimagenes.isEmpty()) -1 else (listaimagenes.indices).random()

            // Obtener la imagen aleatoriamente
            val imagenSeleccionada: Mundial? = listaimagenes.getOrNull(randomIndex)

            Glide.with(this)
                .load(imagenSeleccionada?.getNoticiaimagen() ?: "")
                .placeholder(R.drawable.baseline_cached_24)
                .into(diceImageView)

            reiniciarButtonVisibility(View.VISIBLE)
        }

    }


    /**
     * Loads the still image into diceImageView, replacing whatever it shows.
     */
    private fun ponerimagen(valorCampo: String) {


        Glide.with(this).load(valorCampo).into(diceImageView)

    }
    private fun cargarimagenresultado(valorCampo: String) {


        Glide.with(this).load(valorCampo).into(diceImageView)

    }
    /**
     * Shows the spinning image read in onCreate while the button is held.
     */
    private fun imagengirando() {


        Glide.with(this).load(imagengira).into(diceImageView)

    }
    private fun reiniciarButtonVisibility(state :Int) {
        restartButton.visibility = state
    }

    /**
     * Hides the throw button; it comes back after a throw's snapshot or after a short press.
     */
    private fun reiniciarJuego() {
        // Resetear la imagen del dado y la barra de carga
        diceImageView.setImageResource(R.drawable.zonafondo2022)
        restartButton.visibility = View.INVISIBLE
        chargeSeekBar.progress = 0
        chargeSeekBar.progressDrawable.clearColorFilter()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener here stops snapshots from reaching Glide.with(this) after the
        // activity is destroyed.
        tiradaRegistro?.remove()
    }
}
