package movil.app.zonahack.menuprincipal

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage

import java.util.Date

import movil.app.zonahack.GlobalClase
import movil.app.zonahack.JuegoZonaHack.MenuCasino
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterViewMenuPrime
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.futbol.FutbolenVivo
import movil.app.zonahack.juegos.JuegosPrincipalPrincipal
import movil.app.zonahack.peliculas.Peliculas2
import movil.app.zonahack.perfilusuarios.PerfilUsuarios
import movil.app.zonahack.radio2024.PanelRadio2024
import movil.app.zonahack.reproductores.ReproductorJava2WEB
import movil.app.zonahack.zpendientes.Extras
import movil.app.zonahack.zpendientes.Registro

/**
 * Every screen this menu opens is started with FLAG_ACTIVITY_NEW_TASK, and every listener it
 * registers is kept in registros so onDestroy can detach it.
 */
class MenuPrincipal : AppCompatActivity() {
    var Nombreusuario: TextView? = null
    var CoinUsuario: TextView? = null
    var listprime: ArrayList<MenuObj>? = null
    /**
     * Holds the last MODODARK value read from the "zonahack" admin document, and stays empty until
     * that snapshot arrives; the admin listener compares it with one fixed marker string to pick
     * the reduced layout.
     */
    var mododarkzona: String = ""
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    /**
     * Every MENU document overwrites this field, so after a snapshot it holds the VARIABLEZONAHACK
     * value of the last document iterated.
     */
    var variablezonahack: String = ""
    /**
     * Stays "poca" until the first MENU snapshot arrives; after that it holds the PUBLICIDAD value
     * of the last menu document, or "" if the query returned no documents.
     */
    var publicidadglobal: String = "poca"
    /**
     * Sets how many days a BRONZE prime lasts; it stays 1 until the admin snapshot supplies
     * DIASDELPRIME.
     */
    var diasdelprime: Int = 1
    var limit: Int = 20;
    /**
     * The menu's snapshot listeners (admin settings, menu grid, user), removed when it is destroyed.
     */
    private val registros = ArrayList<ListenerRegistration>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_principal)

        Nombreusuario = findViewById<TextView>(R.id.nomusuario)
        CoinUsuario = findViewById<TextView>(R.id.coinusuario)
        val botonpelis = findViewById<Button>(R.id.btn_movies)
        val btntele = findViewById<Button>(R.id.btntele)
        val botonfutbol = findViewById<Button>(R.id.botonfutbol)
        val botonjuegos = findViewById<Button>(R.id.btn_juegos)
        val botonextras = findViewById<Button>(R.id.btnextras)
        val titulo = findViewById<TextView>(R.id.textView28)
        val logovertical = findViewById<LinearLayout>(R.id.paneldearriba)
        val fondo = findViewById<LinearLayout>(R.id.fondo)
        val linearextras = findViewById<LinearLayout>(R.id.liearextras)
        val imagenperfil = findViewById<ImageView>(R.id.imagenprincipal2)
        val casinologo2 = findViewById<ImageView>(R.id.imageView10)
        val casinologo = findViewById<ImageView>(R.id.imagenprincipal2)

        // Only the document whose id is "zonahack" changes anything here; the listener skips every
        // other administrator document.
        registros += db.collection("ADMINISTRADORES")
            .addSnapshotListener { queryDocumentSnapshots, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }
                if (queryDocumentSnapshots != null) {
                    for (queryDocumentSnapshot in queryDocumentSnapshots) {
                        if (queryDocumentSnapshot.id == "zonahack") {
                            mododarkzona = queryDocumentSnapshot.data["MODODARK"].toString()
                            // Firestore returns integer fields as Long, so the value is cast to
                            // Long and then narrowed to Int.
                            diasdelprime = (queryDocumentSnapshot.data["DIASDELPRIME"] as Long).toInt()
                            // An exact match on the marker hides the header, extras, casino and
                            // background and disables the profile image. Any other value restores
                            // them, including a missing field, which toString() turns into "null".
                            if (mododarkzona == "+A5..nuevo..300324") {
                                logovertical.visibility = View.GONE
                                imagenperfil.isEnabled = false
                                linearextras.visibility = View.GONE
                                casinologo.visibility = View.GONE
                                fondo.visibility = View.GONE
                                titulo.text = "Opciones"
                            } else {
                                // This branch also makes imagenperfil visible again, since it can
                                // be the same view as casinologo, which the other branch hides.
                                imagenperfil.isEnabled = true
                                logovertical.visibility = View.VISIBLE
                                casinologo.visibility = View.VISIBLE
                                imagenperfil.visibility = View.VISIBLE
                                linearextras.visibility = View.VISIBLE
                                fondo.visibility = View.VISIBLE
                                titulo.text = "Mas Opciones"
                            }
                        }
                    }
                }
            }

        usuarios()
        todos()

        // The PRIME lookup is asynchronous and Extras is started right away, so the interstitial
        // request runs alongside the navigation instead of before it.
        botonextras.setOnClickListener {
            val docRef2 = db.collection("USUARIOS")
                .document(currentUser!!.uid)
            docRef2.get().addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.exists()) {
                    // PRIME is expected to hold a Boolean; only an explicit false leads to the ad
                    // below.
                    val suce: Boolean = documentSnapshot.get("PRIME") as Boolean

                    if (suce == false) {
                        // For non-prime users, the ads SDK is initialized and GlobalClase is given
                        // this activity before it is asked for an interstitial.
                        MobileAds.initialize(this) { initializationStatus -> }
                        (application as GlobalClase).setActivity(this)
                        (application as GlobalClase).anunciointersticial()
                    }
                }
            }.addOnFailureListener { e ->
            }
            val intent = Intent(this, Extras::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    fun todos() {
        Log.e("asdasd", "adsasda")

        val botonpelis = findViewById<Button>(R.id.btn_movies)

        val botontele = findViewById<Button>(R.id.btntele)
        val botonradio = findViewById<Button>(R.id.botonfradiop)
        val botonfutbol = findViewById<Button>(R.id.botonfutbol)
        val botonjuegos = findViewById<Button>(R.id.btn_juegos)
        val lineardearriba = findViewById<LinearLayout>(R.id.paneldearriba)
        val imagenperfil = findViewById<ImageView>(R.id.imagenprincipal2)
        val casinoicono = findViewById<ImageView>(R.id.imageView10)
        val botonextras = findViewById<Button>(R.id.btnextras);
        // Each snapshot rebuilds the menu list from scratch and hands it to the grid, so added,
        // removed or changed MENU documents appear without a reload.
        registros += db.collection("MENU").whereEqualTo("NODULO3", true)
            .addSnapshotListener { queryDocumentSnapshots, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }
                // busqueda and publicidad are overwritten for each document, so the last
                // document's values win; with zero documents both stay "" and are saved as "".
                var busqueda = ""
                val listp = ArrayList<MenuObj>()
                var publicidad = ""
                if (queryDocumentSnapshots != null) {
                    for (queryDocumentSnapshot in queryDocumentSnapshots) {
                        busqueda = queryDocumentSnapshot.data["BUSQUEDAPELICULAS"].toString()
                        publicidad = queryDocumentSnapshot.data["PUBLICIDAD"].toString()
                        variablezonahack = queryDocumentSnapshot.data["VARIABLEZONAHACK"].toString()
                        val menuObj = MenuObj()
                        menuObj.nombre = queryDocumentSnapshot.data["NOMBRE"].toString()
                        menuObj.imagen = queryDocumentSnapshot.data["IMAGENBANER"].toString()
                        menuObj.id = queryDocumentSnapshot.id
                        menuObj.url = queryDocumentSnapshot.data["URL"].toString()
                        menuObj.submenu = queryDocumentSnapshot.data["SUBMENU"].toString()
                        menuObj.tipo = queryDocumentSnapshot.data["TIPO"].toString()
                        menuObj.setPublicidad(publicidad)
                        listp.add(menuObj)
                        // listprime refers to the same list that is still being filled, not a copy
                        // of it.
                        listprime = listp
                    }
                    publicidadglobal = publicidad
                    // Stores the movie-search value under the key "buscarpeli" in the private
                    // preferences file of the same name; apply() writes it to disk asynchronously.
                    val prefs = getSharedPreferences("buscarpeli", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("buscarpeli", busqueda)
                    // Confirmamos los cambios.
                    editor.apply()
                }
                // This runs even when the snapshot is null, which leaves the grid with an empty
                // adapter.
                Adaptargridview(listp)
            }

        imagenperfil.setOnClickListener { v ->
            val intent = Intent(this, PerfilUsuarios::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        casinoicono.setOnClickListener { v ->
            val intent = Intent(this, MenuCasino::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Four Lottie views loop their animations forever; the repeat count must be set before
        // playAnimation() for the loop to apply.
        val lottieAstronauta =
            findViewById<LottieAnimationView>(R.id.antronaut) //en el xml ponemos el animatio view
        lottieAstronauta.setAnimation(R.raw.astronot) //donde queda la animacion
        val lottieWifi = findViewById<LottieAnimationView>(R.id.wifilot)
        val lottiePelicula = findViewById<LottieAnimationView>(R.id.lottie_animation_view)
        lottiePelicula.setAnimation(R.raw.pelicula)
        val lottieFutbol = findViewById<LottieAnimationView>(R.id.futbool)
        // These are the same views as lottieAstronauta (antronaut) and lottieWifi
        // (wifilot). The four play calls below therefore start all four distinct animations.
        val lottieAstronauta2 = findViewById<LottieAnimationView>(R.id.antronaut)
        val lottieWifi2 = findViewById<LottieAnimationView>(R.id.wifilot)


        lottieFutbol.setAnimation(R.raw.futbol)
        lottieAstronauta2.setAnimation(R.raw.astronot)
        // This is how wifilot gets its animation, since lottieWifi never sets one.
        lottieWifi2.setAnimation(R.raw.wifi)
        lottiePelicula.repeatCount = LottieDrawable.INFINITE
        lottieAstronauta.repeatCount = LottieDrawable.INFINITE
        lottieWifi.repeatCount = LottieDrawable.INFINITE
        lottieFutbol.repeatCount = LottieDrawable.INFINITE
        lottieAstronauta2.repeatCount = LottieDrawable.INFINITE
        lottieWifi2.repeatCount = LottieDrawable.INFINITE
        lottiePelicula.playAnimation() //para que inicie la animacion
        lottieAstronauta.playAnimation() //para que inicie la animacion
        lottieWifi.playAnimation() //para que inicie la animacion
        lottieFutbol.playAnimation() //para que inicie la animacion

        // This animator cycles the movies button text through black, deep orange, yellow and
        // white. With a 1000 ms duration and REVERSE mode, it goes forward over one second and
        // back over the next.
        val colorAnimation = ValueAnimator.ofObject(
            ArgbEvaluator(), resources.getColor(R.color.black),
            resources.getColor(R.color.md_deep_orange_400),
            resources.getColor(R.color.md_yellow_400),
            resources.getColor(R.color.white)
        )
        // This animator uses the same four colours in a rotated order for the extras button, so
        // the two buttons never show the same colour at the same moment.
        val colorAnimation2 = ValueAnimator.ofObject(
            ArgbEvaluator(), resources.getColor(R.color.md_yellow_400),
            resources.getColor(R.color.white), resources.getColor(R.color.black),
            resources.getColor(R.color.md_deep_orange_400)
        )
        colorAnimation.duration = 1000 // miliseconds
        colorAnimation.repeatCount = ValueAnimator.INFINITE
        colorAnimation.repeatMode = ValueAnimator.REVERSE
        colorAnimation.addUpdateListener { animator ->
            botonpelis.setTextColor(
                animator.animatedValue as Int
            )
        }
        colorAnimation2.duration = 1000 // miliseconds
        colorAnimation2.repeatCount = ValueAnimator.INFINITE
        colorAnimation2.repeatMode = ValueAnimator.REVERSE
        colorAnimation2.addUpdateListener { animator ->
            botonextras.setTextColor(
                animator.animatedValue as Int
            )
        }
        // The "latido" view animation plays once on the movies button, on top of its colour
        // cycling.
        val pulse = AnimationUtils.loadAnimation(
            this@MenuPrincipal,
            R.anim.latido
        )
        colorAnimation.start()
        colorAnimation2.start()
        botonpelis.startAnimation(pulse)

        // publicidadglobal is read when the button is clicked, not when the listener is set, so
        // the extra carries the latest MENU snapshot's value.
        botonpelis.setOnClickListener { v ->
            Log.e("publicidad", publicidadglobal)
            val intent: Intent = Intent(this, Peliculas2::class.java)
            intent.putExtra("publicidad", publicidadglobal)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        botonjuegos.setOnClickListener { v ->
            Log.e("publicidad", publicidadglobal)
            val intent = Intent(this, JuegosPrincipalPrincipal::class.java)
            intent.putExtra("publicidad", publicidadglobal)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // The TV and radio buttons both pass menu="cPaginasTv", along with the same ad value.
        botontele.setOnClickListener { v ->
            val intent = Intent(this, ReproductorJava2WEB::class.java)
            intent.putExtra("publicidad", publicidadglobal)
            intent.putExtra("menu", "cPaginasTv")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        botonradio.setOnClickListener { v ->
            val intent = Intent(this, PanelRadio2024::class.java)
            intent.putExtra("publicidad", publicidadglobal)
            intent.putExtra("menu", "cPaginasTv")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        botonfutbol.setOnClickListener { v ->
            val intent = Intent(this, FutbolenVivo::class.java)
            intent.putExtra("publicidad", publicidadglobal)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Without a user, the MENU listener, animations and click handlers are already set up, but
        // Registro is started and this activity finishes. The return skips the name setup below,
        // which dereferences currentUser.
        if (currentUser == null) {
            val regis = Intent(applicationContext, Registro::class.java)
            regis.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(regis)
            finish()
            return
        }
        Nombreusuario!!.text = currentUser!!.displayName
        // A long press copies the user's uid as plain text to the clipboard and confirms this with
        // a toast; returning true consumes the long press.
        Nombreusuario!!.setOnLongClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", currentUser!!.uid)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this@MenuPrincipal, "Copiado al portapapeles!", Toast.LENGTH_LONG).show()
            true
        }
    }

    /**
     * Each call builds a new AdapterViewMenuPrime over the given list and replaces the grid's
     * previous adapter.
     */
    private fun Adaptargridview(list: ArrayList<MenuObj>) {
        val gv = findViewById<GridView>(R.id.gridview)
        gv.adapter = AdapterViewMenuPrime(applicationContext, list)
    }


    /**
     * Listens to the current user's USUARIOS document and updates the coin count and the prime
     * background on every change.
     */
    private fun usuarios() {
        // Without a signed-in user todos() redirects to the registration screen
        if (currentUser == null) {
            return
        }
        val docRef2 = db.collection("USUARIOS")
            .document(currentUser!!.uid)
        registros += docRef2.addSnapshotListener { snapshot, error ->
            if (error != null) {
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // A missing COINS field shows as "0"; otherwise the stored value is shown exactly
                // as it is.
                if (snapshot.get("COINS") == null) {
                    CoinUsuario!!.text = ("0")
                } else {
                    CoinUsuario!!.text = "${snapshot.get("COINS")}"
                }
                // A missing PRIME field is filled in with false. The write makes this listener
                // fire again, and that second pass takes the else branch and sets the non-prime
                // background.
                if (snapshot.get("PRIME") == null) {
                    val updates = HashMap<String, Any>()
                    updates["PRIME"] = false
                    docRef2.update(updates)
                        .addOnSuccessListener {


                        }
                        .addOnFailureListener {


                        }
                } else {
                    // A missing PRIMETIPO field becomes the string "null", which matches none of
                    // the tiers below, so the background is left unchanged.
                    val zonahack2dot0: String = "${snapshot.get("PRIMETIPO")}"

                    val frameLayout = findViewById<CoordinatorLayout>(R.id.fondoprime);
                    val gridView = findViewById<GridView>(R.id.gridview);
                    val gridView2 = findViewById<GridView>(R.id.gridview2);
                    val linearfondo = findViewById<LinearLayout>(R.id.fondo);

                    val fechacompra = snapshot.getTimestamp("FECHACOMPRAPRIME");
                    if (fechacompra != null) {
                        val facompara = fechacompra.toDate();
                        // Whole days since purchase, truncated by integer division. For example,
                        // 36 hours is 129,600,000 ms, and 129,600,000 / 86,400,000 gives 1, so a
                        // BRONZE prime with diasdelprime 1 has already expired.
                        val diferencia = (Date().time - facompara.time) / (1000 * 60 * 60 * 24);
                        Log.e("ffechadifertenca", "$diferencia");
                        val prime = snapshot.getBoolean("PRIME") ?: false;

                        // BRONZE lasts diasdelprime days, PLATA 7 and ORO 30. ZONAHACK2.0 is never
                        // expired here and also gets the custom colour on the layout and the
                        // second grid.
                        if (prime) {
                            if (zonahack2dot0 == "BRONZE") {
                                if (diferencia >= diasdelprime) {
                                    // finalprime() sets PRIME to false; the next snapshot then has
                                    // prime false and switches the background to hologram_button.
                                    finalprime()
                                } else {
                                    frameLayout.setBackgroundResource(R.drawable.fondo2);
                                }
                            } else if (zonahack2dot0 == "PLATA") {
                                if (diferencia >= 7) {
                                    finalprime()
                                } else {
                                    frameLayout.setBackgroundResource(R.drawable.fondo2);
                                }
                            } else if (zonahack2dot0 == "ORO") {
                                if (diferencia >= 30) {
                                    finalprime()
                                } else {
                                    frameLayout.setBackgroundResource(R.drawable.fondo2);
                                }
                            } else if (zonahack2dot0 == "ZONAHACK2.0") {
                                frameLayout.setBackgroundResource(R.drawable.fondo2)
                                linearfondo.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.my_custom_color
                                    )
                                );
                                gridView2.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.my_custom_color
                                    )
                                );
                            }
                        } else {
                            // A user whose PRIME is false, or who has no purchase date, gets the
                            // hologram_button background.
                            frameLayout.setBackgroundResource(R.drawable.hologram_button)
                        }
                    } else {
                        frameLayout.setBackgroundResource(R.drawable.hologram_button)
                    }
                }
            }
        }
    }

    /**
     * This is only called from the prime check, which has already returned when there is no user,
     * so the non-null assertion holds there. The result of the update is not observed.
     */
    private fun finalprime() {
        val docRef2 = db.collection("USUARIOS").document(currentUser!!.uid)
        docRef2.update("PRIME", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing each registration stops Firestore callbacks from updating views of an activity
        // that has already been destroyed.
        registros.forEach { it.remove() }
    }
}
