/*
 * Shows one match's details, taken from the launching Intent's extras, with Glide-loaded images,
 * the start time converted from Qatar time to the device zone, and a live countdown to kickoff.
 * The user's COINS balance is kept on screen by a Firestore listener started from onCreate. The
 * detail button attaches a second listener on the match document, and each snapshot builds a
 * dialog of link choices that opens NavegadorKotlin with the chosen address. Both listener
 * registrations are kept in fields so that onDestroy can detach them.
 */
package movil.app.zonahack.MUNDIAL

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import movil.app.zonahack.R
import movil.app.zonahack.navegadores.NavegadorKotlin
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos

class DetalleMundial : AppCompatActivity() {
    /**
     * Both are read once, when the activity is constructed; currentUser is null when nobody is
     * signed in, and usuarios() then throws at its !!.
     */
    var db = FirebaseFirestore.getInstance()
    var currentUser = FirebaseAuth.getInstance().currentUser
    lateinit var mAlertButton: Button
    var CoinUsuario: TextView? = null
    /**
     * Set by the detail button's click handler; registroCoins is set by usuarios().
     */
    private var registroUrl: ListenerRegistration? = null
    private var registroCoins: ListenerRegistration? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_detalle_mundial)
        // Each extra may be null when the sender did not put it.
        var datonombre = intent.getStringExtra("nombre")
        var datodetalle = intent.getStringExtra("detalle")
        var datodetalle2 = intent.getStringExtra("detalle2")
        var datodetalle3 = intent.getStringExtra("detalle3")
        var datodetalle4 = intent.getStringExtra("detalle4")
        var datofecha = intent.getStringExtra("fecha")
        val dato2imagen = intent.getStringExtra("imagen")
        val dato1EstadioImagen = intent.getStringExtra("imagenestadio")
        var id = intent.getStringExtra("id")
        var imagen = findViewById<ImageView>(R.id.image_viewmanitem)
        val imagenestadio = findViewById<ImageView>(R.id.imageView6)
        var nombre = findViewById<TextView>(R.id.nombreitem)
        var detalle = findViewById<TextView>(R.id.txtdetallep)
        val verdetalle = findViewById<Button>(R.id.veritemconpublicidad)
        val canjear = findViewById<Button>(R.id.btncangear)
        CoinUsuario = findViewById<TextView>(R.id.coins)
        // Runs after CoinUsuario is bound, because its listener writes straight into that view.
        usuarios()
        Glide.with(this).load(dato2imagen).into(imagen)
        Glide.with(this).load(dato1EstadioImagen).into(imagenestadio)

        // A missing extra becomes the text "null", which parse rejects, so the catch below skips
        // both the date and the countdown.
        val fechaHora = datofecha.toString()
        @SuppressLint("CutPasteId")
        val Fecha = findViewById<TextView>(R.id.txtFECHA)
        val EstadioDetalle = findViewById<TextView>(R.id.txtdetallep2)
        val Equipo1Detalle = findViewById<TextView>(R.id.txtdetallep3)
        val ArbitroDetalle = findViewById<TextView>(R.id.txtdetallep4)
        EstadioDetalle.setText(datodetalle2)
        Equipo1Detalle.setText(datodetalle3)
        ArbitroDetalle.setText(datodetalle4)


        var zonaLocal = TimeZone.getDefault()
        val zonaQatar = TimeZone.getTimeZone("Asia/Qatar")
        // Expects day/month/four-digit-year with 24-hour time, and parses and formats with this
        // same instance.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

        try {
            // The match date is given in Qatar time and shown in the device's zone
            sdf.timeZone = zonaQatar
            val fecha = sdf.parse(fechaHora)
            // Switching the zone between parse and format shifts the hour: for a device at UTC+1,
            // 18:00:00 parsed as Qatar time (UTC+3) prints as 16:00:00.
            sdf.timeZone = zonaLocal
            var FechaNueva = sdf.format(fecha)
            val fechaHoraActual = Date()
            Fecha.setText(FechaNueva)

            // Zero or negative once the start has passed; CountDownTimer then calls onFinish at
            // once, with no ticks.
            val diferenciaFechasevento = fecha.time - fechaHoraActual.time
            object : CountDownTimer(diferenciaFechasevento, 1000) {
                /**
                 * A single builder is reused for every tick and cleared at the top of onTick.
                 */
                var time = StringBuilder()
                override fun onTick(millisUntilFinished: Long) {
                    time.setLength(0)
                    var millis = millisUntilFinished
                    // Days appear only when strictly more than one day is left: 183,600,000 ms
                    // gives 2 days plus 10,800,000 ms, shown as "2 Dias 3:00:00", while exactly
                    // 86,400,000 ms shows "24:00:00".
                    if (millis > DateUtils.DAY_IN_MILLIS) {
                        val count = millis / DateUtils.DAY_IN_MILLIS
                        if (count > 1) {
                            time.append("$count Dias ")
                        } else {
                            time.append("$count Dia ")
                        }
                        millis %= DateUtils.DAY_IN_MILLIS
                    }
                    // The remainder is rounded to the nearest second and printed as H:MM:SS, or
                    // MM:SS under an hour.
                    time.append(DateUtils.formatElapsedTime(Math.round(millis / 1000.0)))
                    Fecha.text = "Empieza en: $time"
                }

                /**
                 * Reached when the countdown ends and also straight away for a match that has
                 * already started.
                 */
                override fun onFinish() {

                    Fecha.text = DateUtils.formatElapsedTime(0)
                    Fecha.setBackgroundColor(Color.GREEN)
                    Fecha.setTextColor(Color.RED)
                    Fecha.text = "  Jugando  "
                }
            }.start()

        } catch (ex: Exception) {
            Log.e("DetalleMundial", ex.toString())
        }

        nombre.setText(datonombre)
        detalle.setText(datodetalle)
        // Opens the points store in a new task; this does not depend on the match.
        canjear.setOnClickListener {
            val intent = Intent(this, TiendaComprarPuntos::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        verdetalle.setOnClickListener {

            // With no "id" extra there is no document to watch, so the click does nothing.
            val itemRef = id?.let { it1 -> db.collection("00MUNDIALPARTIDOS").document(it1) }
            if (itemRef != null) {
                // Each click replaces the previous click's listener, which opens a dialog for its
                // first snapshot and for every later change to the match document.
                registroUrl?.remove()
                registroUrl = itemRef.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.e("TAG", "Listen failed.", e)
                        return@addSnapshotListener
                    }

                    if (snapshot != null && snapshot.exists()) {
                        var datos = snapshot.data as HashMap<*, *>?
                        var urls = datos?.get("URL") as? HashMap<*, *>

                        if (urls == null) {
                            // This branch runs when "URL" is not a map (a plain address, or none),
                            // and offers a single entry; with no address it opens nothing.
                            val options = arrayOf<CharSequence>("Toca Aqui =)")
                            val builder = AlertDialog.Builder(this@DetalleMundial)

                            builder.setTitle("Seleccione una Opcion")
                            builder.setIcon(R.drawable.logozo)
                            builder.setCancelable(false)
                            // The tapped index is ignored because this dialog has only one entry.
                            builder.setItems(options, DialogInterface.OnClickListener { dialog, item ->

                                if (datos?.get("URL") == null) {
                                    Toast.makeText(this, "Sin Servidores disponibles", Toast.LENGTH_SHORT).show()
                                    return@OnClickListener
                                }
                                val intent = Intent(this, NavegadorKotlin::class.java)
                                intent.putExtra("id", id)
                                intent.putExtra("tipo", "PELICULA")
                                // Whatever type is stored under "URL" is passed on as its string
                                // form.
                                intent.putExtra("url", datos?.get("URL")?.toString())
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            })

                            builder.setPositiveButton("SALIR", DialogInterface.OnClickListener { dialog, which ->

                            })
                            builder.show()
                        } else {

                            // One dialog entry per key of the URL map; the value is the address to open
                            val options = arrayOfNulls<CharSequence>(urls.size)
                            val options2 = arrayOfNulls<String>(urls.size)
                            var i = 0
                            for ((key, value) in urls) {
                                options[i] = key.toString()
                                options2[i] = value.toString()
                                i++
                                Log.e("DetalleMundial", "" + value)
                                Log.e("DetalleMundial", "" + key)
                            }

                            val builder = AlertDialog.Builder(this@DetalleMundial)

                            builder.setTitle("Seleccione una Opcion")
                            builder.setIcon(R.drawable.logozo)
                            builder.setCancelable(false)
                            builder.setItems(options, DialogInterface.OnClickListener { dialog, item ->

                                val intent = Intent(this, NavegadorKotlin::class.java)
                                intent.putExtra("id", id)
                                intent.putExtra("tipo", "PELICULA")
                                intent.putExtra("url", options2[item])
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                startActivity(intent)
                            })

                            // Empty handler; the dialog closes by itself when the button is
                            // pressed.
                            builder.setPositiveButton("SALIR", DialogInterface.OnClickListener { dialog, id ->
                            })
                            builder.show()


                        }

                    }
                }
            }


        }
    }

    /**
     * Detaching both listeners stops snapshots from reaching this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        registroUrl?.remove()
        registroCoins?.remove()
    }

    /**
     * Mirrors the latest COINS value from the usuarios() listener; it stays 0 until a snapshot
     * holds COINS.
     */
    var puntos = 0
    @SuppressLint("SetTextI18n")
    private fun usuarios() {
        // Requires a signed-in user; the listener fires with the current document and again on
        // each change.
        var docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        registroCoins = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {

                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {

                // A missing COINS field shows a bare "0" with no label and leaves puntos
                // unchanged.
                if (snapshot.get("COINS") == null) {
                    CoinUsuario!!.setText("0")
                } else {

                    CoinUsuario?.text = "Mis Puntos: " + snapshot.get("COINS")
                    // A stored number such as 150 reads back as "150" and becomes 150.
                    puntos = snapshot.get("COINS").toString().toInt()
                }


            }
        }
    }

    private fun restar() {
        val docItemQ = db.collection("USUARIOS").document(currentUser!!.uid)
        docItemQ
            .update("COINS", puntos - 30)
    }
}
