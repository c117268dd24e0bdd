/*
 * Shows one movie's detail screen, driven by live Firestore listeners on the PELICULAS document
 * whose id arrives in the "id" extra. DetallePeli fills the text, images and blurred background,
 * while ConsultarIdioma builds the language dialogs and a server modal with one tab per non-empty
 * language map. Selecting a tab runs consultarservers, which lists that language's servers and
 * drops any name found in an admin hide list. usuarios keeps the coin balance and PRIME flag
 * current for the play buttons, and consultafav keeps the favorites button in sync. idPelicula
 * must be set before any query starts, and the stored listener registrations are replaced on reuse
 * and removed in onDestroy.
 */
package movil.app.zonahack.peliculas

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage

import jp.wasabeef.glide.transformations.BlurTransformation

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.RServerPelicula
import movil.app.zonahack.adaptadores.Servers
import movil.app.zonahack.adaptadores.ViewPagerAdapteridiomas
import movil.app.zonahack.navegadores.NavegadorKotlin
import movil.app.zonahack.navegadores.NavegadorLlave
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos

/**
 * Most state here is written by snapshot callbacks and read later by click handlers, so a handler
 * sees whatever the last snapshot left, or the initial empty values if no snapshot has arrived
 * yet.
 */
class DetallePeliculaKotlin : AppCompatActivity() {

    /**
     * Read once, when the activity object is constructed, so a sign-in or sign-out during this
     * screen's life is not picked up; the favorites, coin and share paths dereference it with !!
     * and expect a signed-in user.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Assigned only inside ConsultarIdioma; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAlertButton: Button
    /**
     * nombre, detalle, imagen and imagennueva are copied from the movie document by DetallePeli on
     * every snapshot; the share link's preview metadata reads the first three, and imagennueva
     * feeds the blurred page background.
     */
    var nombre = ""
    var detalle = ""
    var imagen = ""
    var imagennueva = ""
    /**
     * True while the favorite document exists. The consultafav listener sets it from the
     * document's existence, and the favorites click handler flips it before its write completes.
     */
    var estadoverificacion = false
    /**
     * True while the description is expanded to unlimited lines, false while it is clamped to
     * four.
     */
    var vermasomenos = false

    /**
     * Cached coin balance from the usuarios listener; restar computes the new balance from this
     * cached value, not from a fresh read.
     */
    var puntos: Long = 0
    /**
     * Set to true by usuarios when the user document's PRIME field is true; no shown path sets it
     * back to false. It gates the btncangear flow.
     */
    var PRIME = false

    /**
     * Firestore document id of the movie. Every PELICULAS lookup and the favorite document id "pe"
     * + idPelicula are built from it, so it must be assigned before ConsultarIdioma, DetallePeli
     * and consultafav run.
     */
    var idPelicula: String = ""
    var tipocuandotocamosvepelicula: String = ""
    private var image_view: ImageView? = null
    var image_view2: ImageView? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var reciclerserver: RecyclerView? = null
    var reciclercap: RecyclerView? = null

    var txtnombre: TextView? = null
    var txtcategoria: TextView? = null
    var txtfecha: TextView? = null
    var txtdetallep: TextView? = null
    var txtfav: TextView? = null
    var vermas: TextView? = null
    private var appBarLayout: AppBarLayout? = null
    private val progress: ProgressDialog? = null
    private var url: String? = null

    /**
     * Read by dispatchTouchEvent; while it is true, every touch is consumed before it reaches any
     * view.
     */
    private var back = false


    private var rewardedInterstitialAd: RewardedInterstitialAd? = null


    /**
     * Servers for the language tab selected last. consultarservers replaces it with a new list on
     * each snapshot, and the hide-list listener prunes that same list in place and then notifies
     * the adapter that wraps it.
     */
    var listaservers: ArrayList<Servers>? = null
    var nuevalistaserver: ArrayList<Servers>? = null
    var CoinUsuario: TextView? = null

    private var lysugerido: LinearLayout? = null

    var publicidadpeli = ""
    /**
     * Each holds the most recent listener of its kind, so that registering again first removes the
     * old one and repeated taps don't stack listeners that each open their own dialog. onDestroy
     * removes all three.
     */
    private var registroIdioma: ListenerRegistration? = null
    private var registroEsconder: ListenerRegistration? = null
    private var registroServers: ListenerRegistration? = null


