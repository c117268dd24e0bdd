/*
 * Shows the detail screen for one series. It reads the series id and name from the launching
 * intent, then listens to that series' Firestore document to fill the title, description, images,
 * blurred background and season spinner. It also lists the chosen season's active episodes in a
 * RecyclerView. Picking a season or tapping the more-episodes button runs the episode query again
 * with the current limit and replaces the previous episode listener. For a signed-in user it also
 * mirrors their points, PRIME flag, favorite and purchase documents, and lets them toggle the
 * favorite or buy the series for 1000 points. Every listener is removed in onDestroy.
 */
package movil.app.zonahack.zpendientes

import android.app.ProgressDialog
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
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

class DetalleSerieKotlin : AppCompatActivity() {

    /**
     * Set to true by the user snapshot in usuarios when the PRIME field is true. It is never set
     * back to false while the screen lives.
     */
    var PRIME = false
    /**
     * Mirrors whether the favorite document "se" + idSeries exists. consultafav sets it from each
     * snapshot, and the favorites button flips it before writing, so the next snapshot confirms or
     * corrects it.
     */
    var estadoverificacion = false
    private var appBarLayout: AppBarLayout? = null
    var imagen = ""
    private var image_view: ImageView? = null;
    private var back = false;
    var txtfecha: TextView? = null
    var txtdetallep: TextView? = null
    var txtfav: TextView? = null
    var txtcategoria: TextView? = null
    var txtnombre: TextView? = null
    var reciclercap: RecyclerView? = null
    var cantidadResultadosCargados = 0
    private var ultimaPosicionCargada: DocumentSnapshot? = null


    private var i = 0
    lateinit var mAlertButton: Button
    private var spinner: Spinner? = null
    private var progress: ProgressDialog? = null
    private var url: String? = null;

    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Last COINS value seen by usuarios. funComprarSerie checks it against 1000, and resta
     * subtracts from it, so the stored balance is computed from this local copy rather than read
     * again.
     */
    var puntos : Long = 0
    var vermasboton: TextView? = null
    /**
     * True while the description is expanded to unlimited lines, and false while it is clamped to
     * 4 lines.
     */
    var vermasomenos = false
    private var totalLoadedItemCount = 0
    private var lysugerido: LinearLayout? = null

    private var ultimonombre: String = ""
    var publicidadpeli: String = ""
    var tipocuandotocamosvepelicula: String = ""
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    var idSeries = ""
    var txtnombreguardar = ""
    var image_view2: ImageView? = null;



