/*
 * Builds a home screen of four horizontal lists fed live from the Firestore "MANGA" collection:
 * the 15 newest by FECHA, plus up to 10 MANGA, 10 COMICS and 15 LIBROS entries filtered on TIPO.
 * Each loader sets a horizontal layout manager on its RecyclerView and attaches a snapshot
 * listener. Every listener registration is stored in registros, and onDestroy detaches them all.
 * Each snapshot rebuilds the whole row list and installs a fresh adapter rather than updating the
 * existing one.
 */
package movil.app.zonahack.manga

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorReciclerManga

class MangasInicio : AppCompatActivity() {

    private var listaDatos: ArrayList<Array<Array<String>>>? = null
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Holds the registration from every query this screen listens to; a new loader must add its
     * registration here or its listener outlives the activity.
     */
    private val registros = ArrayList<ListenerRegistration>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mangas_inicio)
        val recyclerviewmanga = findViewById<RecyclerView>(R.id.recyclerviewmanga)
        val recyclerviewcomic = findViewById<RecyclerView>(R.id.recyclerviewcomic)
        val txtclasico = findViewById<TextView>(R.id.textoclasico)
        val recyclerviewlibros = findViewById<RecyclerView>(R.id.recyclerviewlibros)

        // The loaders are independent and their results arrive asynchronously, so any row may fill
        // first.
        Cargar()
        RecyclerManga()
        RecyclerComics()
        RecyclerLibros()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops Firestore from delivering snapshots that would
        // set adapters on views of a finished activity.
        registros.forEach { it.remove() }
        super.onDestroy()
    }
    private fun RecyclerLibros() {
        val recyclerviewlibros = findViewById<RecyclerView>(R.id.recyclerviewlibros)
        recyclerviewlibros.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // With only an equality filter and no orderBy, Firestore returns matches in document-id
        // order, capped here at 15.
        val source = db.collection("MANGA").whereEqualTo("TIPO","LIBROS").limit(15)
        registros += source.addSnapshotListener { snapshot, e ->
            if (e != null) {

            } else {
                // Each row is [name, image, document id]; a missing field makes getString return
                // null, and null.toString() yields the text "null", so every slot holds a non-null
                // string.
                var strDatos = ArrayList<Array<String?>>()
                for (document in snapshot!!) {
                    strDatos.add(
                        arrayOf(
                            document.getString("NOMBRE").toString(),
                            document.getString("IMAGEN").toString(),
                            document.id
                        )
                    )
                }
                // A new adapter is created on every snapshot, so any change to a matching document
                // redraws the whole row.
                recyclerviewlibros.adapter =  AdaptadorReciclerManga(strDatos,this,null)
            }
        }
    }
    private fun RecyclerComics() {
        val recyclerviewcomic = findViewById<RecyclerView>(R.id.recyclerviewcomic)
        recyclerviewcomic.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Same row shape as the books list, but capped at 10 COMICS documents.
        val source = db.collection("MANGA").whereEqualTo("TIPO","COMICS").limit(10)
        registros += source.addSnapshotListener { snapshot, e ->
            if (e != null) {

            } else {
                var strDatos = ArrayList<Array<String?>>()
                for (document in snapshot!!) {
                    strDatos.add(
                        arrayOf(
                            document.getString("NOMBRE").toString(),
                            document.getString("IMAGEN").toString(),
                            document.id
                        )
                    )
                }
                recyclerviewcomic.adapter =  AdaptadorReciclerManga(strDatos,this,null)
            }
        }
    }

    private fun RecyclerManga() {
        val recyclerviewmanga = findViewById<RecyclerView>(R.id.recyclerviewmanga)
        recyclerviewmanga.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Same row shape again, limited to 10 documents whose TIPO is MANGA.
        val source = db.collection("MANGA").whereEqualTo("TIPO","MANGA").limit(10)
        registros += source.addSnapshotListener { snapshot, e ->
            if (e != null) {

            } else {
                var strDatos = ArrayList<Array<String?>>()
                for (document in snapshot!!) {
                    strDatos.add(
                        arrayOf(
                            document.getString("NOMBRE").toString(),
                            document.getString("IMAGEN").toString(),
                            document.id
                        )
                    )
                }
                recyclerviewmanga.adapter =  AdaptadorReciclerManga(strDatos,this,null)
            }
        }
    }

    fun Cargar() {
        val recyclerviewrecomendados = findViewById<RecyclerView>(R.id.recyclerviewrecomendados)
        recyclerviewrecomendados.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Ordering by FECHA descending gives the 15 most recent entries; Firestore leaves out
        // documents that have no FECHA field at all.
        val source = db.collection("MANGA").orderBy("FECHA", Query.Direction.DESCENDING).limit(15)
        registros += source.addSnapshotListener { snapshot, e ->
            if (e != null) {

            } else {
                var listaDatos = ArrayList<MANGAOBJ>()
                for (document in snapshot!!) {
                    // Values come from the raw data map, so each is whatever type is stored;
                    // toString turns them into text, and an absent key becomes "null".
                    val nombre = document.data["NOMBRE"]
                    val detalle = document.data["DETALLE"]
                    val txtextra = document.data["TXTEXTRA"]
                    val imagen = document.data["IMAGEN"]
                    val url = document.data["URL"]
                    val fecha = document.data["FECHA"]
                    val nota = MANGAOBJ()
                    nota.nombre = nombre.toString()
                    nota.detalle = detalle.toString()
                    nota.txtextra = txtextra.toString()
                    nota.imagen = imagen.toString()
                    nota.url = url.toString()
                    nota.fecha = fecha.toString()
                    nota.id = document.id
                    listaDatos.add(nota)
                }
                // Receives both the application context and this activity, so the adapter has an
                // application-wide context as well as the screen itself.
                recyclerviewrecomendados.adapter =
                    AdaptadorMangaInicio(listaDatos, applicationContext,this)
            }
        }
    }
}
