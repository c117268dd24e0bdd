package movil.app.zonahack.zpendientes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.storage.FirebaseStorage

import movil.app.zonahack.JuegoZonaHack.MainMenuJuegosZona
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterViewMenuPrueba
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.perfilusuarios.PerfilUsuarios

class MenuPrueba : AppCompatActivity(){

     var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Read once when the activity instance is created, so a later sign-in or sign-out is not seen
     * by this instance.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var Nombreusuario: TextView? = null

    var CoinUsuario: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_prueba)

        Nombreusuario= findViewById(R.id.nomusuario)
        CoinUsuario= findViewById(R.id.coinusuario)
        // The return is needed: without it the !! on currentUser below would throw and listeners
        // would attach for a missing user.
        if (currentUser == null) {
            val registro = Intent(
                applicationContext,
                Registro::class.java
            )
            registro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(registro)
            finish()
            return
        }

        Nombreusuario!!.text = currentUser!!.displayName
        // Long press copies the shown name to the clipboard; returning true marks the long click
        // as consumed.
        Nombreusuario!!.setOnLongClickListener {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                "text",
                Nombreusuario!!.text.toString()
            )
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                this@MenuPrueba,
                "Copiado al portapapeles!",
                Toast.LENGTH_LONG
            )
                .show()
            true
        }
        usuarios()
        todos()
    }



    /**
     * A finish() inside onCreate skips onStart, so these !! calls are reached only after onCreate
     * found a user.
     */
    override fun onStart() {
        Nombreusuario!!.text = currentUser!!.displayName
        super.onStart()
        Log.e("asd","onstar")
    }


    fun todos(){

        val imagenprincipal = findViewById<ImageView>(R.id.imagenprincipal)


        // Only documents with ESTADO2023 equal to true are returned; the listener fires once at
        // start and again on every change, rebuilding the whole list each time.
        db.collection("MENU").whereEqualTo("ESTADO2023",true)
            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }

                val gridview = findViewById<GridView>(R.id.gridview)
                val listamenu = ArrayList<MenuObj>()
                var valorpublicidad =""
                var REGIS =""
                if (snapshots != null) {
                    // Results depend on document order: valorpublicidad and REGIS stay "" until
                    // "000" is reached, so any document before it gets an empty publicity value
                    // and the PerfilUsuarios route.
                    for (doc in snapshots) {


                        if (doc.id == "000"){
                            // A missing field becomes the string "null" through Kotlin's toString
                            // on a null value, not an empty string.
                            valorpublicidad = doc.data["PUBLICIDAD"].toString()
                            REGIS = doc.data["REGIS"].toString()

                        }

                        // Each document replaces the previous click listener, so only the value of
                        // REGIS while handling the last document decides the destination.
                        if ( REGIS == "LEG" ){
                            imagenprincipal.setOnClickListener {
                                val intent = Intent(
                                    this, MainMenuJuegosZona::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }

                        } else {
                            imagenprincipal.setOnClickListener {
                                val intent = Intent(
                                    this, PerfilUsuarios::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }

                        }

                        val menu_obj = MenuObj()

                        menu_obj.setNombre(doc.data["NOMBRE"].toString())
                        menu_obj.setImagen(doc.data["IMAGENBANER"].toString())
                        menu_obj.setId(doc.id)
                        menu_obj.setUrl( doc.data["URL"].toString())
                        menu_obj.setSubmenu( doc.data["SUBMENU"].toString())
                        menu_obj.setTipo( doc.data["TIPO"].toString())
                        menu_obj.setPublicidad( valorpublicidad)
                        listamenu.add(menu_obj)




                    }

                }
                // A new adapter is set on every snapshot, replacing the previous grid contents.
                gridview.adapter = AdapterViewMenuPrueba(applicationContext,listamenu)
            }

    }


    // USUARIOS -------------------------------------------------------------------

    private fun usuarios(){
        // The !! holds because onCreate returns before calling usuarios when there is no user.
        var  docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        docRef.addSnapshotListener(object : EventListener<DocumentSnapshot?> {

            override fun onEvent( snapshot: DocumentSnapshot?,e: FirebaseFirestoreException?) {
                // Listen errors are dropped and the coin text keeps its last value.
                if (e != null) {
                    return
                }
                if (snapshot != null && snapshot.exists()) {

                    // A missing COINS shows "0" with no suffix, while a value such as 25 shows "25
                    // Puntos".
                    if (snapshot.get("COINS")==null){
                        CoinUsuario!!.text = "0"

                    }else {
                        CoinUsuario!!.text = snapshot.get("COINS").toString()+" Puntos"

                    }


                }
            }
        })


    }
}
