/*
 * Shows up to ten active game items from Firestore in a grid. The items are either all of them or
 * those of one submenu, chosen by the "categoria" intent extra. onCreate reads the extra and
 * starts one of two live queries. Both callbacks turn each snapshot into parallel arrays and give
 * them to a new AdapterViewJuego. The listener handle is kept in registroJuegos and detached in
 * onDestroy. Without the extra no query runs and the grid stays empty.
 */
package movil.app.zonahack.juegos

import android.os.Bundle
import android.util.Log
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterViewJuego

class TodosJuegos : AppCompatActivity() {
    var storage:FirebaseStorage= FirebaseStorage.getInstance()
    var db:FirebaseFirestore= FirebaseFirestore.getInstance()
    /**
     * At most one query starts per activity instance, so a single handle is enough.
     */
    private var registroJuegos: ListenerRegistration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todos_juegos)

        val extras = intent.extras
        val categoria = extras?.getString("categoria")


        if (categoria == "TODOS") {
            todos()
        }else{
            if (categoria != null) {
                categ(categoria)
            }
        }


    }
    fun todos(){
        // Matches documents whose MENU is aJuegos and whose ESTADO is A, capped at 10. Every
        // change to the results runs the callback again and replaces the grid's adapter.
        registroJuegos = db.collection("ITEMS").whereEqualTo("MENU","aJuegos").whereEqualTo("ESTADO","A").limit(10)
            .addSnapshotListener { docs, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }

                // The grid is looked up on each callback; setContentView in onCreate has already
                // run by then.
                var grid: GridView =findViewById(R.id.gridview)
                // These four arrays run in parallel, so index i of each describes the same
                // document. Their order must match AdapterViewJuego's parameters: nombre,
                // identificador, banner, url.
                var nombre:Array<String?> = arrayOfNulls<String>(docs!!.size())
                var banner:Array<String?> = arrayOfNulls<String>(docs.size())
                var identificador:Array<String?> = arrayOfNulls<String>(docs.size())
                var url:Array<String?> = arrayOfNulls<String>(docs.size())
                // indice goes up by one for each document, so the arrays fill exactly: a snapshot
                // of 4 documents writes indices 0 to 3.
                var indice=0
                for (doc in docs) {
                    nombre[indice] = doc.data.get("NOMBRE").toString()
                    banner[indice] = doc.data.get("IMAGENBANER").toString()
                    // The identifier is the Firestore document id, not a field inside the
                    // document.
                    identificador[indice] = doc.id
                    url[indice] = doc.data.get("URL").toString()
                    indice++

                }
                var adapter= AdapterViewJuego(applicationContext,nombre,identificador,banner,url)
                grid.adapter= adapter
            }
    }
    fun categ(categoria:String){
        registroJuegos = db.collection("ITEMS").whereEqualTo("MENU","aJuegos").whereEqualTo("ESTADO","A").whereEqualTo("SUBMENU",categoria).limit(10)

            .addSnapshotListener { docs, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }

                var grid: GridView =findViewById(R.id.gridview)
                var nombre:Array<String?> = arrayOfNulls<String>(docs!!.size())
                var banner:Array<String?> = arrayOfNulls<String>(docs.size())

                var identificador:Array<String?> = arrayOfNulls<String>(docs.size())
                var url:Array<String?> = arrayOfNulls<String>(docs.size())

                var indice=0
                for (doc in docs) {
                    nombre[indice] = doc.data.get("NOMBRE").toString()
                    banner[indice] = doc.data.get("IMAGENBANER").toString()
                    identificador[indice] = doc.id
                    url[indice] = doc.data.get("URL").toString()
                    indice++

                }
                var adapter= AdapterViewJuego(applicationContext,nombre,identificador,banner,url)
                grid.adapter= adapter
            }
    }

    override fun onDestroy() {
        // Removing the listener ends the live query when the activity is destroyed.
        registroJuegos?.remove()
        super.onDestroy()
    }
}
