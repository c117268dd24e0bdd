/*
 * Shows one manga's header (image, name, detail) and its chapter list, both read live from
 * Firestore under the document whose id arrives in the intent extra "id". onCreate calls
 * ListarCapitulos and then DetalleManga, and each one registers a snapshot listener whose handle
 * is kept in a field. onDestroy removes both listeners so no callbacks reach the finished
 * activity. Chapters under MANGA/{id}/CAPITULOS are mapped into MANGAOBJ items and handed to
 * AdaptadorReciclerMANGA. agregarCapitulo writes one fixed chapter into one fixed manga document,
 * and no code in this file calls it.
 */
package movil.app.zonahack.manga

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import java.util.Date
import movil.app.zonahack.R

class DETALLEMANGA : AppCompatActivity() {

    var currentUser = FirebaseAuth.getInstance().currentUser
    var db = FirebaseFirestore.getInstance()
    var listaDatos: ArrayList<MANGAOBJ>? = null
    var idPelicula=""
    var estadoverificacion=false
    /**
     * Handles returned by addSnapshotListener; each stays null if its listener was never
     * registered, which is why onDestroy uses safe calls.
     */
    private var registroCapitulos: ListenerRegistration? = null
    private var registroManga: ListenerRegistration? = null
    @SuppressLint("SetTextI18n", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detallemanga)

        var status = findViewById<TextView>(R.id.txtfavoritos2)

        ListarCapitulos()
        DetalleManga()


        val agregarMangaButton = findViewById<Button>(R.id.agregarmanga)
    }



    /**
     * Firestore's add() generates a new document id on every call, so repeated calls create
     * duplicate chapters rather than overwriting one. Success and failure are only logged.
     */
    fun agregarCapitulo(){
        val db = FirebaseFirestore.getInstance()

// Define los detalles del nuevo capítulo
        val nuevoCapitulo = hashMapOf(
            "NOMBRE" to "Dragon Ball Super 65-68",
            "IMAGEN" to "https://www.tematika.com/media/catalog/Ilhsa/Imagenes/690909.jpg",
            "URL" to "https://files.example/manga/capitulo-65-68",
            "DETALLE" to "Molo, el Astrófago (Dragon Ball Super 15)",
            "FECHA" to Date(),
            "TIPO" to "MANGA",
        )

// Referencia a la colección de CAPITULOS
        val capitulosCollection = db.collection("MANGA").document("558zRaJrQCXEZ6ikqUyp").collection("CAPITULOS")

// Agrega el nuevo capítulo a la colección existente
        capitulosCollection.add(nuevoCapitulo)
            .addOnSuccessListener { documentReference ->
                // El capítulo se agregó exitosamente
                // Puedes acceder al ID del nuevo documento con documentReference.id
                Log.d("FirebaseFirestore", "Documento agregado con ID: ${documentReference.id}")
            }
            .addOnFailureListener { e ->
                // Hubo un error al agregar el capítulo
                Log.e("FirebaseFirestore", "Error al agregar el documento", e)
            }
    }
    fun ListarCapitulos(){
        // When the "id" extra is missing, no listener is registered and the list stays empty.
        val idmanga= intent.extras?.getString("id")

        var milista= findViewById<RecyclerView>(R.id.gridmaga)
        milista.layoutManager = LinearLayoutManager(this.applicationContext,LinearLayoutManager.VERTICAL,false)
        if (idmanga != null) {
            val listado = db.collection("MANGA").document(idmanga)
                .collection("CAPITULOS")
                .orderBy("NOMBRE", Query.Direction.ASCENDING)
            // The listener fires once with the current results and again on every change to the
            // subcollection.
            registroCapitulos = listado
                .addSnapshotListener { value, e ->
                    if (e != null) {
                        Log.w("SEGFUNO", "Listen failed.", e)
                        return@addSnapshotListener
                    }

                    // Each callback rebuilds the list from scratch, so deleted chapters disappear
                    // instead of accumulating.
                    listaDatos = ArrayList<MANGAOBJ>()
                    for (doc in value!!) {
                        val item = MANGAOBJ()
                        // A missing field reads as null, and toString() turns it into the text
                        // "null".
                        item.nombre = doc.data["NOMBRE"].toString()
                        item.imagen = doc.data["IMAGEN"].toString()
                        item.url = doc.data["URL"].toString()
                        item.detalle = doc.data["DETALLE"].toString()
                        // Stores the raw value's toString form rather than a formatted date.
                        item.fecha = doc.data["FECHA"].toString()
                        item.tipo = doc.data["TIPO"].toString()
                        item.id = doc.id
                        // Keeps the parent manga id next to the chapter id, so each item carries
                        // both ids for its chapter document.
                        item.capitulos=idmanga
                        listaDatos!!.add(item)
                        milista.adapter = AdaptadorReciclerMANGA(listaDatos, applicationContext,this@DETALLEMANGA)
                    }
                }
        }
    }

    fun DetalleManga() {

        val idmanga= intent.extras?.getString("id")

        var imagen = findViewById<ImageView>(R.id.image_viewmanitem)
        var nombre = findViewById<TextView>(R.id.nombrejuego)
        var detalle = findViewById<TextView>(R.id.txtdetallenuevo)

        try {
            // A missing extra makes `!!` throw here; the catch then shows the error in a Snackbar.
            // The catch only covers registration, so errors inside the callback are merely logged.
            val docRef = db.collection("MANGA").document(idmanga!!)
            registroManga = docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.e("TAG", "Listen failed.", e)
                    return@addSnapshotListener
                }

                // A deleted or nonexistent document leaves the views as they were and only logs.
                if (snapshot != null && snapshot.exists()) {
                    // Glide.with(this) ties the load to this activity's lifecycle.
                    Glide.with(this)
                        .load(snapshot.data!!.get("IMAGEN"))
                        .into(imagen)

                    // A missing field casts to null, which leaves the TextView empty.
                    nombre.text =
                        snapshot.data!!.get("NOMBRE") as String?
                    detalle.text =
                        snapshot.data!!.get("DETALLE") as String?
                } else {
                    Log.e("TAG", "Current data: null")
                }
            }
        } catch (e: Exception) {
            Snackbar.make(findViewById(android.R.id.content), "Error al consultar, Error: $e", Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Listeners are removed before super.onDestroy so Firestore stops delivering snapshots first.
     */
    override fun onDestroy() {
        registroCapitulos?.remove()
        registroManga?.remove()
        super.onDestroy()
    }

}
