/*
 * Lists the 20 most recent purchases from TODASLASCOMPRAS, newest first by FECHACOMPRAPRIME.
 * onCreate gives the RecyclerView a vertical LinearLayoutManager, then cargarStore runs a single
 * query with no live listener. When it succeeds, each document with a timestamp becomes a
 * Storecompras holding a formatted date, user and purchase, and the list is handed to a new
 * StoreAdapter123.
 */
package movil.app.zonahack.perfilusuarios

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.text.SimpleDateFormat
import java.util.Date

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.Storecompras
import movil.app.zonahack.manga.MANGAOBJ

class TodosLosPremios : AppCompatActivity() {


    var listaDatos: ArrayList<MANGAOBJ>? = null
    private var adapter: StoreAdapter123? = null
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todos_los_premios)
        val grid = findViewById<RecyclerView>(R.id.gridpremios)
        findViewById<RecyclerView>(R.id.gridpremios).layoutManager=LinearLayoutManager(this)
        cargarStore()
    }
    // Define la función para cargar datos desde Firestore
    private fun cargarStore() {
        val grid = findViewById<RecyclerView>(R.id.gridpremios)
        // A one-time get, so purchases made while the screen is open do not appear until the
        // activity is created again.
        db.collection("TODASLASCOMPRAS")
            .orderBy("FECHACOMPRAPRIME", Query.Direction.DESCENDING)
            .limit(20)
            .get()
            .addOnSuccessListener { documents ->
                val storeList = mutableListOf<Storecompras>()
                for (document in documents) {
                    val nombre = document.getString("USUARIO")

                    val detalle = document.getString("COMPRA")
                    val fecha = document.getTimestamp("FECHACOMPRAPRIME")
                    // Documents without a FECHACOMPRAPRIME timestamp are skipped, so fewer than 20
                    // rows can show.
                    if (fecha != null) {
                        val date: Date = fecha.toDate()
                        // Uses the device's default locale and time zone, rendering a two-digit
                        // day and month, a four-digit year and a 24-hour time.
                        val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
                        val formattedDate = dateFormat.format(date)
                        // The last two constructor arguments are the same constants for every row,
                        // and StoreAdapter123 only reads the name, detail and date.
                        val item = Storecompras(formattedDate.toString(), nombre, detalle, 1.0, "")

                        Log.e("asdasjd",nombre.toString())

                        storeList.add(item)
                    }

                }
                // Passes this activity as the context, which StoreAdapter123's constructor
                // requires.
                adapter = StoreAdapter123(this, storeList)
                grid.adapter = adapter
            }
            .addOnFailureListener { exception ->
            }
    }

}
