/*
 * Runs the radio player screen: a bottom-navigation host, a playback panel, a sleep timer and a
 * favorites toggle stored per user in Firestore. A station choice arrives through
 * onVariableChanged. It copies the station data into the *global fields, shows the panel, starts
 * the favorite check and asks MediaPlayerManager to play. On creation those same fields are
 * refilled from the "DatosReproduccion" preferences when MediaPlayerManager reports playback in
 * progress. The favorites button reads the fields. The close buttons and the timer's finish stop
 * playback through MediaPlayerManager.detener().
 */
package movil.app.zonahack.radio2024

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.adaptador2nuevojulio
import movil.app.zonahack.databinding.ActivityPanelRadio2024Binding

import unnamed.MediaPlayerManager

/**
 * Registered as its own adapter's listener, so station selections reach this activity through
 * onVariableChanged.
 */
class PanelRadio2024 : AppCompatActivity(), adaptador2nuevojulio.OnVariableChangedListener {
    private lateinit var binding: ActivityPanelRadio2024Binding
    private var mediaPlayer: MediaPlayer? = null
    var panelReproduccion: LinearLayout? = null
    private var cerrar: Button? = null
    var desaparecetemporizador: LinearLayout? = null
    var nombreradioTextView: TextView? = null
    var imagenradiogrande2: ImageView? = null
    var frecuenciview: TextView? = null
    var txtradio: TextView? = null
    var txtfrecucnia: TextView? = null
    var txtimagen: ImageView? = null
    private var reiniciartempo: Button? = null
    var playButtonnuevo: Button? = null
    var playButtonnuevoapagar: Button? = null
    var textViewTimer: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Remaining countdown time in milliseconds. Each tick overwrites it, so a later start adds 15
     * minutes to what is left rather than to the original length.
     */
    private var tiempoRestanteMillis: Long = 0
    private var botonfavoritos: Button? = null
    /**
     * Gate for the back button. A new station or a play-button press clears it, and the first back
     * press after that hides the panels and sets it again.
     */
    private var puedeSalir = false
    /**
     * Whether the current station is stored as a favorite. The favorites button uses it to decide
     * between deleting and writing, and consultarfavorito keeps it in step with Firestore.
     */
    var estadoverificacion = false
    var activadotempo = false
    /**
     * Read once when the activity is built. The favorites code dereferences it with !!, so those
     * paths require a signed-in user.
     */
    private var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    private val db = FirebaseFirestore.getInstance()
    /**
     * The current station's id, also used as the Firestore document id under RADIOS2. The other
     * four fields hold the values written into the favorite document.
     */
    var idglobal = ""
    var urlglobal = ""
    var imagenradioglobal = ""
    var nombreglobal = ""
    var frecuenciaglobal = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPanelRadio2024Binding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val navView: BottomNavigationView = binding.navView

        panelReproduccion = binding.root.findViewById(R.id.desaparecerxcvxcvcx)
        desaparecetemporizador = binding.root.findViewById(R.id.desaparecetemporizador)
        cerrar = binding.root.findViewById(R.id.cerrar)
        textViewTimer = binding.root.findViewById(R.id.textViewTimer)
        txtradio = binding.root.findViewById(R.id.txtradio)
        txtfrecucnia = binding.root.findViewById(R.id.txtfrecuencia)
        txtimagen = binding.root.findViewById(R.id.imgRadio)
        playButtonnuevo = binding.root.findViewById(R.id.playButtonnuevo)
        playButtonnuevoapagar = binding.root.findViewById(R.id.playButtonnuevo2)
        botonfavoritos = binding.root.findViewById(R.id.botonfavoritos)
        nombreradioTextView = binding.root.findViewById(R.id.nombreradio)
        imagenradiogrande2 = binding.root.findViewById(R.id.imagenradiogrande2)
        reiniciartempo = binding.root.findViewById(R.id.reiniciartempo)
        frecuenciview  = binding.root.findViewById(R.id.frecuencia)
        // The adapter's constructor already receives this activity, and the listener is set again
        // explicitly on the next line.
        val miAdaptador = adaptador2nuevojulio(this, this)
        miAdaptador.setOnVariableChangedListener(this)

