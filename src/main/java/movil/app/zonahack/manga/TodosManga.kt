/*
 * Shows the documents of the MANGA Firestore collection as a three-column grid. A snapshot
 * listener registered in onCreate turns each snapshot into a list of four-string rows (name,
 * image, document id, URL) and hands that list to a new adapter. onDestroy removes the
 * registration so the listener stops once the screen is destroyed.
 */
package movil.app.zonahack.manga

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdaptadorReciclerManga

class TodosManga : AppCompatActivity() {
    var listaDatos: ArrayList<MANGAOBJ>? = null
    var storage = FirebaseStorage.getInstance()
    var db = FirebaseFirestore.getInstance()
    private var registroMangas: ListenerRegistration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todos_manga)
        val extras = intent.extras
        extras?.getString("categoria")
        val grid = findViewById<RecyclerView>(R.id.gridview)
        grid.layoutManager = GridLayoutManager(this, 3)
        var datos: ArrayList<Array<String?>>? = null
        registroMangas = db.collection("MANGA").addSnapshotListener { value, e ->
            if (e != null) {
                // On a listener error the grid keeps whatever adapter the previous snapshot
                // produced.
                return@addSnapshotListener
            }
            datos = ArrayList()
            for (doc in value!!) {
                val row = arrayOfNulls<String>(4)
                // Calling toString() on a missing field stores the text "null" rather than a null
                // entry, and the same holds for rows 1 and 3.
                row[0] = doc.getString("NOMBRE").toString()
                row[1] = doc.getString("IMAGEN").toString()
                row[2] = doc.getId()
                row[3] = doc.getString("URL").toString()
                datos!!.add(row)
            }
            // A fresh adapter is built for every snapshot instead of updating the existing one.
            grid.adapter = AdaptadorReciclerManga(datos, this, this)
        }
    }

    override fun onDestroy() {
        registroMangas?.remove()
        super.onDestroy()
    }
}