    /**
     * Binds the views, reads the movie id, and starts the user and favorite listeners only when
     * someone is signed in. It then attaches the button handlers and starts the two movie-document
     * listeners in ConsultarIdioma and DetallePeli.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalle_pelicula_kotlin)
        val Buttoncomprarpuntos = findViewById<Button>(R.id.comprarpuntos)
        txtfav = findViewById(R.id.txtfavoritos2)
        txtnombre = findViewById(R.id.txtnombreitem)
        txtcategoria = findViewById(R.id.txtcategoria)
        txtfecha = findViewById(R.id.txtfecha)
        txtdetallep = findViewById(R.id.txtdetallep)
        image_view = findViewById(R.id.image_viewmanitem)
        lysugerido = findViewById(R.id.lysugerido)
        image_view2 = findViewById(R.id.image_view2)
        // A missing "id" extra throws NullPointerException here, before any query is built.
        idPelicula = intent.getStringExtra("id")!!

        CoinUsuario = findViewById(R.id.coins)

        // Guests get no coin listener, so puntos stays 0 and PRIME stays false for them.
        if (currentUser != null) usuarios()


        val btncangear = findViewById<Button>(R.id.btncangear)
        val imagenplay = findViewById<ImageView>(R.id.imagenplay)
        val buttondescargar = findViewById<Button>(R.id.buttondescargar)

        // Hiding the favorites button for guests keeps its click handler, and consultafav's !! on
        // currentUser, on the signed-in path only.
        if (currentUser == null) {
            if (txtfav != null) {
                txtfav?.visibility = View.GONE
            }
        } else {
            if (txtfav != null) {
                txtfav?.visibility = View.VISIBLE
            }
            consultafav()
        }

        // Builds a short dynamic link whose deep link carries the current user's uid and the movie
        // id. The social preview takes nombre, detalle and imagen as DetallePeli last stored them.
        // Tapping while signed out throws at user!!.
        buttondescargar.setOnClickListener {
            val user = FirebaseAuth.getInstance().currentUser
            val id = user!!.uid
            FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://enlaces.example/?activity=detallepelicula&origen=externo&idusuario=$id&idpelicula=$idPelicula"))
                .setDomainUriPrefix("https://enlaces.example")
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
                .buildShortDynamicLink()
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // Short link created
                        val shortLink = task.result.shortLink!!
                        val previewLink = task.result.previewLink!!
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        // Only the short link is shared, as plain text.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString())
                        this.startActivity(Intent.createChooser(shareIntent, "Compartir con"))
                    }
                }
        }
        // Toggles the favorite document "pe" + idPelicula under the user. Removal updates the flag
        // and button at once without waiting for the delete. Adding sets the flag at once but
        // changes the button only after the write succeeds. Because consultafav listens to the
        // same document, it re-syncs the button and flag whenever the write lands.
        txtfav?.setOnClickListener {
            if (estadoverificacion) {
                estadoverificacion = false
                db.collection("USUARIOS")
                    .document(currentUser!!.uid)
                    .collection("FAVORITOS")
                    .document("pe$idPelicula")
                    .delete()
                Toast.makeText(applicationContext, "Eliminado de Favoritos", Toast.LENGTH_SHORT)
                    .show()
                txtfav!!.setText("Agregar Favoritos")
                txtfav!!.setBackgroundResource(R.drawable.botonfacebook)
            } else {
                estadoverificacion = true
                val userMap = HashMap<String, Any>()
                userMap["id"] = idPelicula
                userMap["TIPO"] = "peliculas"
                // The server fills this timestamp at write time, so the device clock does not
                // affect it.
                userMap["FECHA"] = FieldValue.serverTimestamp()
                userMap["ESTADO"] = true
                db.collection("USUARIOS")
                    .document(currentUser!!.uid)
                    .collection("FAVORITOS")
                    .document("pe$idPelicula")
                    .set(userMap)
                    .addOnSuccessListener {
                        txtfav!!.setBackgroundResource(R.drawable.botonfacebookeliminar)
                        txtfav!!.setText("Eliminar de Favoritos")
                    }
                    .addOnFailureListener { }

            }
        }
        Buttoncomprarpuntos.setOnClickListener {
            val i = Intent(this@DetallePeliculaKotlin, TiendaComprarPuntos::class.java)
            startActivity(i)
        }

        // ConsultarIdioma and DetallePeli each attach their own listener to the same movie
        // document and redo their UI work on every snapshot. Neither registration is kept in a
        // field.
        ConsultarIdioma()


        DetallePeli()

        // Uses a snapshot listener rather than a single read, so the language dialog opens now and
        // again on every later change to the document while the listener is registered. btncangear
        // shares registroIdioma, so whichever button was tapped last owns the only active
        // listener.
        imagenplay.setOnClickListener {
            val docIdRef = idPelicula?.let { it1 -> db.collection("PELICULAS").document(it1) }
            if (docIdRef != null) {
                registroIdioma?.remove()
                registroIdioma = docIdRef.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.e("TAG", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists()) {
                        val listas = snapshot.data
                        // A missing IDIOMAS field gives null and leads to the single-option
                        // dialog; a value that is not a map throws ClassCastException inside the
                        // callback.
                        val data: MutableMap<*, *>? = listas?.get("IDIOMAS") as MutableMap<*, *>?
                        if (data == null) {
                            val items = arrayOf<CharSequence>("Toca Aqui =)")
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Tiene un Solo Idioma")
                            builder.setIcon(R.drawable.logozo)
                            builder.setCancelable(false)
                            builder.setItems(
                                items
                            ) { _, item ->
                                val recogerdatos = Intent(this, NavegadorKotlin::class.java)
                                recogerdatos.putExtra("id", idPelicula)
                                recogerdatos.putExtra("tipo", "PELICULA")
                                recogerdatos.putExtra("url", listas?.get("URL").toString())
                                recogerdatos.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(recogerdatos)
                            }
                            builder.setPositiveButton(
                                "SALIR"
                            ) { _, _ -> }
                            builder.show()
                        } else {
                            // The two arrays are filled in one pass over the map, so items[i] and
                            // urls[i] always come from the same entry. For example, {LATINO: u1,
                            // INGLES: u2} gives items [LATINO, INGLES] and urls [u1, u2], and
                            // picking index 1 opens u2.
                            val items = arrayOfNulls<CharSequence>(data.size)
                            val urls = arrayOfNulls<String>(data.size)
                            var i = 0
                            for ((key, value) in data) {
                                items[i] = key.toString()
                                urls[i] = value.toString()
                                i++
                                Log.e("asd", value.toString())
                                Log.e("asd", key.toString())
                            }
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("😎 Elige un Idioma - VIP 😎")
                            builder.setIcon(R.drawable.logozo)
                            builder.setCancelable(false)
                            builder.setItems(
                                items
                            ) { _, item ->
                                restar()
                                val recogerdatos = Intent(this, NavegadorKotlin::class.java)
                                recogerdatos.putExtra("id", idPelicula)
                                recogerdatos.putExtra("tipo", "PELICULA")
                                recogerdatos.putExtra("url", urls[item])
                                recogerdatos.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(recogerdatos)
                            }
                            builder.setPositiveButton(
                                "SALIR"
                            ) { _, _ -> }
                            builder.show()
                        }
                    }
                }
            }
        }
        // The same language flow as imagenplay, open only to PRIME users. Picking from a
        // multi-language map opens NavegadorLlave instead of NavegadorKotlin and never calls
        // restar. Non-PRIME users get only a toast.
        btncangear.setOnClickListener {
            if (PRIME) {
                val docIdRef =
                    idPelicula?.let { it1 -> db.collection("PELICULAS").document(it1) }
                if (docIdRef != null) {
                    registroIdioma?.remove()
                    registroIdioma = docIdRef.addSnapshotListener { snapshot, e ->
                        if (e != null) {
                            Log.e("TAG", "Listen failed.", e)
                            return@addSnapshotListener
                        }
                        if (snapshot != null && snapshot.exists()) {
                            val listas = snapshot.data
                            val data: MutableMap<*, *>? = listas?.get("IDIOMAS") as MutableMap<*, *>?
                            if (data == null) {
                                val items = arrayOf<CharSequence>("Toca Aqui =)")
                                val builder = AlertDialog.Builder(this)
                                builder.setTitle("Tiene un Solo Idioma - VIP")
                                builder.setIcon(R.drawable.logozo)
                                builder.setCancelable(false)
                                builder.setItems(
                                    items
                                ) { _, item ->
                                    val recogerdatos = Intent(this, NavegadorKotlin::class.java)
                                    recogerdatos.putExtra("id", idPelicula)
                                    recogerdatos.putExtra("tipo", "PELICULA")
                                    recogerdatos.putExtra("url", listas?.get("URL").toString())
                                    recogerdatos.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(recogerdatos)
                                }
                                builder.setPositiveButton(
                                    "SALIR"
                                ) { _, _ -> }
                                builder.show()
                            } else {
                                val items = arrayOfNulls<CharSequence>(data.size)
                                val urls = arrayOfNulls<String>(data.size)
                                var i = 0
                                for ((key, value) in data) {
                                    items[i] = key.toString()
                                    urls[i] = value.toString()
                                    i++
                                    Log.e("asd", value.toString())
                                    Log.e("asd", key.toString())
                                }
                                val builder = AlertDialog.Builder(this)
                                builder.setTitle("😎 Elige un Idioma - VIP 😎")
                                builder.setIcon(R.drawable.logozo)
                                builder.setCancelable(false)
                                builder.setItems(
                                    items
                                ) { _, item ->
                                    val recogerdatos = Intent(this, NavegadorLlave::class.java)
                                    recogerdatos.putExtra("id", idPelicula)
                                    recogerdatos.putExtra("tipo", "PELICULA")
                                    recogerdatos.putExtra("url", urls[item])
                                    recogerdatos.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(recogerdatos)
                                }
                                builder.setPositiveButton(
                                    "SALIR"
                                ) { _, _ -> }
                                builder.show()
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(this, "\uD83D\uDE14 No eres VIP \uD83D\uDE14", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // When the caller passes an image, loadBackdrop shows it before the first movie snapshot
        // arrives. The same extra is read twice and passed as both the url and the text arguments.
        val postImageUrl =
            intent.getStringExtra("imagen")
        if (postImageUrl != null) {
            val detalle = intent.getStringExtra("imagen")
            loadBackdrop(postImageUrl, detalle!!)
        }


    }

    /**
     * Listens to the movie document and, on each snapshot, refreshes the text views, caches the
     * fields the share link uses, re-arms the expand toggle, and reloads the header images and
     * blurred background. A missing field shows as the text "null" because of toString on null.
     */
    fun DetallePeli() {
        val vermas = findViewById<TextView>(R.id.vermas)
        try {
            val docIdRef1 = idPelicula?.let { it2 ->
                db.collection("PELICULAS")
                    .document(it2)
            }
            if (docIdRef1 != null) {
                docIdRef1.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.e("TAG", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists()) {
                        val listas = snapshot.data
                        if (txtnombre != null) {
                            // snapshot.exists() guarantees non-null data, which is why listas!!
                            // cannot throw in this branch.
                            txtnombre?.setText(listas!!["NOMBRE"].toString())
                        }
                        if (txtcategoria != null) {
                            txtcategoria?.setText(listas?.get("CATEGORIA").toString())
                        }
                        if (txtfecha != null) {
                            txtfecha?.setText(listas?.get("FECHAR").toString())
                        }
                        if (txtdetallep != null) {
                            txtdetallep?.setText(listas?.get("DETALLE").toString())
                        }


                        url = listas?.get("URL").toString()
                        nombre = listas!!["NOMBRE"].toString()
                        detalle = listas["DETALLE"].toString()
                        imagen = listas["IMG"].toString()
                        imagennueva = listas["IMAGEN"].toString()

                        var lineCount = txtdetallep!!.lineCount

                        // lineCount is only meaningful after layout, so a one-shot global layout
                        // listener waits for the next pass. It shows the toggle when the text
                        // exceeds four lines (six lines shows it, three hides it) and then removes
                        // itself, so it runs once per snapshot.
                        if (txtdetallep != null) {
                            txtdetallep?.getViewTreeObserver()
                                ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        if ((txtdetallep?.lineCount ?: 0) > 4) {
                                            vermas?.visibility = View.VISIBLE
                                        } else {
                                            vermas?.visibility = View.GONE
                                        }
                                        txtdetallep?.getViewTreeObserver()
                                            ?.removeOnGlobalLayoutListener(this)
                                    }
                                })
                        }

                        // The handler is re-attached on every snapshot and replaces the previous
                        // one. Expanded state survives snapshots because it lives in vermasomenos,
                        // not in the handler.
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



                        // The suggestion panel's visibility depends only on whether SUGERIDO
                        // exists, not on its content.
                        if (listas["SUGERIDO"] != null) {
                            lysugerido?.visibility = View.VISIBLE
                            val content = SpannableString(listas["SUGERIDO"].toString())
                            content.setSpan(UnderlineSpan(), 0, content.length, 0)
                        } else {
                            lysugerido?.visibility = View.GONE
                        }
                        // cargarImagen skips loading once the activity is destroyed, which matters
                        // because snapshots can arrive after the screen closes.
                        if (listas["IMAGEN"] != null && image_view != null) {
                            cargarImagen(listas["IMAGEN"].toString(), image_view!!)
                        }
                        if (listas["IMAGEN"] != null) {
                            if (image_view != null) {
                                cargarImagen(listas["IMAGEN"].toString(), image_view2!!)
                            }
                            // The blurred copy goes through a CustomTarget because it becomes the
                            // layout's background drawable rather than an ImageView source.
                            // BlurTransformation takes radius 25 and a downsampling of 3. The
                            // empty onLoadCleared leaves the last background in place.
                            val fondotransparentetotal =
                                findViewById<CoordinatorLayout>(R.id.pruebafondototal)
                            if (fondotransparentetotal != null) {
                                run {
                                    try {
                                        Glide.with(this@DetallePeliculaKotlin)
                                            .load(imagennueva)
                                            .apply(
                                                RequestOptions.bitmapTransform(
                                                    BlurTransformation(
                                                        25, 3
                                                    )
                                                )
                                            ) // blur
                                            .into(object : CustomTarget<Drawable?>() {
                                                override fun onResourceReady(
                                                    resource: Drawable,
                                                    transition: Transition<in Drawable?>?
                                                ) {
                                                    fondotransparentetotal.background = resource
                                                }

                                                override fun onLoadCleared(placeholder: Drawable?) {}
                                            })
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }


                    } else {
                        Log.e("TAG", "Current data: null")
                    }
                }
            }
        } catch (e: Exception) {
            // This catch only covers exceptions thrown while building and registering the query.
            // Errors inside the snapshot callback happen later and are not caught here.
            Snackbar.make(
                findViewById(android.R.id.content),
                "Error al consultar, Error: $e",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Sets txtnombre to the given text and starts loading the image into image_view2. It then
     * resumes a postponed enter transition; the image may still be loading when that happens.
     */
    private fun loadBackdrop(url: String, detalle: String) {
        if (txtnombre != null) {
            txtnombre?.setText(detalle)
        }
        if (image_view2 != null) {
            Glide.with(this@DetallePeliculaKotlin).load(url).into(image_view2!!)
        }
        this.supportStartPostponedEnterTransition()
    }

    /**
     * Glide.with on a destroyed activity throws IllegalArgumentException, so late snapshot
     * callbacks must not reach it after the screen is gone.
     */
    private fun cargarImagen(url: String, imagen: ImageView) {
        if (!isDestroyed) {
            Glide.with(this).load(url).into(imagen)
        }
    }

    /**
     * Returning true without calling super keeps the event from every child view.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (back) {
            true
        } else super.dispatchTouchEvent(ev)
    }

    /**
     * Starts the pulsing animation on the server button and listens to the movie document. On each
     * snapshot it rebuilds the TV language dialog data, starts a new color animator on the
     * download button, inflates a fresh server modal with one tab per non-empty language map, and
     * rebinds mAlertButton to open that modal. Because everything is rebuilt, the modal shown is
     * always the one from the latest snapshot.
     */
    fun ConsultarIdioma() {
        try {
            mAlertButton = findViewById<Button>(R.id.bntverpeli)
            val myAnim = AnimationUtils.loadAnimation(this, R.anim.latido)
            mAlertButton.startAnimation(myAnim)
            val docIdRef = idPelicula?.let { it1 -> db.collection("PELICULAS").document(it1) }
            if (docIdRef != null) {
                docIdRef.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.e("TAG", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists()) {
                        val listas = snapshot.data
                        // una pelicula sin IDIOMAS se trata como lista vacia
                        val data: Map<*, *> = (listas!!["IDIOMAS"] as Map<*, *>?) ?: emptyMap<Any?, Any?>()
                        val items = arrayOfNulls<CharSequence>(data.size)
                        val urls = arrayOfNulls<String>(data.size)
                        var i = 0
                        for ((key, value) in data) {
                            items[i] = key.toString()
                            urls[i] = value.toString()
                            i++
                            Log.e("IDIOMAS", value.toString())
                            Log.e("IDIOMAS", key.toString())
                        }
                        val btnVerPelicula = findViewById<Button>(R.id.Buttonview)
                        val btndescargar = findViewById<Button>(R.id.buttondescargar)
                        // ArgbEvaluator blends the text color through black, deep orange, yellow
                        // and white over one second. REVERSE with INFINITE repeat makes it sweep
                        // back and forth for as long as the animator runs.
                        val backgroundColorAnimator = ValueAnimator.ofObject(
                            ArgbEvaluator(),
                            resources.getColor(R.color.black),
                            resources.getColor(R.color.md_deep_orange_400),
                            resources.getColor(R.color.md_yellow_400),
                            resources.getColor(R.color.white)
                        )
                        backgroundColorAnimator.duration = 1000
                        backgroundColorAnimator.repeatCount = ValueAnimator.INFINITE
                        backgroundColorAnimator.repeatMode = ValueAnimator.REVERSE
                        backgroundColorAnimator.addUpdateListener { animator -> btndescargar.setTextColor(animator.animatedValue as Int) }
                        backgroundColorAnimator.start()
                        // MobileAds.initialize returns at once, and its callback hands this
                        // activity to GlobalClase only after initialization finishes. The language
                        // dialog is built and shown without waiting for that, using the items and
                        // urls captured from the snapshot that set this handler.
                        btnVerPelicula.setOnClickListener {
                            MobileAds.initialize(this) {
                                (application as GlobalClase).let {
                                    it.activity = this
                                    it.anunciointersticial()
                                }
                            }

                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Elige un Idioma - ZH Tv\uD83D\uDCFA")
                            builder.setIcon(R.drawable.logozo)
                            builder.setCancelable(false)
                            builder.setItems(
                                items
                            ) { _, item ->
                                val url = urls[item]
                                // The arrays come from arrayOfNulls, so their elements are typed
                                // String?. The loop above fills every slot, and this check
                                // satisfies the type before the URL reaches compartirtv.
                                if (url != null) {
                                    compartirtv(url)
                                }
                            }
                            builder.setPositiveButton(
                                "SALIR"
                            ) { _, _ -> }
                            builder.show()
                        }
                        // Inflated without a parent so the same view can later be placed inside
                        // the dialog built by mAlertButton.
                        val modalgeneral = LayoutInflater.from(this)
                            .inflate(R.layout.modalservers, null, false)
                        reciclerserver = modalgeneral.findViewById<RecyclerView?>(R.id.reciclerserverlatino)
                        val tabLayout = modalgeneral.findViewById<TabLayout>(R.id.tabLayout)
                        val viewPager = modalgeneral.findViewById<ViewPager2>(R.id.viewPager)

                        // consultarservers later assigns this recycler's adapter, so it must have
                        // a layout manager before the first tab is selected.
                        reciclerserver!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                        val adapter = ViewPagerAdapteridiomas(this)
                        // The adapter is attached empty, and the tabs are added below according to
                        // which language maps exist.
                        viewPager.setAdapter(adapter)


                        val imagefondo = modalgeneral.findViewById<ImageView>(R.id.imageView13)
                        Log.e("quetapasandoaca", listas["IMAGEN"].toString())
                        val urlImagen = listas["IMAGEN"].toString()
                        try {
                            Glide.with(this@DetallePeliculaKotlin)
                                .load(urlImagen)
                                .apply(
                                    RequestOptions.bitmapTransform(
                                        BlurTransformation(
                                            25, 3
                                        )
                                    )
                                ) // blur
                                .into(object : CustomTarget<Drawable?>() {
                                    override fun onResourceReady(
                                        resource: Drawable, transition: Transition<in Drawable?>?
                                    ) {
                                        imagefondo.background = resource
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                        } catch (e: Exception) {
                        }
                        // A tab is added only for a non-empty map, which fixes the tab order as
                        // LATINO, CASTELLANO, SUBTITULADO and JAPONES. The fragments are bare
                        // Fragment instances; the server list itself lives in reciclerserver.
                        // consultarservers matches the selected tab's text against these same
                        // literals, so a label that differs yields an empty server list.
                        if (listas["IDIOMAS"] != null) {
                            if (listas["IDIOMAS"] is MutableMap<*, *>
                                && !(listas["IDIOMAS"] as MutableMap<*, *>).isEmpty()
                            ) {
                                adapter.addFragment(
                                    Fragment(),
                                    "LATINO",
                                    R.mipmap.latino
                                )
                            }
                        }
                        if (listas["SERVERCASTELLANO"] != null) {
                            if (listas["SERVERCASTELLANO"] is MutableMap<*, *>
                                && !(listas["SERVERCASTELLANO"] as MutableMap<*, *>).isEmpty()
                            ) {
                                adapter.addFragment(
                                    Fragment(),
                                    "CASTELLANO",
                                    R.mipmap.castellano
                                )
                            }
                        }
                        if (listas["SERVERSUB"] != null) {
                            if (listas["SERVERSUB"] is MutableMap<*, *>
                                && !(listas["SERVERSUB"] as MutableMap<*, *>).isEmpty()
                            ) {
                                adapter.addFragment(
                                    Fragment(),
                                    "SUBTITULADO",
                                    R.mipmap.subtitulado
                                )
                            }
                        }
                        // Unlike the checks above, this one copies the value into a local first; a
                        // non-map SERVERJAP leaves it null and no tab is added.
                        if (listas["SERVERJAP"] != null) {
                            var servidoresjapones: Map<*, *>? = null
                            if (listas["SERVERJAP"] is MutableMap<*, *>) {
                                servidoresjapones = listas["SERVERJAP"] as MutableMap<*, *>?
                            }
                            if (servidoresjapones != null && !servidoresjapones.isEmpty()) {
                                adapter.addFragment(
                                    Fragment(),
                                    "JAPONES",
                                    R.mipmap.japon
                                )
                            }
                        }


                        // Selecting a tab reads its label from the custom view and reloads the
                        // server list for that language. Reselecting the same tab does nothing, so
                        // it does not reload.
                        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab) {
                                val customView = tab.getCustomView()
                                if (customView != null) {
                                    val textView: TextView = customView.findViewById(R.id.tabText)
                                    val titulo: String = textView.text.toString()
                                    consultarservers(titulo)
                                }
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab) {
                            }

                            override fun onTabReselected(tab: TabLayout.Tab) {
                            }
                        })
                        // Each tab's custom view comes from the adapter; onTabSelected depends on
                        // that view having a tabText child.
                        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                            tab.setCustomView(
                                adapter.getTabView(
                                    tabLayout,
                                    position
                                )
                            )
                        }.attach()
                        // A view can have only one parent, so the modal is detached from the
                        // previous dialog's window before it is reused. Without that step, opening
                        // the dialog a second time would throw IllegalStateException.
                        mAlertButton.setOnClickListener { v ->
                            val builder = AlertDialog.Builder(this)
                            builder.setView(modalgeneral) //mostramos el layout de modalservers en la alerta
                            builder.setPositiveButton(
                                "SALIR"
                            ) { dialog, which -> }
                            val dialog = builder.create()
                            val window = dialog.window
                            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#252525")))
                            (modalgeneral.getParent() as? ViewGroup)?.removeView(modalgeneral)
                            dialog.show()
                        }
                    }
                }
            } else {
                Log.e("TAG", "Current data: null")
            }
        } catch (e: Exception) {
            Snackbar.make(
                findViewById(android.R.id.content),
                "Error al consultar, Error: $e",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A live listener in which the existence of the favorite document alone decides the button
     * text, background and estadoverificacion. On a listener error the previous state is kept.
     */
    private fun consultafav() {
        val docref = db.collection("USUARIOS")
            .document(
                currentUser!!.uid
            )
            .collection("FAVORITOS")
            .document("pe$idPelicula")
        docref.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }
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
     * Overwrites COINS with the cached balance minus 100 rather than decrementing on the server. A
     * cached 250 becomes 150, and the usuarios listener then reads the new value back into puntos.
     */
    private fun restar() {
        //redukir coins
        db.collection("USUARIOS").document(currentUser!!.uid)
            .update("COINS", puntos - 100)
    }

    /**
     * Keeps puntos, PRIME and the coin label current. When COINS is missing the label shows "0",
     * and PRIME is not read at all. A COINS value that does not parse as a whole number, such as
     * 12.5, makes toLong throw.
     */
    private fun usuarios() {
        val docRef = db.collection("USUARIOS").document(
            currentUser!!.uid
        )
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                if (snapshot["COINS"] == null) {
                    CoinUsuario?.text = "0"
                } else {
                    CoinUsuario?.text = "ZonaCoin: " + snapshot["COINS"]
                    puntos = snapshot["COINS"].toString().toLong()
                    val PRIMEconsulta = snapshot.getBoolean("PRIME")
                    if (PRIMEconsulta != null && PRIMEconsulta) {
                        PRIME = true
                    }
                }
            }
        }
    }

    fun compartirtv(url: String) {
        val clip = ClipData.newPlainText("text", url)
        val cm = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
        cm.setPrimaryClip(clip)
        val uri = Uri.parse(url)
        val WEB_PACKAGE = "com.instantbits.cast.webvideo"
        val webVideoIntent = Intent(Intent.ACTION_VIEW)
        webVideoIntent.setDataAndType(uri, "video/*")
        webVideoIntent.setPackage(WEB_PACKAGE)
        webVideoIntent.putExtra("title", "ZonaHack Tv")
        webVideoIntent.putExtra("secure_uri", false)
        try {
            startActivity(webVideoIntent)
        } catch (ex: ActivityNotFoundException) {
            val goToMarket = Intent(Intent.ACTION_VIEW)
            goToMarket.data =
                Uri.parse("market://details?id=com.instantbits.cast.webvideo")
            startActivity(goToMarket)
        }
    }

    /**
     * Unlike btnVerPelicula's handler, this calls GlobalClase right away instead of inside the
     * initialization callback, so the call does not wait for MobileAds to finish.
     */
    fun loadAd() {
        MobileAds.initialize(this@DetallePeliculaKotlin) { initializationStatus: InitializationStatus -> }
        (application as GlobalClase).let {
            it.activity = this@DetallePeliculaKotlin
            it.anunciointersticial()
        }
    }

    /**
     * Runs two listeners that share the local arrayEsconderServer. One watches ADMINISTRADORES for
     * the list of server names to hide; the other rebuilds the chosen language's server list from
     * the movie document. If the hide list arrives first, the movie listener filters with it. If
     * it arrives later, its own listener prunes listaservers in place. Each call replaces both
     * previous registrations.
     */
    fun consultarservers(idioma: String) {
        var arrayEsconderServer: List<String>? = null
        registroEsconder?.remove()
        // Listens to the whole collection and picks out the document whose id is "zonahack" while
        // scanning.
        registroEsconder = db.collection("ADMINISTRADORES")
            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }

                if (snapshots != null) {
                    for (doc in snapshots) {
                        // Verifica si el ID del documento es "zonahack"
                        if ("zonahack" == doc.id) {
                            // Obtén la lista desde el documento actual
                            val serverList =
                                doc.data["SERVIDORESPARAESCONDER"] as? ArrayList<String>

                            // Guarda la lista y la muestra en los logs
                            if (serverList != null) {
                                arrayEsconderServer = serverList
                                Log.d(
                                    "SEGFUNO",
                                    "Elementos de SERVIDORESPARAESCONDER guardados en arrayEsconderServer: " + arrayEsconderServer!!
                                        .joinToString()
                                )
                                // the servers may be listed already when the list to hide arrives
                                listaservers?.removeIf { s -> serverList.any { it.trim().lowercase() == s.getNombre().trim().lowercase() } }
                                // Redraws whichever adapter currently wraps listaservers after the
                                // in-place removal.
                                reciclerserver?.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

        try {
            val docIdRef1 =
                idPelicula?.let { db.collection("PELICULAS").document(it) }
            if (docIdRef1 != null) {
                registroServers?.remove()
                registroServers = docIdRef1.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.e("TAG", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists()
                    ) {
                        val listas = snapshot.data
                        // A new list on every snapshot; the adapter from the previous snapshot
                        // keeps its own list until it is replaced below.
                        listaservers = ArrayList<Servers>()


                        // Defaults to an empty map, so an idioma matching none of the four
                        // literals, or a missing field, produces an empty server list. The LATINO
                        // tab reads the same IDIOMAS map the language dialogs use.
                        var servidores: Map<String, String> = HashMap()
                        //menu latino/castellano/english...
                        if (idioma == "LATINO" && listas?.get("IDIOMAS") != null) {
                            servidores = listas["IDIOMAS"] as Map<String, String>
                            Log.e("asdasd", servidores.toString())
                        }
                        if (idioma == "CASTELLANO") {
                            if (listas!!["SERVERCASTELLANO"] != null) {
                                servidores = listas["SERVERCASTELLANO"] as Map<String, String>
                            }
                        }
                        if (idioma == "SUBTITULADO") {
                            if (listas!!["SERVERSUB"] != null) {
                                servidores = listas["SERVERSUB"] as Map<String, String>
                            }
                        }
                        if (idioma == "JAPONES") {
                            if (listas!!["SERVERJAP"] != null) {
                                servidores = listas["SERVERJAP"] as Map<String, String>
                            }
                        }

                        // Each map entry becomes one Servers object: the key is the display name,
                        // the value is the URL, and the movie id and selected language are
                        // attached.
                        for ((key, value) in servidores) {
                            val nomser = key
                            val urlser = value
                            val servers = Servers()
                            servers.setNombre(nomser)
                            servers.setUrl(urlser)
                            servers.setIdPelicula(idPelicula)
                            servers.setIdiomaselect(idioma)
                            listaservers!!.add(servers)
                        }


                        val elementosComunes = ArrayList<Servers>()
                        // Crea un conjunto de nombres de 'listaservers' en minúsculas y sin espacios para facilitar la comparación.
                        val listaServersCompare = listaservers!!.map { it.getNombre().trim().lowercase() }

                        // Compara los elementos de arrayEsconderServer con los nombres de listaservers.
                        arrayEsconderServer?.forEach { esconderServer ->
                            val nombreEsconderServer = esconderServer.trim().lowercase()

                            if (listaServersCompare.contains(nombreEsconderServer)) {
                                Log.d(
                                    "SEGFUNO",
                                    "El elemento $esconderServer está en ambas listas"
                                )
                                // Removes every server with the matching normalized name,
                                // including duplicates.
                                listaservers!!.removeIf { it.getNombre().trim().lowercase() == nombreEsconderServer }
                            } else {
                                Log.d(
                                    "SEGFUNO",
                                    "El elemento $esconderServer no está en ambas listas"
                                )
                            }
                        }

                        listaservers!!.removeAll(elementosComunes)

                        // A fresh adapter wraps this snapshot's list and replaces the previous
                        // one, so the recycler always shows the servers from the latest snapshot.
                        val lista = RServerPelicula(listaservers, this, this, "peliculas", "", "")
                        reciclerserver!!.adapter = lista
                    } else {
                        Log.e("TAG", "Current data: null")
                    }
                }
            }
        } catch (e: Exception) {
            Snackbar.make(
                findViewById(android.R.id.content),
                "Error al consultar, Error: $e",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Removing the three stored registrations stops their callbacks from opening dialogs or
     * touching views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        registroIdioma?.remove()
        registroEsconder?.remove()
        registroServers?.remove()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
