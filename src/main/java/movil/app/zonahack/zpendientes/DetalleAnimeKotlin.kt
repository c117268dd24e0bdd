/*
 * Shows the detail screen for one anime series named by the "id" intent extra, and keeps the
 * screen in step with Firestore through snapshot listeners. The listeners watch the series
 * document, the user's favorite and purchase documents, and the user's profile. onCreate wires the
 * views and click handlers, then starts these listeners. The series listener fills the season
 * spinner, and each spinner selection calls ListarCapitulos to list that season's episodes up to a
 * growing page limit. Callbacks share state through fields: the favorite flag, the purchase flag,
 * the points balance and LIMITE_PAGINACION. Every registration is kept in registros or
 * capitulosRegistro and removed in onDestroy.
 */
package movil.app.zonahack.zpendientes

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import jp.wasabeef.glide.transformations.BlurTransformation

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorReciclerListaSerie
import movil.app.zonahack.manga.MANGAOBJ
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos

class DetalleAnimeKotlin : AppCompatActivity() {
    /**
     * Set to true only by the profile listener in usuarios, and never set back to false here.
     */
    var PRIME: Boolean = false

    private var lysugerido: LinearLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var image_view: ImageView? = null
    var image_view2: ImageView? = null
    var image_view3: ImageView? = null
    var txtnombre: TextView? = null
    var txtcategoria: TextView? = null
    var txtfecha: TextView? = null
    var txtdetallep: TextView? = null
    var txtfav: TextView? = null
    /**
     * True while the favorite document is believed to exist. The favorites click handler flips it
     * at once, and the consultafav listener then sets it from the stored document.
     */
    var estadoverificacion: Boolean = false
    /**
     * Set to true only when the purchase document is seen by botoncanjeaserie. funComprarSerie
     * checks it to refuse a second purchase.
     */
    var serieyacomprada: Boolean = false
    lateinit var mAlertButton: Button
    private var imagennueva: String? = null
    private var back = false
    private var url: String? = null
    /**
     * True while the description is expanded to all its lines, false while it is clipped to 4.
     */
    var vermasomenos = false
    var reciclercap: RecyclerView? = null
    private var spinner: Spinner? = null
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Firestore document id of the series. The favorite and purchase documents use "an" plus this
     * id as their own id.
     */
    var idSeries = ""
    /**
     * Last COINS value seen by the profile listener. funComprarSerie compares it with the
     * 1000-point price, and resta uses it to compute the new balance.
     */
    var puntos: Long = 0
    val EXTRA_NAME: String = "nombre"
    val EXTRA_IMAGE: String = "imagen"
    var txtnombreguardar: String = ""
    var tipocuandotocamosvepelicula: String = ""

