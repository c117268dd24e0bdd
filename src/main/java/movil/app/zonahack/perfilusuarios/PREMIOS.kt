/*
 * Prize store screen that shows the user's live point balance above a list of redeemable prizes. A
 * snapshot listener on the user's USUARIOS document keeps the balance label current, and onDestroy
 * detaches it. The prize list comes from a single fetch of JUEGOZONA/PREMIOS/IMAGENES ordered by
 * PUNTOS from lowest to highest. The results are filtered down to active entries and pushed into
 * an adapter that was created empty in onCreate.
 */
package movil.app.zonahack.perfilusuarios

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.Store
import movil.app.zonahack.adaptadores.StoreAdapter
import movil.app.zonahack.manga.MANGAOBJ

class PREMIOS : AppCompatActivity() {
    /**
     * Must be assigned in onCreate before cargarStore, because its success callback writes into
     * it.
     */
    private lateinit var adapter: StoreAdapter;
    var db: FirebaseFirestore = FirebaseFirestore.getInstance();
    var CoinUsuario: TextView? = null;
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser;
    var listaDatos: ArrayList<MANGAOBJ>? = null;
    private var registroUsuario: ListenerRegistration? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premios)
        val recyclerview = findViewById<RecyclerView>(R.id.gridpremios);
        CoinUsuario = findViewById(R.id.mispuntosreg);
        usuarios()
        recyclerview.layoutManager = LinearLayoutManager(this);
        // Starts empty so the RecyclerView has an adapter while the query is still running.
        adapter = StoreAdapter(emptyList(), this);
        recyclerview.adapter = adapter
        cargarStore();

    }

    private fun usuarios() {
        val documentRef = db.collection("USUARIOS");
        val documentReferencia = documentRef.document(currentUser!!.uid);
        // Errors are ignored, and a missing document leaves the label as it was.
        registroUsuario = documentReferencia.addSnapshotListener() { documento, e ->
            if (e != null) {
                return@addSnapshotListener
            }

            if (documento != null && documento.exists()) {

                // A missing COINS field shows a plain "0", without the label text used in the
                // other branch.
                if(documento.get("COINS")==null){
                    CoinUsuario!!.text= "0";

                }else{
                    CoinUsuario!!.text= "Mis Puntos : " +  documento.get("COINS").toString() + " (cambia tus puntos por premios)";

                }

            }
        }


    }

    private fun cargarStore(){
        db.collection("JUEGOZONA").document("PREMIOS").collection("IMAGENES")
                .orderBy("PUNTOS", Query.Direction.ASCENDING)
                .get()
                .addOnSuccessListener { documentSnapshot ->
                    val listaStore: MutableList<Store> = ArrayList<Store>()
                    for (document in documentSnapshot) {
                        val imagen = document.getString("IMAGEN")
                        val nombre = document.getString("NOMBRE")
                        val detalle = document.getString("DETALLE")
                        // Read as a nullable Double, so a prize without PUNTOS still gets a Store
                        // with a null cost.
                        val puntos = document.getDouble("PUNTOS")
                        val estado=document.getString("ESTADO")
                        val id = document.id
                        // A Store is built for every document, but only active ones are kept, and
                        // their ascending PUNTOS order is preserved.
                        val premio = Store(imagen, nombre, detalle, puntos, id)
                        // only active prizes are listed
                        if(estado!=null && estado=="A"){
                            listaStore.add(premio)
                        }
                    }
                    // Replaces the list in one step and redraws everything; if the fetch fails,
                    // the list stays empty.
                    adapter.stores = listaStore
                    adapter.notifyDataSetChanged()
                }
                .addOnFailureListener {
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        registroUsuario?.remove()
    }
}
