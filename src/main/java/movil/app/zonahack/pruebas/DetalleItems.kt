/*
 * Shows the detail screen for one catalog item whose name, description, image and url arrive as
 * intent extras. The url plays in an embedded WebView, and buttons open it in NavegadorKotlin, or
 * in NavegadorLlave for users with 2000 or more points, or open the points store. onCreate wires
 * the views and starts four loaders: the WebView setup, a live Firestore listener on the user's
 * USUARIOS document, and two one-shot queries that fill horizontal lists from PELICULAS and
 * SERIES. The listener writes the shared puntos field, while the VIP button and restar read it,
 * and onDestroy removes the listener.
 */
package movil.app.zonahack.pruebas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import java.util.TimeZone
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorDetalleItemListaSerie
import movil.app.zonahack.adaptadores.AdaptadorPruebaListaItem
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.navegadores.NavegadorKotlin
import movil.app.zonahack.navegadores.NavegadorLlave
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos

class DetalleItems : AppCompatActivity() {

    /**
     * Read once when the activity is built; usuarios and restar dereference it with !!, so the
     * screen requires a signed-in user.
     */
    var currentUser = FirebaseAuth.getInstance().currentUser
    var db = FirebaseFirestore.getInstance()
    private var wvnavegador: WebView? = null
    var CoinUsuario: TextView? = null
    /**
     * Last COINS value seen by the snapshot listener; it stays 0 until the first snapshot arrives,
     * so an early VIP tap gets the toast.
     */
    var puntos: Long = 0
    private var registroUsuario: ListenerRegistration? = null





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalle_items)
        // The same "url" extra is read again in videoviewg, which requires it to be non-null.
        val nombre = intent.getStringExtra("nombre")
        val detalle = intent.getStringExtra("detalle")
        val imagen = intent.getStringExtra("imagen")
        val enlace = intent.getStringExtra("url")
        val imagendeitem: ImageView = findViewById(R.id.image_viewmanitem)
        val TxtItem: TextView = findViewById(R.id.nombreitem)
        val txtmensaje: TextView = findViewById(R.id.textView20)
        val textodetalle: TextView = findViewById(R.id.txtdetallep)
        val verpeliitem: Button = findViewById(R.id.veritemconpublicidad)
        val btncomprarpuntos: Button = findViewById(R.id.btncomprarpuntos)
        txtmensaje.text = "Este mensaje se elimina automaticamente cuando tienes mas de 5mil puntos. colabora con la app y compra puntos ♥\nEL BOTON USARIOS VIP ES PARA VER EN PATALLA COMLETA SIN PUBLICIDADES! TIENES QUE TENER MAS DE 2000 PUNTOS PARA SER VIP =)"
        // Must run after setContentView because videoviewg looks up the WebView by id.
        videoviewg()
        usuarios()
        consultarestrenos()
        lista2()
        val btnvipitem: Button = findViewById(R.id.btncangear)
        // Assigned after usuarios() registers, which works because Firestore delivers snapshots
        // asynchronously, after onCreate has returned.
        CoinUsuario = findViewById(R.id.coins)
        Glide.with(this)
            .load(imagen)
            .into(imagendeitem)
        TxtItem.text = nombre
        textodetalle.text = detalle
        val latido = AnimationUtils.loadAnimation(this, R.anim.latido)
        verpeliitem.startAnimation(latido)
        verpeliitem.setOnClickListener {
            val intent = Intent(this, NavegadorKotlin::class.java)
            intent.putExtra("url", enlace)
            startActivity(intent)
        }
        btnvipitem.setOnClickListener {
            // Exactly 2000 points passes; 1999 shows the toast instead.
            if (puntos >= 2000) {
                val opciones = arrayOf<CharSequence?>("\uD83D\uDE0E VER EN PANTALLA COMPLETA -VIP- \uD83D\uDE0E")
                val response = arrayOfNulls<String?>(1)
                response[0] = enlace
                val builder = AlertDialog.Builder(this)
                builder.setTitle("se van a descontar 30 Puntos")
                builder.setIcon(R.drawable.logozo)
                builder.setCancelable(false)
                // Tapping the single list item and pressing the positive button do the same thing:
                // deduct 30 points, then open NavegadorLlave with the item url.
                builder.setItems(opciones) { dialog, which ->
                    restar()
                    val intent = Intent(this@DetalleItems, NavegadorLlave::class.java)
                    intent.putExtra("url", enlace)
                    startActivity(intent)
                }
                // Empty handler; the button only dismisses the dialog.
                builder.setNegativeButton("SALIR") { dialog, which ->
                }

                builder.setPositiveButton("TOCA PARA VER") { dialog, which ->
                    restar()
                    val intent = Intent(this@DetalleItems, NavegadorLlave::class.java)
                    intent.putExtra("url", enlace)
                    startActivity(intent)
                }

                builder.show()


            } else {
                val toast = Toast.makeText(this, "😔 No Tienes Suficientes Puntos 😔", Toast.LENGTH_SHORT)
                toast.show()

            }
        }
        btncomprarpuntos.setOnClickListener {
            val intent = Intent(this, TiendaComprarPuntos::class.java)
            startActivity(intent)
        }
    }

    /**
     * Switches the window to fullscreen with the navigation bar hidden. It loads the intent's url
     * into the WebView with JavaScript and file access enabled, then installs a client that
     * cancels every navigation the page itself starts.
     */
    fun videoviewg() {

        val flags =
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flags, flags)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        wvnavegador = findViewById<WebView>(R.id.video_view)
        val url = intent.getStringExtra("url")
        wvnavegador!!.loadUrl(url!!)
        wvnavegador!!.webChromeClient = WebChromeClient()
        wvnavegador!!.settings.pluginState = WebSettings.PluginState.ON
        wvnavegador!!.settings.javaScriptEnabled = true
        wvnavegador!!.settings.allowFileAccess = true

        // Creación de la webViewClient del WebView
        wvnavegador!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Se bloquea toda navegación fuera de la url cargada
                Log.e("video", " no me salgo ")
                // Returning true tells WebView that the app handled the request, so link clicks
                // and redirects are dropped and the first page stays loaded; the app's own loadUrl
                // call does not pass through this method.
                return true

            }

        }
    }

    private fun usuarios() {
        val escondermensaje: LinearLayout = findViewById(R.id.escondermensaje)
        val docRef2 = db.collection("USUARIOS").document(currentUser!!.uid)
        // The registration is kept so onDestroy can detach it; the callback runs again on every
        // change to the user document.
        registroUsuario = docRef2.addSnapshotListener { snapshot, e ->
            if (e != null) {
                // Errors are ignored, so the label and puntos keep their last values.
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // A document without COINS shows "0" but leaves puntos unchanged.
                if (snapshot["COINS"] == null) {
                    CoinUsuario!!.text = "0"
                } else {
                    CoinUsuario?.text= ("Mis Puntos: " + snapshot["COINS"])
                    // The cast expects COINS stored as a whole number, which Firestore returns as
                    // Long.
                    puntos = snapshot["COINS"] as Long
                    // The message is only ever hidden here; no branch shows it again if the points
                    // later drop below 5000.
                    if (puntos >= 5000) {
                        //cuando cargue el layout ocultar layoutmensaje
                        escondermensaje.visibility= View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sets COINS to the cached puntos minus 30, for example 2100 becomes 2070. The write is not
     * awaited, and the snapshot listener then reports the new value back into puntos and the
     * label.
     */
    private fun restar() {
        val sumar = db.collection("USUARIOS").document(currentUser!!.uid)
        sumar.update("COINS", puntos - 30)
    }


    /**
     * Fetches the five PELICULAS documents with the highest FECHAR. It keeps those whose FECHAR
     * parses to 2022 or later and shows them shuffled in the first horizontal list.
     */
    fun consultarestrenos() {

        val moviesestrenos = arrayListOf<MenuObj>()

        var gridviewestrenos: RecyclerView = findViewById<RecyclerView>(R.id.gridviewdetalleitem)
        gridviewestrenos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        db.collection("PELICULAS").orderBy("FECHAR", Query.Direction.DESCENDING).limit(5).get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Recorre la lista de documentos en el resultado
                for (document in task.result!!) {

                    val pelicula = MenuObj()
                    pelicula.nombre = document.data["NOMBRE"].toString()
                    pelicula.imagen = document.data["IMG"].toString()
                    pelicula.url = document.data["URL"].toString()
                    // toString on a missing field yields the text "null", which is why the check
                    // below compares against that string.
                    pelicula.fecha = document.data["FECHAR"].toString()
                    pelicula.id = document.id
                    var fecha= pelicula.fecha
                    Log.e("pruebafecha",fecha.toString())

                    val zonaHoraria = TimeZone.getDefault()

                    if (fecha != "null" && fecha != null) {
                        // An empty FECHAR becomes "2017" and so always fails the 2022 filter. For
                        // example, "2023" is kept and "2017" is dropped.
                        if (fecha.trim().isEmpty()) {
                            // Fecha vacía: se usa un año por defecto
                            fecha = "2017"
                        }
                        if (Integer.parseInt(fecha) >= 2022) {
                            // Realizar la acción si la fecha es mayor o igual a 2022
                            moviesestrenos.add(pelicula)
                        }
                    }
                    // A new shuffled copy and adapter are built on every pass of the loop, so the
                    // last pass shows all kept films in random order.
                    var resultado: ArrayList<MenuObj>? =
                        moviesestrenos.shuffled() as ArrayList<MenuObj>?

                    val adapter = AdaptadorPruebaListaItem(resultado!!, applicationContext, this)

                    gridviewestrenos.setAdapter(adapter)

                }
            }
        }

    }
        /**
         * Follows the same pattern for the five SERIES documents with the highest FECHA, but
         * applies no year filter and shuffles once after the loop.
         */
        fun lista2 (){

            val serieslistaitem = arrayListOf<MenuObj>()

            val gridviewlistaitems: RecyclerView = findViewById<RecyclerView>(R.id.gridviewdetalleitem1)
            gridviewlistaitems.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            db.collection("SERIES").orderBy("FECHA", Query.Direction.DESCENDING).limit(5).get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        for (document in task.result!!) {
                            val serie = MenuObj()
                            serie.nombre = document.data["NOMBRE"].toString()
                            serie.imagen = document.data["IMG"].toString()
                            serie.url = document.data["URL"].toString()
                            serie.id = document.id
                            serieslistaitem.add(serie)
                        }
                        var resultado: ArrayList<MenuObj>? =
                            serieslistaitem.shuffled() as ArrayList<MenuObj>?
                        val adapter = AdaptadorDetalleItemListaSerie(resultado!!, applicationContext, this)
                        gridviewlistaitems.setAdapter(adapter)
                    }
                }

        }

    /**
     * Detaching the listener stops snapshots from writing to the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        registroUsuario?.remove()
    }
}