    //usuario
    var currentUser = FirebaseAuth.getInstance().currentUser
    /**
     * These three fields feed the title, description and image of the shared link's social
     * preview.
     */
    var nombre: String = ""
    var detalle: String = ""
    var imagen: String = ""
    /**
     * Updated to the selected season on every spinner selection.
     */
    var temporada: String = "TEMPORADA 1"
    // the screen's snapshot listeners, removed when it is destroyed; the season's is replaced on each listing
    private val registros = ArrayList<ListenerRegistration>()
    /**
     * Held apart from registros so ListarCapitulos can drop the previous season query before it
     * starts a new one.
     */
    private var capitulosRegistro: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalle_serie_kotlin)

        //Vincular las variables a los componentes de la interfaz
        val comprarserie = findViewById<TextView>(R.id.comprarserie)
        txtfav = findViewById(R.id.txtfavoritos2)
        txtnombre = findViewById(R.id.txtnombreitem)
        txtcategoria = findViewById(R.id.txtcategoria)
        txtfecha = findViewById(R.id.txtfecha)
        txtdetallep = findViewById(R.id.txtdetallep)
        image_view = findViewById(R.id.image_viewmanitem)
        lysugerido = findViewById(R.id.lysugerido)
        image_view2 = findViewById(R.id.image_view2)
        // The `as String` cast throws if the "id" extra is missing, so the screen cannot open
        // without it.
        idSeries = getIntent().getStringExtra("id") as String
        spinner = findViewById(R.id.spinner)
        reciclercap = findViewById(R.id.recicler)
        val btnfavoritos = findViewById<TextView>(R.id.txtfavoritos2)

        // This is the same view as image_view. It first shows the picture passed in the intent so
        // the screen is not empty. The series listener later replaces it with the document's
        // IMAGEN.
        val image_viewsoloimagen = findViewById<ImageView>(R.id.image_viewmanitem)
        val imagen = getIntent().getStringExtra("imagen")
        Glide.with(this)
            .load(imagen)
            .into(image_viewsoloimagen)

        reciclercap!!.layoutManager = LinearLayoutManager(
            this.applicationContext,
            LinearLayoutManager.VERTICAL, false
        )


        //ocultar el boton de favoritos si es inicio de sesion como 'cualquiera'
        if (currentUser == null) {
            btnfavoritos.visibility = View.GONE
        } else {
            consultafav()
            btnfavoritos.visibility = View.VISIBLE
        }

        // The document path "an"+idSeries matches the one consultafav listens to. After either
        // write, that listener also resets the button and the flag from what Firestore holds.
        btnfavoritos.setOnClickListener {
            if (estadoverificacion == true) {
                // On removal the flag, toast and button change right away, without waiting for the
                // delete to finish.
                estadoverificacion = false
                //Eliminar de favoritos
                db.collection("USUARIOS")
                    .document(currentUser!!.uid)
                    .collection("FAVORITOS")
                    .document("an" + idSeries)
                    .delete()
                Toast.makeText(this.applicationContext, "Eliminado de Favoritos", Toast.LENGTH_SHORT)
                    .show()
                btnfavoritos.setText("Agregar Favoritos")
                btnfavoritos.setBackgroundResource(R.drawable.botonfacebook)
            } else {
                // On adding, the flag flips at once, but the button changes only after the write
                // succeeds. A failure leaves the button as it was.
                estadoverificacion = true
                //Agregar a favoritos
                val data = hashMapOf(
                    "id" to idSeries,
                    "TIPO" to "anime",

                    "FECHA" to FieldValue.serverTimestamp(),
                    "ESTADO" to true
                )
                db.collection("USUARIOS").document(currentUser!!.uid)
                    .collection("FAVORITOS").document("an" + idSeries).set(data)
                    .addOnSuccessListener {
                        btnfavoritos.setBackgroundResource(R.drawable.botonfacebookeliminar)
                        btnfavoritos.setText("Eliminar de Favoritos")
                    }
                    .addOnFailureListener { }
            }
        }


        //COMPRAR PUNTOS
        val puntospulsado = findViewById<Button>(R.id.comprarpuntos2)
        // Opens the points store. Points bought there reach this screen through the usuarios
        // listener.
        puntospulsado.setOnClickListener(View.OnClickListener {
            val intentpuntos = Intent(this, TiendaComprarPuntos::class.java)
            startActivity(intentpuntos)
        })
        //COMPRAR PUNTOS


        //spinner
        spinner!!.background.setColorFilter(
            resources.getColor(R.color.md_yellow_A700),
            PorterDuff.Mode.SRC_ATOP
        )
        // This listener is registered before DetalleSERIE starts. When the series snapshot sets
        // the adapter, the spinner selects the first season, and this callback then lists it.
        spinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View,
                position: Int,
                id: Long,
            ) {
                (parentView.getChildAt(0) as TextView).setTextColor(Color.WHITE)
                // ListarCapitulos takes the season as a parameter, so the temporada field can be
                // updated after the call without changing what is listed.
                ListarCapitulos(spinner!!.selectedItem.toString(), LIMITE_PAGINACION)
                temporada = spinner!!.selectedItem.toString()
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }

        //ESTO RECIBE EL INTENT QUE SE ENVIA DEL ADAPTADOR
        DetalleSERIE()

        // The backdrop is loaded only when a name extra is present. The image extra is then
        // asserted with !!, so a name without an image throws.
        val nombreS = getIntent().getStringExtra(EXTRA_NAME)
        if (nombreS != null) {
            val imagenS = getIntent().getStringExtra(EXTRA_IMAGE)!!
            loadBackdrop(imagenS, nombreS)
        }

        //verificar si ya compro

        botoncanjeaserie()

        //esto es para la cantidad de puntos

        usuarios()


        comprarserie.setOnClickListener {
            funComprarSerie()
        }


        val mascapitulos = findViewById<Button>(R.id.mascapitulos)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        mascapitulos.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            LIMITE_PAGINACION += 10
            // Cargar más capítulos en la lista
            ListarCapitulos(spinner!!.selectedItem.toString(), LIMITE_PAGINACION)
            // Ocultar el ProgressBar después de 1.5 segundos
            Handler().postDelayed({
                progressBar.visibility = View.GONE
            }, 1500) // Puedes ajustar el valor del tiempo de espera según tus necesidades

        }
        mascapitulos.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            // Because setOnClickListener keeps only the last listener, each tap raises the limit
            // by 60. From the default 20 the limit goes to 80, then 140. Later spinner selections
            // reuse the raised limit too.
            LIMITE_PAGINACION += 60

            // Cargar más capítulos en la lista
            ListarCapitulos(spinner!!.selectedItem.toString(), LIMITE_PAGINACION)

            // Ocultar el ProgressBar después de 1.5 segundos
            Handler().postDelayed({
                progressBar.visibility = View.GONE
            }, 1500) // Puedes ajustar el valor del tiempo de espera según tus necesidades
        }


        val comparteserie = findViewById<Button>(R.id.buttoncomparteserie)
        comparteserie.setOnClickListener {

            // Builds a short dynamic link whose deep link carries the current user's uid and the
            // series id. Its preview metadata comes from the nombre, detalle and imagen fields.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://links.example/?activity=detalleanime&origen=externo&idusuario=" + currentUser!!.uid + "&idanime=" + idSeries))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder("movil.app.zonahack").build()
                )
                .setSocialMetaTagParameters(
                    DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(nombre)
                        .setDescription(detalle)
                        .setImageUrl(Uri.parse(this.imagen))
                        .build()
                )
                .buildShortDynamicLink()
                .addOnCompleteListener(this@DetalleAnimeKotlin) { task ->
                    if (task.isSuccessful) {
                        // Only a successful build shares anything: the short link is sent as plain
                        // text through a chooser. A failed build does nothing.
                        val shortlink = task.result!!.shortLink!!
                        val previewLink = task.result!!.previewLink!!
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, shortlink.toString())
                        startActivity(Intent.createChooser(intent, "Compartir con"))
                    }
                }
        }
    }


    /**
     * Attaches one snapshot listener to ANIME/idSeries. Every delivered snapshot refills the
     * texts, the images, the blurred background and the season spinner, so remote edits appear
     * without reopening the screen.
     */
    fun DetalleSERIE() {
        val txtvermas = findViewById<TextView>(R.id.vermas)
        var docRef: DocumentReference? = null
        // This try only covers registering the listener. Exceptions thrown later inside the
        // callback, such as a failed cast, are not caught here.
        try {
            //firesotre y consulta Datos
            if (idSeries != null) {
                docRef = db.collection("ANIME").document(idSeries.toString())
            }
            if (docRef != null) {
                registros += docRef.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.e("TAG", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists()) {
                        val data = snapshot.data as HashMap<*, *>?
                        txtnombre?.setText("${data!!.get("NOMBRE")}")
                        txtcategoria?.setText("${data?.get("CATEGORIA")}")
                        txtfecha?.setText("${data?.get("FECHAR")}")
                        txtdetallep?.setText("${data?.get("DETALLE")}")
                        url = "${data?.get("URL")}"
                        // imagennueva is the source of the blurred background loaded further down.
                        imagennueva = "${data?.get("IMAGEN")}"
                        // The suggestion row is shown only while the document has a SUGERIDO
                        // field.
                        if (data?.get("SUGERIDO") != null) {
                            lysugerido?.visibility = View.VISIBLE
                            val content: String = "${data.get("SUGERIDO")}"
                            val content2 = SpannableString(content)
                            content2.setSpan(UnderlineSpan(), 0, content2.length, 0)
                        } else {
                            lysugerido?.visibility = View.GONE
                        }
                        // IMAGEN replaces the intent picture in the main image, and IMG replaces
                        // the backdrop that loadBackdrop set in image_view2.
                        val imgporgrande = data?.get("IMAGEN")
                        if (imgporgrande != null && image_view != null) {
                            val urlporgrande = imgporgrande.toString()
                            cargarImagen(urlporgrande, image_view!!)
                        }
                        val imgporchica = data?.get("IMG")
                        if (imgporchica != null && image_view2 != null) {
                            val urlporchica = imgporchica.toString()
                            cargarImagen(urlporchica, image_view2!!)
                        }

                        // Vigilar el layout del TextView
                        txtdetallep?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Verificar si el TextView tiene más de 4 líneas
                                if (txtdetallep?.lineCount ?: 0 > 4) {
                                    // Mostrar el TextView de "ver más"
                                    txtvermas?.visibility = View.VISIBLE
                                } else {
                                    // Ocultar el TextView de "ver más"
                                    txtvermas?.visibility = View.GONE
                                }

                                // Remover el oyente para evitar que se llame varias veces
                                txtdetallep?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            }
                        })

                        // Configurar el evento de clic del TextView
                        txtvermas?.setOnClickListener {
                            // Toggles between 4 visible lines and no limit, and switches the label
                            // to match.
                            if (vermasomenos) {
                                txtdetallep?.maxLines = 4
                                txtvermas?.text = "ver mas"
                                vermasomenos = false
                            } else {
                                txtdetallep?.maxLines = Int.MAX_VALUE // Permitir mostrar todo el texto
                                txtvermas?.text = "ver menos"
                                vermasomenos = true
                            }
                        }

                        val fondotransparentetotal =
                            findViewById<CoordinatorLayout>(R.id.pruebatranferec)
                        //Cargar fondo
                        try {
                            // Loads the IMAGEN picture blurred with radius 25 and sampling 3, then
                            // sets it as the whole layout's background. onLoadCleared leaves that
                            // background in place.
                            Glide.with(this)
                                .load(imagennueva)
                                .apply(
                                    RequestOptions.bitmapTransform(
                                        BlurTransformation(
                                            25,
                                            3
                                        )
                                    )
                                ) //this is for blur
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?,
                                    ) {
                                        fondotransparentetotal.background = resource
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                        } catch (ex: Exception) {
                        }
                        //Cargar fondo

                        //CARGAR ADAPTADOR DE SPINERR
                        val arrayAdapter = ArrayAdapter(
                            this.applicationContext,
                            android.R.layout.simple_spinner_dropdown_item,
                            data!!.get("TEMPORADAS") as List<*>
                        )
                        // Each snapshot installs a new adapter built from the current TEMPORADAS
                        // list.
                        spinner!!.adapter = arrayAdapter
                        //ASI TERMINA DE CARGAR ESPINERR

                    } else {
                        Log.e("TAG", "Current data: null")
                    }
                }
            }
        } catch (exception: Exception) {
            Snackbar.make(
                findViewById(android.R.id.content),
                "Error al consultar, Error: $exception",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The parameter named detalle holds the series name from the intent, and url is the backdrop
     * picture. Calling supportStartPostponedEnterTransition resumes an enter transition the
     * activity may have postponed.
     */
    fun loadBackdrop(url: String, detalle: String) {
        txtnombre?.text = detalle
        if (image_view2 != null) {
            Glide.with(this)
                .load(url)
                .into(image_view2!!)
        }

        supportStartPostponedEnterTransition()
    }


    private fun cargarImagen(url: String, imagen: ImageView) {
        Glide.with(this)
            .load(url)
            .into(imagen)
    }

    /**
     * Listens to the user's favorite document for this series. Whether it exists drives the button
     * text, the background and estadoverificacion. A listen error keeps the previous state.
     */
    private fun consultafav() {
        val docRef =
            db.collection("USUARIOS").document(currentUser!!.uid).collection("FAVORITOS")
                .document("an" + idSeries)
        registros += docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }

            val source = if (snapshot != null && snapshot.metadata.hasPendingWrites())
                "Local"
            else
                "Server"

            if (snapshot != null && snapshot.exists()) {
                txtfav!!.setBackgroundResource(R.drawable.botonfacebookeliminar)
                txtfav!!.setText("Eliminar de Favoritos")
                estadoverificacion = true
            } else {
                txtfav!!.setBackgroundResource(R.drawable.botonfacebook)
                txtfav!!.setText("Agregar a Favoritos")
                estadoverificacion = false
            }
        }
    }

    /**
     * Listens to the user's profile document. When COINS is missing, only "0" is shown: puntos
     * keeps its old value and PRIME is not read.
     */
    private fun usuarios() {
        // a guest has no points to show
        if (currentUser == null) return
        val textView33 = findViewById<TextView>(R.id.textView33)
        val docRef = db.collection("USUARIOS")
            .document(currentUser!!.uid)
        registros += docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                if (snapshot["COINS"] == null) {
                    textView33?.text = "0"
                } else {
                    textView33?.text = "Mis Puntos: " + snapshot["COINS"]
                    // Firestore returns whole numbers as Long, which is why this cast holds. With
                    // COINS 1500 the text reads "Mis Puntos: 1500" and puntos becomes 1500.
                    puntos = snapshot["COINS"] as Long
                    if (snapshot.getBoolean("PRIME") == true) {
                        PRIME = true
                    }
                }
            }
        }
    }

    /**
     * Buying costs 1000 points. With puntos at 1200 the dialog opens, and "SI" leaves a balance of
     * 200. With 900 only the toast shows.
     */
    private fun funComprarSerie() {
        if (serieyacomprada == true) {
            Toast.makeText(this, "🚀🚀 YA COMPRASTE ESTA SERIE 🚀🚀", Toast.LENGTH_SHORT)
                .show()
        } else {
            if (puntos >= 1000) {
                // Create the Alert dialog
                val builder = AlertDialog.Builder(this)
                builder.setTitle("${txtnombre!!.text}")
                builder.setMessage("Quieres comprar esta serie?")
                builder.setPositiveButton("SI") { _, _ ->
                    resta()
                    val comprarserie = findViewById<TextView>(R.id.comprarserie)
                    val data = hashMapOf(
                        "SERIECOMPRADA" to "$txtnombreguardar",
                    )
                    // The document id matches the one botoncanjeaserie listens to, so once this
                    // write lands that listener sets serieyacomprada.
                    db.collection("USUARIOS").document(currentUser!!.uid)
                        .collection("SERIECOMPRADA").document("an" + idSeries).set(data)
                        .addOnSuccessListener {
                            comprarserie!!.setText("SERIE COMPRADA")
                            // Relists the current season after the purchase, keeping the current
                            // page limit.
                            ListarCapitulos(spinner!!.selectedItem.toString(), LIMITE_PAGINACION)
                        }
                }
                builder.setNeutralButton("No") { dialog, which ->
                }

                val dialog: AlertDialog = builder.create()
                dialog.show()

            } else {
                Toast.makeText(this, "😔 No Tienes Suficientes Puntos 😔", Toast.LENGTH_SHORT)
                    .show()
            }

        }
    }


    /**
     * The new balance is computed from the last snapshot value in puntos. It is not an increment
     * done on the server.
     */
    private fun resta() {
        db.collection("USUARIOS").document(currentUser!!.uid)
            .update("COINS", puntos - 1000)
    }

    /**
     * Listens to the purchase document. It only ever marks the series as bought and never clears
     * the mark.
     */
    private fun botoncanjeaserie() {
        // a guest has bought nothing
        if (currentUser == null) return
        val comprarserie: TextView? = findViewById<TextView>(R.id.comprarserie)
        val docRef =
            db.collection("USUARIOS").document(currentUser!!.uid).collection("SERIECOMPRADA")
                .document("an" + idSeries)
        registros += docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }

            val source = if (snapshot != null && snapshot.metadata.hasPendingWrites())
                "Local"
            else
                "Server"

            if (snapshot != null && snapshot.exists()) {
                comprarserie!!.setText("SERIE COMPRADA")
                serieyacomprada = true
            }
        }
    }

    /**
     * Lists the season's documents whose ESTADO is "A", up to cargarMas of them. The previous
     * season listener is removed first, so only one season query stays live. Each snapshot
     * rebuilds the whole list and installs a new adapter.
     */
    private fun ListarCapitulos(temporada: String, cargarMas: Int) {
        val mascapitulos = findViewById<Button>(R.id.mascapitulos)
        var listaCap = ArrayList<MANGAOBJ?>()
        val consulta = db.collection("ANIME").document(idSeries).collection(temporada)
            .whereEqualTo("ESTADO", "A").limit(cargarMas.toLong())

        capitulosRegistro?.remove()
        capitulosRegistro = consulta.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w("SEGFUNO", "Listen failed.", e)
                return@addSnapshotListener
            }
            listaCap = ArrayList()
            // When e is null, a snapshot is present, so the !! holds here.
            for (doc in snapshot!!) {
                val caps = MANGAOBJ()
                caps.id = doc.id
                caps.nombre = "${doc.data["NOMBRE"]}"
                caps.detalle = "${doc.data["DETALLE"]}"
                caps.txtextra = "${doc.data["TXTEXTRA"]}"
                caps.imagen = "${doc.data["IMG"]}"
                caps.url = "${doc.data["URL"]}"
                caps.fecha = "${doc.data["FECHA"]}"
                // IDIOMAS must be a string-to-string map or absent. Absent gives null.
                caps.map = doc.data["IDIOMAS"] as HashMap<String, String>?
                caps.temporadas = temporada
                caps.idserie = idSeries
                caps.tipo = "ANIME" // Establecer el tipo de contenido

                // Set "nuevos" based on date difference
                val timestamp = doc.getTimestamp("FECHA")
                if (timestamp != null) {
                    val currentDate = Date()
                    val dbDate = timestamp.toDate()
                    val diff = currentDate.time - dbDate.time
                    val daysDiff =
                        Math.floor((diff / (1000 * 60 * 60 * 24)).toDouble()).toInt()
                    if (daysDiff < 2) {
                        caps.nuevos = "S"
                    } else {
                        caps.nuevos = "N"
                    }
                } else {
                    caps.nuevos = "N"
                }

                listaCap.add(caps)
            }
            if (PRIME) {
                val serieAdapter =
                    AdaptadorReciclerListaSerie(listaCap, this.applicationContext, this)
                reciclercap!!.adapter = serieAdapter
            } else {
                val serieAdapter =
                    AdaptadorReciclerListaSerie(listaCap, this.applicationContext, this)
                reciclercap!!.adapter = serieAdapter
            }
        }

        // Verificar si se puede cargar más capítulos
        val consultaTotal = db.collection("ANIME").document(idSeries).collection(temporada)
            .whereEqualTo("ESTADO", "A")
        consultaTotal.get().addOnSuccessListener { documents ->
            val totalCapitulos = documents.size()
            Log.d("TAG", "Total de capítulos: $totalCapitulos")
            Log.d("TAG", "Total de limitite paginacion: $LIMITE_PAGINACION")
            if (LIMITE_PAGINACION < totalCapitulos) {
                // Aún hay capítulos adicionales para cargar
                mascapitulos.visibility = View.VISIBLE
            } else {
                // No hay capítulos adicionales para cargar
                mascapitulos.visibility = View.GONE
            }
        }.addOnFailureListener { exception ->
            Log.w("TAG", "Error al obtener el total de capítulos", exception)
        }
    }

    /**
     * Starting page size. Only the "more" button changes it, so it carries over when the season
     * changes.
     */
    private var LIMITE_PAGINACION = 20

    /**
     * Removes every listener so no snapshot callback touches views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        registros.forEach { it.remove() }
        capitulosRegistro?.remove()
    }
}