        val navController = findNavController(R.id.nav_host_fragment_activity_panel_radio2024)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications
            )
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)


        val startButton = findViewById<Button>(R.id.buttonStartTimer)


        val resetButton = findViewById<Button>(R.id.reiniciartempo)

        // Configura el botón de inicio
        startButton.setOnClickListener {
            startTimer()
        }

        // Configura el botón de reinicio
        resetButton.setOnClickListener {
            // Reset only cancels the countdown and zeroes the time. countDownTimer keeps its old
            // object, so the next start takes the "add 15 minutes" branch, which starts from 0 and
            // gives a 15-minute countdown.
            countDownTimer?.cancel()
            tiempoRestanteMillis = 0
            textViewTimer!!.text = "Tiempo restante: 00:00"

        }

        // Playback can outlive this screen. When it is still running, the labels, images and
        // *global fields are rebuilt from preferences so that the favorites button acts on the
        // playing station.
        if (   MediaPlayerManager.isReproduciendo()){

            val sharedPreferens = getSharedPreferences("DatosReproduccion", Context.MODE_PRIVATE)

            val nombreradio = sharedPreferens.getString("nombreradio","")
            val frecuencia = sharedPreferens.getString("frencuencia","")
            val imagenradio = sharedPreferens.getString("imagenradio","")
            val id = sharedPreferens.getString("id","")
            val url = sharedPreferens.getString("url","")

            // getString returns the "" default when a key is missing, so these checks pass unless
            // a null was stored. The id and url fields are only copied when they are non-null.
            if (nombreradio != null  && frecuencia != null && imagenradio != null) {


                nombreradioTextView?.text = nombreradio
                txtfrecucnia?.text = frecuencia
                if (id != null) {
                    idglobal = id
                }
                txtradio?.text = nombreradio
                frecuenciview?.text = frecuencia

                txtimagen?.let { Glide.with(this).load(imagenradio).into(it) }
                imagenradiogrande2?.let { Glide.with(this).load(imagenradio).into(it) }
                nombreglobal = nombreradio
                frecuenciaglobal =  frecuencia
                imagenradioglobal =  imagenradio
                if (url != null) {
                    urlglobal = url
                }

            }

        }else{
            Log.e("siono","noooo")
        }


        // Full shutdown: it hides both panels, stops playback, puts the placeholder texts and
        // images back and clears the timer. The off button below repeats the same steps.
        cerrar!!.setOnClickListener {
            panelReproduccion?.visibility = View.GONE
            desaparecetemporizador?.visibility = View.INVISIBLE

                MediaPlayerManager.detener()

            Glide.with(this).load(R.drawable.baseline_cached_24).into(imagenradiogrande2!!)
            nombreradioTextView?.text = "Sintonizando Radio..."
            frecuenciview?.text = "Frecuencia"
            playButtonnuevo?.text = "Radio Apagada"
            txtfrecucnia?.text = "radio ragada"
            txtradio?.text = "Radio"
            try {
                txtimagen?.let { Glide.with(this).load(R.drawable.baseline_radio_24).into(it) }
            }catch (_:Exception){}



            countDownTimer?.cancel()
            tiempoRestanteMillis = 0
            textViewTimer!!.text = "Tiempo restante: 00:00"
        }


        // The button's label serves as its state. "Apagar Radio" and "Radio Apagada" stop
        // playback, "Reproductor" and "Rep" do nothing, and any other label reopens the playback
        // and timer panels.
        playButtonnuevo!!.setOnClickListener {
           puedeSalir = false


            if (playButtonnuevo!!.text.equals("Apagar Radio")) {
               MediaPlayerManager.detener()

            } else if (playButtonnuevo!!.text.equals("Radio Apagada")) {
                MediaPlayerManager.detener()

            } else if (playButtonnuevo!!.text.equals("Reproductor")){
                // Sin acción
            } else if (playButtonnuevo!!.text.equals("Rep")){
                // Sin acción
            } else {
                // Lógica para cualquier otro caso
                desaparecetemporizador?.visibility = View.VISIBLE
                panelReproduccion?.visibility = View.VISIBLE
            }
        }


        playButtonnuevoapagar!!.setOnClickListener {
            panelReproduccion?.visibility = View.GONE
            desaparecetemporizador?.visibility = View.INVISIBLE

                MediaPlayerManager.detener()

            Glide.with(this).load(R.drawable.baseline_cached_24).into(imagenradiogrande2!!)
            nombreradioTextView?.text = "Sintonizando Radio..."
            frecuenciview?.text = "Frecuencia"
            playButtonnuevo?.text = "Radio Apagada"
            txtfrecucnia?.text = "radio ragada"
            txtradio?.text = "Radio"
            try {
                txtimagen?.let { Glide.with(this).load(R.drawable.baseline_radio_24).into(it) }
            }catch (_:Exception){}



            countDownTimer?.cancel()
            tiempoRestanteMillis = 0
            textViewTimer!!.text = "Tiempo restante: 00:00"
        }

        // The delete path updates the flag, the label and the toast at once, without waiting for
        // Firestore. The add path sets the flag right away but changes the label only in the
        // success callback, and a failure leaves the flag true.
        botonfavoritos!!.setOnClickListener {

            if (estadoverificacion){

                estadoverificacion = false

                db.collection("USUARIOS").document(currentUser!!.uid).collection("RADIOS2")
                    .document(idglobal).delete()
                Toast.makeText(applicationContext,"Eliminado de Favoritos",Toast.LENGTH_SHORT).show()
                botonfavoritos!!.setText("Agregar Favoritos ⭐")
            }else {
                estadoverificacion = true
                val mapRadios = HashMap<String, String?>()
                mapRadios.put("id", idglobal)
                mapRadios.put("NOMBRE", nombreglobal)
                mapRadios.put("FRECUENCIA", frecuenciaglobal)
                mapRadios.put("IMAGEN", imagenradioglobal)
                mapRadios.put("IPST", urlglobal)


                // The document is keyed by idglobal, so adding the same station twice overwrites
                // one document instead of creating a duplicate.
                db.collection("USUARIOS").document(currentUser!!.uid).collection("RADIOS2")
                    .document(idglobal)
                    .set(mapRadios)
                    .addOnSuccessListener {

                        botonfavoritos!!.setText("Eliminar de Favoritos")

                    }
                    .addOnFailureListener {

                    }
            }
        }


    }
    /**
     * The first call starts 15 minutes (15 × 60 × 1000 = 900000 ms). A later call, while running
     * or after finishing, adds 900000 ms to the value the last tick left. For example, 300000 ms
     * remaining becomes a fresh 1200000 ms countdown.
     */
    private fun startTimer() {


        textViewTimer = binding.root.findViewById(R.id.textViewTimer)


        // Si el temporizador no está activo, inicializa el tiempo restante a 15 minutos
        if (countDownTimer == null) {
            tiempoRestanteMillis = 15 * 60 * 1000 // 15 minutos en milisegundos
        } else {
            // Si el temporizador está activo, suma 15 minutos al tiempo restante
            tiempoRestanteMillis += 15 * 60 * 1000
        }

        // Cancela cualquier temporizador existente para evitar duplicados
        countDownTimer?.cancel()

        // Configura un nuevo temporizador
        countDownTimer = object : CountDownTimer(tiempoRestanteMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Stored so that a later start or a reset works from the real remaining time.
                tiempoRestanteMillis = millisUntilFinished
                val segundos = (millisUntilFinished / 1000) % 60
                // Example: 754321 ms gives 754 s, so 12 minutes and 34 seconds, shown as "12:34".
                // Minutes are not capped at 59, so a 75-minute countdown shows "75:00".
                val minutos = (millisUntilFinished / 1000) / 60
                val tiempo = String.format("%02d:%02d", minutos, segundos)
                textViewTimer!!.text = "La Radio se apagara en: " + tiempo
            }

            // When the countdown ends, playback stops but the panels stay visible. countDownTimer
            // keeps the finished object, so the next start adds to the last tick's remainder.
            override fun onFinish() {
                textViewTimer!!.text = "TIEMPO CUMPLIDO"
                MediaPlayerManager.detener()
            }
        }.start()
    }

    /**
     * When puedeSalir is false, the press does not leave the screen. When mediaPlayer is null, it
     * hides the panels and sets puedeSalir, so the next press reaches super.onBackPressed().
     */
    override fun onBackPressed() {
        // Utiliza una condición para determinar si se realiza la acción por defecto o no
        Log.d("asdasdasdasdasd", puedeSalir.toString())
        if (puedeSalir) {
            super.onBackPressed()
        }
            Log.e("reproducgor", "es nulo")



                if (mediaPlayer == null) {
                    desaparecetemporizador?.visibility = View.INVISIBLE
                    panelReproduccion?.visibility = View.GONE
                    puedeSalir = true
                }



    }

    /**
     * Attaches a live listener to the current station's favorite document. The button label and
     * estadoverificacion then follow the document as it is created or deleted, including changes
     * made by the favorites button itself.
     */
    private fun consultarfavorito() {
        val docRef =
            db.collection("USUARIOS").document(currentUser!!.uid).collection("RADIOS2")
                .document(idglobal)

        docRef.addSnapshotListener { document, error ->
            if (error != null) {
                // On a listener error, the label and flag keep their previous values.
                return@addSnapshotListener
            }

            document?.metadata?.hasPendingWrites()

            // A null or missing document counts as "not a favorite" and resets the flag to false.
            if (document != null && document.exists()) {

                botonfavoritos!!.setText("Eliminar de Favoritos")
                estadoverificacion = true

            } else {
                botonfavoritos?.setText("Agregar a Favoritos ⭐")
                estadoverificacion = false
            }
        }
    }

    /**
     * Adapter callback for a station change. Each nullable argument overwrites its *global field
     * only when non-null, so a null keeps the previous station's value. newValue decides between
     * opening the panel and starting playback, or hiding the panel.
     */
    override fun onVariableChanged(newValue: Boolean, url: String?,nombreradio:String?,imagenradio:String?,frecienciaradio:String?,id:String?) {

        // Placeholder texts and icon are shown until MediaPlayerManager, which receives the
        // progress bar and station data, takes over.
        nombreradioTextView!!.text = "Sintonizando Radio..."
        frecuenciview!!.text = "frecuencia"



        try {
            imagenradiogrande2?.let { Glide.with(this).load(R.drawable.baseline_radio_24).into(it) }
        }
        catch (_:Exception){

        }
        if (nombreradio != null) {
            nombreglobal = nombreradio
        }
        if (frecienciaradio != null) {
            frecuenciaglobal = frecienciaradio
        }
        if (url != null) {
            urlglobal = url
        }
        if (imagenradio != null) {
            imagenradioglobal = imagenradio
        }


        // Any station change blocks the next back press from leaving the screen.
        puedeSalir = false


        Log.d("Variable cambiada", "Nuevo valor PanelRadio2024: $newValue")
        if (id != null) {
            idglobal = id
        }

        val bar = binding.root.findViewById<ProgressBar>(R.id.progressBar4)
        if (newValue){


            Log.d("Variable cambiada", "trueee")

            panelReproduccion?.visibility = View.VISIBLE
            // The favorite check uses idglobal, so it must run after the id assignment above.
            consultarfavorito()


            // Playback starts only when all four station values are present. The id is passed
            // through even when it is null.
            if (url != null && nombreradio != null && imagenradio != null && frecienciaradio != null) {
                MediaPlayerManager.reproducir(this,url,bar,nombreradio,imagenradio,frecienciaradio,id)
            }

        }else{

            Log.d("Variable cambiada", "false")


            // Only the panel is hidden here. Playback and the timer are left as they are.
            panelReproduccion?.visibility = View.GONE
        }

    }

}
