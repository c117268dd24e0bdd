package movil.app.zonahack.pruebas

import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.widget.GridView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorJuegoPrincipalvistaGral
import movil.app.zonahack.adaptadores.AdapterITEMVistaGral
import movil.app.zonahack.adaptadores.MenuObj

class PruebaVistaGeneral : AppCompatActivity() {
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    var Nombreusuario : TextView? = null
    var CoinUsuario : TextView? = null

    /**
     * This is read once, when the activity object is built, and onCreate and usuarios both
     * dereference it with !!, so opening this screen without a signed-in user throws.
     */
    var currentUser: FirebaseUser? =  FirebaseAuth.getInstance().currentUser
    /**
     * These hold the live listener handles so onDestroy can remove them.
     */
    private var registroItems: ListenerRegistration? = null
    private var registroUsuario: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prueba_vista_general)

        Nombreusuario = findViewById(R.id.nomusuario)
        CoinUsuario= findViewById(R.id.coinusuario)

        Nombreusuario!!.text = currentUser!!.displayName

        todos()
        usuarios()
    }

    fun todos(){
        val menu = this.intent.getStringExtra("menu")

        val submenu = this.intent.getStringExtra("submenu")
        // Every change to the matching ITEMS documents reruns this callback with the full result
        // set, so the grid is rebuilt from scratch each time instead of being patched; the menu
        // extra is trimmed before it is compared.
        registroItems = db.collection("ITEMS").whereEqualTo("ESTADO", "A").whereEqualTo("MENU", menu?.trim())
            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }

                val gridItems = findViewById<GridView>(R.id.gridwreco)
                val arraydatos = java.util.ArrayList<MenuObj>()


                if (snapshots != null) {
                    for (document in snapshots) {
                        val objmenu = MenuObj()
                        // Each field is read with toString on the raw map value, so a missing
                        // field becomes the text "null" instead of failing.
                        objmenu.nombre = document.data["NOMBRE"].toString()
                        objmenu.imagen = document.data["IMAGENBANER"].toString()
                        objmenu.id = document.id
                        objmenu.detalle = document.data["DETALLE"].toString()
                        objmenu.url = document.data["URL"].toString()
                        objmenu.submenu = document.data["SUBMENU"].toString()
                        objmenu.tipo = document.data["SECUENCIA"].toString()
                        objmenu.directo = document.data["FECHA1"].toString()
                        val fecha = java.util.Date()
                        // FECHA has no fallback: a document without it throws inside the listener.
                        val timestamp: Timestamp = document.getTimestamp("FECHA")!!
                        val milliseconds = timestamp.toDate().time
                        val diferencia = fecha.time - milliseconds
                        val milisegundos_por_dia = DateUtils.DAY_IN_MILLIS
                        // The Long division already drops the fraction before floor runs, so only
                        // whole days count: an item 2 days 20 hours old gives 2 and is marked N,
                        // one exactly 3 days old gives 3 and is marked S, and a future FECHA gives
                        // a negative count and is marked N.
                        val dias_transcurridos = Math.floor((diferencia / milisegundos_por_dia).toDouble())

                        if (dias_transcurridos < 3) {
                            objmenu.fecha = "N"
                        } else {
                            objmenu.fecha = "S"
                        }

                        arraydatos.add(objmenu)
                    }
                }

                // Each snapshot gets a new adapter that replaces the old one, and a null snapshot
                // leaves an empty grid.
                gridItems.adapter = AdapterITEMVistaGral(applicationContext, arraydatos)
            }
    }


    fun Cargar() {
        val lista_reco = findViewById<RecyclerView>(R.id.recyclergeneral)
        lista_reco.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        var listaDatos: java.util.ArrayList<Array<String?>>? = null
        db.collection("ITEMS").whereEqualTo("RECO", "S").limit(15)
            .addSnapshotListener { snapshot, e ->

                if (e != null) {

                    return@addSnapshotListener
                }

                listaDatos = java.util.ArrayList()
                for (doc in snapshot!!) {
                    val dato = arrayOfNulls<String>(4)
                    dato[0] = doc.getString("NOMBRE").toString()
                    dato[1] = doc.getString("IMAGENBANER").toString()
                    dato[2] = doc.getString("URL").toString()
                    dato[3] = doc.id
                    listaDatos!!.add(dato)
                }


                lista_reco.adapter = AdaptadorJuegoPrincipalvistaGral(listaDatos!!, this, null)
            }


    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    private fun usuarios(){
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        // This listens to the user's own document so the coin label follows every change; a failed
        // listen or a missing document leaves the label as it was.
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->

            if (e != null) {

                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                // A null COINS shows a bare 0, while a value such as 25 shows as "25 Puntos".
                if (snapshot.get("COINS")==null){
                    CoinUsuario!!.text = "0"
                }else{
                    CoinUsuario!!.text = snapshot.get("COINS").toString() + " Puntos"
                }

            }


        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching both listeners here stops later snapshots from writing into the views of a
        // destroyed activity.
        registroItems?.remove()
        registroUsuario?.remove()
    }
}