    val EXTRA_NAME = "nombre"
    val EXTRA_IMAGE = "imagen"
    var nombre  = ""
    var detalle  = ""
    var imagennueva = ""
    /**
     * Episode query limit. It starts at 20 and grows with each tap on the more-episodes button. It
     * is never reset when the season changes, so a new season loads at the grown limit.
     */
    private var LIMITE_PAGINACION = 20
    // the screen's snapshot listeners, removed when it is destroyed; the season's is replaced on each listing
    private val registros = ArrayList<ListenerRegistration>()
    /**
     * Listener for the current season's episode query. It is kept apart from registros so that
     * ListarCapitulos can remove it before attaching the next one.
     */
    private var capitulosRegistro: ListenerRegistration? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalle_serie_kotlin)

        var compraserie = findViewById<TextView>(R.id.comprarserie);
        txtfav = findViewById(R.id.txtfavoritos2);
        txtnombre = findViewById<TextView>(R.id.txtnombreitem)
        txtcategoria = findViewById<TextView>(R.id.txtcategoria)
        txtfecha = findViewById<TextView>(R.id.txtfecha)
        txtdetallep = findViewById<TextView>(R.id.txtdetallep)

        image_view = findViewById(R.id.image_viewmanitem);
        lysugerido = findViewById(R.id.lysugerido);

        image_view2 = findViewById<ImageView>(R.id.image_view2)


        // These extras must be present. The !! on nombre, id and imagen throws if the activity is
        // started without any of them.
        Log.e("meesengi", intent.getStringExtra("nombre")!!);
        Log.e("meesengi", intent.getStringExtra("id")!!);
        Log.e("meesengi", intent.getStringExtra("imagen")!!);


        // Trimmed because the id becomes a document key, both under SERIES and in the "se" + id
        // keys under the user's FAVORITOS and SERIECOMPRADA collections.
        idSeries = intent.getStringExtra("id")!!.trim().toString()
        txtnombreguardar = intent.getStringExtra("nombre")!!


        spinner = findViewById<Spinner>(R.id.spinner);
        reciclercap = findViewById(R.id.recicler)
        var btnfavoritos = findViewById<TextView>(R.id.txtfavoritos2)
        findViewById<Button>(R.id.buttoncomparteserie).setOnClickListener {

            // Builds a short dynamic link that carries the signed-in user's uid and the series id.
            // The preview uses nombre, detalle and imagen, which DetalleSERIE fills from the
            // series document, so they are empty until that first snapshot arrives. Sharing
            // requires a signed-in user because of currentUser!!.
            val link = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://links.example/?" + "activity=detalleserie" + "&origen=externo"
                        + "&idusuario=${currentUser!!.uid}" + "&idserie=${idSeries}"))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder("movil.app.zonahack").build()
                )
                .setSocialMetaTagParameters(
                    DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(nombre)
                        .setDescription(detalle)
                        .setImageUrl(Uri.parse(imagen))
                        .build()
                )
                .buildShortDynamicLink().addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // Only the short link is sent, as plain text through the system chooser.
                        val shortLink = task.result.shortLink!!

                        val previewLink = task.result.previewLink!!

                        val sendIntent: Intent = Intent()
                        sendIntent.setAction(Intent.ACTION_SEND)
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString())
                        sendIntent.setType("text/plain")

                        startActivity(Intent.createChooser(sendIntent, "Compartir con"))
                    }
                }
        }

        reciclercap!!.setLayoutManager(LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))

        // Guests never see the favorites button, and consultafav is only attached for a signed-in
        // user because it dereferences currentUser.
        if(currentUser == null){
            btnfavoritos.visibility = View.GONE
        }else{
            consultafav()
            btnfavoritos.visibility = View.VISIBLE
        }
        btnfavoritos.setOnClickListener {
            // Removing deletes the favorite document and updates the label right away. Adding
            // updates the label only after the write succeeds. In both cases the consultafav
            // listener also redraws the button from the resulting document.
            if (estadoverificacion) {
                estadoverificacion = false
                db.collection("USUARIOS").document(currentUser!!.uid)
                    .collection("FAVORITOS").document("se" + idSeries).delete()
                Toast.makeText(applicationContext, "Eliminado de Favoritos", Toast.LENGTH_SHORT).show()
                btnfavoritos.text = "Agregar Favoritos"
                btnfavoritos.setBackgroundResource(R.drawable.botonfacebook)
            }else{
                estadoverificacion = true
                var map: MutableMap<String, Any?> = HashMap()
                map["id"] = idSeries
                map["TIPO"] = "series"
                // The server timestamp is filled in by Firestore on write, so FECHA reflects
                // server time rather than the device clock.
                map["FECHA"] = FieldValue.serverTimestamp()
                map["ESTADO"] = true

                db.collection("USUARIOS").document(currentUser!!.uid)
                    .collection("FAVORITOS").document("se" + idSeries).set(map).addOnSuccessListener {
                        btnfavoritos.setBackgroundResource(R.drawable.botonfacebookeliminar)
                        btnfavoritos.text = "Eliminar de Favoritos"
                    }.addOnFailureListener {}

            }

        }
        spinner!!.getBackground().setColorFilter(resources.getColor(R.color.md_yellow_A700), PorterDuff.Mode.SRC_ATOP);
        spinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // The spinner items are season names from the TEMPORADAS list. Each name is used
            // directly as a subcollection name under SERIES/idSeries when the episodes are listed.
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                (parentView.getChildAt(0) as TextView).setTextColor(Color.WHITE)
                ListarCapitulos(spinner!!.selectedItem.toString(),LIMITE_PAGINACION)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        })

        var undertitle: String?
        var imgUrl: String?


        // Get passed intent extras
        val mIntent = intent
        imgUrl = mIntent.getStringExtra("nombre")
        undertitle = mIntent.getStringExtra("imagen")

        val tipointent = mIntent.getStringExtra("tipo")


        // The backdrop is only loaded when the nombre extra is non-empty. In that case
        // loadBackdrop receives that extra as its url argument.
        if(!imgUrl.isNullOrEmpty()) {
            loadBackdrop(imgUrl, if (undertitle.isNullOrEmpty()) "wwww." else undertitle)
        }

        // The three listeners started here all need currentUser and return at once for a guest.
        esvip()
        botoncanjeaserie()
        usuarios()

        compraserie.setOnClickListener(View.OnClickListener {
            funComprarSerie()
        })

        DetalleSERIE()

        findViewById<Button>(R.id.comprarpuntos2).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, TiendaComprarPuntos::class.java))

        })

        var mascap = findViewById<Button>(R.id.mascapitulos)
        var progressBar = findViewById<ProgressBar>(R.id.progressBar)

        mascap.setOnClickListener(View.OnClickListener {
            progressBar.visibility = View.VISIBLE
            LIMITE_PAGINACION+=10
            ListarCapitulos(spinner!!.selectedItem.toString(),LIMITE_PAGINACION)
            Handler().postDelayed(Runnable { progressBar.visibility = View.GONE }, 1500)
        })

        // Setting a click listener replaces the one set just above, so a tap runs this one. It
        // raises the limit by 60 (20 becomes 80), lists the season again, and hides the progress
        // bar after a fixed 1.5 s, whether or not the snapshot has arrived.
        mascap.setOnClickListener(View.OnClickListener {
            progressBar.visibility = View.VISIBLE
            LIMITE_PAGINACION+=60
            ListarCapitulos(spinner!!.selectedItem.toString(),LIMITE_PAGINACION)
            Handler().postDelayed(Runnable { progressBar.visibility = View.GONE }, 1500)
        })


    }

    /**
     * Watches the user's purchase document for this series. When the document exists, the buy
     * button reads SERIE COMPRADA and serieyacomprada becomes true. The flag is only ever set,
     * never cleared.
     */
    private fun esvip() {
        // a guest has bought nothing
        if (currentUser == null) return
        var compraserie = findViewById<TextView>(R.id.comprarserie);
        registros += db.collection("USUARIOS").document(currentUser!!.uid)
            .collection("SERIECOMPRADA").document("se"+idSeries).addSnapshotListener{ dvd, e ->
                if (e != null) {
                    return@addSnapshotListener
                }

                val source = if (dvd != null && dvd.metadata.hasPendingWrites()) "Local" else "Server"

                if (dvd != null && dvd.exists()) {
                   compraserie.text = "SERIE COMPRADA"
                    serieyacomprada = true
                }

            }
    }

    var serieyacomprada = false
    /**
     * Flow: if the series is already bought, it only shows a toast. Otherwise it needs at least
     * 1000 points before it shows the confirmation dialog. On SI it marks the series as a
     * favorite, subtracts the points, and writes the purchase document. When that write succeeds,
     * it lists the current season again.
     */
    private fun funComprarSerie() {
        if(serieyacomprada){
            Toast.makeText(this,"\uD83D\uDE80\uD83D\uDE80 YA COMPRASTE ESTA SERIE \uD83D\uDE80\uD83D\uDE80",Toast.LENGTH_SHORT).show();
        }else {
            // Uses the cached balance from usuarios, so a balance of exactly 1000 is enough. A
            // guest has puntos 0 and never reaches the dialog.
            if (puntos >= 1000) {
                val builder = AlertDialog.Builder(this);

                //set title for alert dialog
                builder.setTitle(txtnombre!!.text)


                //set message for alert dialog
                builder.setMessage("Quieres comprar esta serie?")

                //performing positive action
                builder.setPositiveButton("SI") { dialogInterface, which ->

                    var map: MutableMap<String, Any?> = HashMap()

                    map["id"] = idSeries
                    map["TIPO"] = "series"
                    val serverTime: FieldValue = FieldValue.serverTimestamp()
                    map["FECHA"] = serverTime
                    map["ESTADO"] = true

                    db.collection("USUARIOS").document(currentUser!!.uid)
                        .collection("FAVORITOS").document("se" + idSeries).set(map)
                        .addOnSuccessListener {
                            txtfav!!.setBackgroundResource(R.drawable.botonfacebookeliminar)
                            txtfav!!.setText("Eliminar de Favoritos")

                        }.addOnFailureListener {

                        }

                     // Deducts the points right after the favorite write is issued. It does not
                     // wait for that write, and it does not depend on the purchase write below.
                     resta()

                    var compraserie = findViewById<TextView>(R.id.comprarserie)
                    // The purchase document reuses the favorite fields and adds the series name
                    // from the intent under SERIECOMPRADA.
                    map.put("SERIECOMPRADA",txtnombreguardar)
                    db.collection("USUARIOS").document(currentUser!!.uid)
                        .collection("SERIECOMPRADA").document("se"+idSeries).set(map).addOnSuccessListener {
                            compraserie.text = "SERIE COMPRADA"
                            ListarCapitulos(spinner!!.selectedItem.toString(),LIMITE_PAGINACION)


                        }



                }

                //performing negative action
                builder.setNeutralButton("No") { dialogInterface, which ->
                }

                // Create the AlertDialog
                val alertDialog: AlertDialog = builder.create()
                alertDialog.show()
            } else {
                Toast.makeText(this, "\uD83D\uDE14 No Tienes Suficientes Puntos \uD83D\uDE14", Toast.LENGTH_SHORT)
                    .show();
            }
        }
    }

    /**
     * Writes COINS as the cached balance minus 1000, for example 1500 becomes 500. The value is
     * computed on the device and set as a plain number.
     */
    private fun resta() {


        db.collection("USUARIOS").document(currentUser!!.uid).update(
            "COINS", puntos -1000
        );

    }

    /**
     * Runs the same purchase-document watch as esvip. It also sets the button label and
     * serieyacomprada when the document exists.
     */
    private fun botoncanjeaserie() {
        if (currentUser == null) return
        var compraserie = findViewById<TextView>(R.id.comprarserie);
        registros += db.collection("USUARIOS").document(currentUser!!.uid)
            .collection("SERIECOMPRADA").document("se"+idSeries).addSnapshotListener{ dvd, e ->
                if (e != null) {
                    return@addSnapshotListener
                }

                val source = if (dvd != null && dvd.metadata.hasPendingWrites()) "Local" else "Server"

                if (dvd != null && dvd.exists()) {
                   compraserie.text = "SERIE COMPRADA"
                    serieyacomprada = true
                }

            }
    }

    /**
     * Lists up to cargarMas documents from SERIES/idSeries/temporada whose ESTADO equals "A". Each
     * snapshot builds a fresh list of MANGAOBJ and sets a new adapter. A separate one-time count
     * of the same query decides whether the more-episodes button is shown.
     */
    private fun ListarCapitulos(temporada: String, cargarMas: Int) {
        var mascap = findViewById<Button>(R.id.mascapitulos)
        var listaCap = ArrayList<MANGAOBJ>()

        var query = db.collection("SERIES").document(idSeries).collection(temporada)
            .whereEqualTo("ESTADO", "A")
            .limit(cargarMas.toLong())

        // Only one episode listener is active at a time. Without this removal, an older season's
        // or limit's listener could keep overwriting the adapter.
        capitulosRegistro?.remove()
        capitulosRegistro = query.addSnapshotListener { snapshots, e ->
            if (e != null) {
                Log.w("SEGFUNO", "Listen failed.", e)
                return@addSnapshotListener
            }
            listaCap = ArrayList<MANGAOBJ>()
            // A failed snapshot returns above, so snapshots is expected to be non-null here.
            for (doc in snapshots!!) {
                var manga = MANGAOBJ()
                manga.id = doc.getId()

                // A missing field is stored as the text "null", because toString is called on the
                // null map value.
                manga.nombre = doc.getData().get("NOMBRE").toString()
                manga.detalle = doc.getData().get("DETALLE").toString()
                manga.txtextra = doc.getData().get("TXTEXTRA").toString()
                manga.imagen = doc.getData().get("IMG").toString()
                manga.url = doc.getData().get("URL").toString()
                manga.fecha = doc.getData().get("FECHA").toString()
                // IDIOMAS is cast to a map and may be null when the field is absent.
                manga.map = doc.getData().get("IDIOMAS") as HashMap<Any, Any>?;
                manga.Temporadas = temporada
                manga.idserie = idSeries
                manga.tipo = "SERIE"
                // An episode is marked new when fewer than 2 whole days have passed since its
                // FECHA. Example: FECHA 36 hours ago gives 1.5 days, which floors to 1, so "S".
                // FECHA 48 hours ago floors to 2, so "N". A missing FECHA timestamp also gives
                // "N".
                if(doc.getTimestamp("FECHA") != null) {
                    var date = Date()
                    val timeStamp = doc.getTimestamp("FECHA")!!.toDate().time
                    val fecha = date.time
                    val primerdias = fecha - timeStamp
                    val dias = Math.floor(primerdias / (24 * 60 * 60 * 1000).toDouble()).toInt()
                    if (dias < 2) {
                        manga.nuevos = "S"
                    }else{
                        manga.nuevos = "N"
                    }
                }else{
                    manga.nuevos = "N"
                }

                listaCap.add(manga)
            }
            Log.e("cantidadcapitulos", listaCap.size.toString())

            val cantidadCapitulosBD = listaCap.size

            if (listaCap.size == cantidadCapitulosBD) {
                Log.e("cantidadcapitulos", "cambio")

            } else {
                Log.e("cantidadcapitulos", "no cambio")
            }

            if(PRIME) {
                val adaptador = AdaptadorReciclerListaSerie(
                    listaCap, applicationContext, this
                )
                reciclercap!!.adapter = adaptador
            }else{
                val adaptador = AdaptadorReciclerListaSerie(
                    listaCap, applicationContext, this
                )
                reciclercap!!.adapter = adaptador
            }

        }

        var  consultaTotal =  db.collection("SERIES").document(idSeries).collection(temporada)
            .whereEqualTo("ESTADO", "A")

        // Counts the whole season with get, which needs a full read of the matching documents.
        // Example: with a limit of 20 and 35 episodes the button shows, and after one tap (limit
        // 80) it hides.
        consultaTotal.get().addOnSuccessListener { documents ->
            val totalCapitulos = documents.size()
            Log.d("TAG", "Total de capítulos: $totalCapitulos")
            Log.d("TAG", "Total de limitite paginacion: $LIMITE_PAGINACION")

            if (LIMITE_PAGINACION < totalCapitulos) {
                mascap.visibility = View.VISIBLE
            } else {
                mascap.visibility = View.GONE
            }
        }.addOnFailureListener { exception ->
            // Error al obtener los documentos
            Log.w("TAG", "Error al obtener el total de capítulos", exception)
        }
    }

    /**
     * Listens to SERIES/idSeries for the whole life of the screen. Every snapshot refills the text
     * fields and images, resets the description toggle and rebuilds the season spinner adapter.
     * The try only covers setting up the listener, not the code inside its callback.
     */
    fun DetalleSERIE() {
        var vermas = findViewById<TextView>(R.id.vermas)

        try {
            // Get the document reference once
            val docRef: DocumentReference? = idSeries?.let {
                db.collection("SERIES").document(
                    it
                )
            }



            // Set up a single snapshot listener
            docRef?.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // Handle listen failure
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }

                // Process the snapshot data
                if (snapshot != null && snapshot.exists()) {
                    // The NOMBRE access uses !!, so the document data is required from here on
                    // once exists() is true.
                    val data: HashMap<String, Any>? = snapshot.data as HashMap<String, Any>?


                    txtnombre?.setText(data!!["NOMBRE"].toString())
                    txtcategoria?.setText(data?.get("CATEGORIA").toString())
                    // The date shown comes from the FECHAR field, not FECHA.
                    txtfecha?.setText(
                        data?.get("FECHAR").toString()
                    )
                    txtdetallep?.setText(
                        data?.get("DETALLE").toString()
                    )
                    url =
                        (data?.get("URL").toString())

                    nombre = data!!["NOMBRE"].toString()
                    detalle = data["DETALLE"].toString()

                    imagen = data["IMG"].toString()

                    imagennueva  = data["IMAGEN"].toString()



                    // The line count is only reliable after layout, so a one-shot global layout
                    // listener decides whether to show ver mas. A text longer than 4 lines shows
                    // it. The listener removes itself after its first pass.
                    txtdetallep!!.lineCount
                    txtdetallep?.viewTreeObserver
                        ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if ((txtdetallep?.getLineCount() ?: 0) > 4) {
                                    vermas?.setVisibility(View.VISIBLE)
                                } else {
                                    vermas?.setVisibility(View.GONE)
                                }

                                txtdetallep?.getViewTreeObserver()
                                    ?.removeOnGlobalLayoutListener(this)
                            }
                        })
                    // Toggles between a 4-line clamp and Int.MAX_VALUE lines, and swaps the label
                    // to match. The handler is set again on every snapshot.
                    vermas?.setOnClickListener {
                        if (vermasomenos) {
                            txtdetallep?.setMaxLines(4)
                            vermas?.setText("ver mas")
                            vermasomenos = false
                        } else {
                            txtdetallep?.setMaxLines(Int.MAX_VALUE)
                            vermas?.setText("ver menos")
                            vermasomenos = true
                        }
                    }

                    // The suggestion block is shown only when the SUGERIDO field exists.
                    if (data["SUGERIDO"] != null) {
                        lysugerido?.visibility = View.VISIBLE

                        val content = data["SUGERIDO"].toString()
                        val sugeridotxt =
                            SpannableString(content)
                        sugeridotxt.setSpan(UnderlineSpan(), 0, sugeridotxt.length, 0)
                    } else {
                        lysugerido?.visibility = View.GONE
                    }

                    // IMAGEN fills image_view and IMG fills image_view2. Each image loads only
                    // when its field exists and its view was found in the layout.
                    if (data["IMAGEN"] != null) {
                        if(image_view != null) {
                            cargarImagen(
                                data["IMAGEN"].toString(),
                                image_view!!
                            )
                        }
                    }
                    if (data["IMG"] != null) {
                        if(image_view2 != null) {
                            cargarImagen(
                                data["IMG"].toString(),
                                image_view2!!
                            )
                        }
                    }
                    var pruebatranferec2 = findViewById<CoordinatorLayout>(R.id.pruebatranferec)
                    // Loads IMAGEN, blurred with radius 25 and sampling 3, as the background
                    // drawable of the coordinator layout. Exceptions thrown while starting the
                    // load are ignored, so the screen works without the backdrop.
                    try {
                        Glide.with(this)
                            .load(imagennueva)
                            .apply(
                                RequestOptions.bitmapTransform(
                                    BlurTransformation(
                                        25,
                                        3
                                    )
                                )
                            )
                            .into(object : CustomTarget<Drawable?>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable?>?
                                ) {
                                    pruebatranferec2!!.background = resource
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    } catch (e: Exception) {
                    }


                    // TEMPORADAS must be a list in the document, because the !! throws otherwise.
                    // Its items become the spinner entries that are passed to ListarCapitulos.
                    val adapter = ArrayAdapter(
                        applicationContext,
                        android.R.layout.simple_spinner_dropdown_item, (data["TEMPORADAS"] as List<Any>?)!!
                    )
                    spinner!!.adapter = adapter
                } else {
                    // Handle case where document does not exist or is empty
                    Log.e("TAG", "Current data: null")
                }
            }?.let { registros += it }
        } catch (e: Exception) {
            // Handle any exceptions
            Snackbar.make(findViewById<View>(android.R.id.content),"Error al consultar, Error: " + e, Snackbar.LENGTH_LONG).show()

        }
    }

    /**
     * Loads the given url into image_view2, then resumes the postponed shared-element enter
     * transition.
     */
    fun loadBackdrop(url: String, detalle: String) {
        if(image_view2 != null) {
            Glide.with(this).load(url).into(image_view2!!)
        }
        supportStartPostponedEnterTransition()
    }

    private fun cargarImagen(url: String?, imagen: ImageView) {
        Glide.with(this).load(url).into(imagen)
    }


    /**
     * Keeps the favorites button in step with FAVORITOS/"se" + idSeries. When the document exists,
     * the button shows its remove state and estadoverificacion becomes true. Otherwise it shows
     * its add state and the flag becomes false.
     */
    private fun consultafav() {

        registros += db.collection("USUARIOS").document(currentUser!!.uid)
            .collection("FAVORITOS").document("se" + idSeries).addSnapshotListener{ documento, e ->
                if (e != null) {
                    return@addSnapshotListener
                }

                val source = if (documento != null && documento.metadata.hasPendingWrites()) "Local" else "Server"

                if (documento != null && documento.exists()) {
                    txtfav!!.setBackgroundResource(R.drawable.botonfacebookeliminar)
                    txtfav!!.text = "Eliminar de Favoritos"
                    estadoverificacion = true
                } else {
                    txtfav!!.setBackgroundResource(R.drawable.botonfacebook)
                    txtfav!!.text = "Agregar a Favoritos"
                    estadoverificacion = false
                }

            }

    }

    /**
     * Read once, when the activity is constructed. A sign-in or sign-out that happens while this
     * screen is open is not picked up.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser

    /**
     * Listens to the user document to show the balance and refresh puntos and PRIME.
     */
    private fun usuarios() {

        // a guest has no points to show
        if (currentUser == null) return
        var CoinUsuario =  findViewById<TextView>(R.id.textView33)
        registros += db.collection("USUARIOS").document(currentUser!!.uid).addSnapshotListener{ dvd, e ->
                if (e != null) {
                    return@addSnapshotListener
                }



                if (dvd != null && dvd.exists()) {

                    // When COINS is absent the label shows "0", but puntos keeps its previous
                    // value.
                    if(dvd.get("COINS") == null){
                        CoinUsuario?.text =
                            "0"
                    }else{
                        CoinUsuario?.text =
                            "Mis Puntos: " + dvd.get("COINS")
                        // COINS must be stored as an integer, because the cast to Long throws for
                        // other number types.
                        puntos = dvd.get("COINS")  as Long
                        if(dvd.getBoolean("PRIME") == true){
                            PRIME = true
                        }

                    }


                }

            }


    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Removes every snapshot listener, including the current episode listener, so that no callback
     * touches views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        registros.forEach { it.remove() }
        capitulosRegistro?.remove()
    }

}
