/*
 * Full-screen list of the matches for one group chosen by the caller. The intent's "nombre" extra
 * supplies both the ESTADO value to query and the header text, and the "imagen" extra supplies the
 * header picture. A Firestore snapshot listener rebuilds the GridView adapter from the matching
 * documents on every change. onDestroy removes the listener.
 */
package movil.app.zonahack.MUNDIAL.ui.main

import android.os.Bundle
import android.util.Log
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterMUNDIALMENUPRUEBA
import movil.app.zonahack.adaptadores.MenuObj

class TodosPartidos : AppCompatActivity() {
    /**
     * Kept so onDestroy can stop the subscription; until then every change in the matching
     * documents triggers a rebuild.
     */
    private var registro: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todos_partidos2)

        val imagenGrupo = findViewById<ImageView>(R.id.imageView3);
        val db = FirebaseFirestore.getInstance()
        // The same string filters the query and labels the screen, so the header always names the
        // group being listed.
        val grupo = intent.getStringExtra("nombre")
        val imagen = intent.getStringExtra("imagen")
        intent.getStringExtra("grupo")

        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(imagen).into(imagenGrupo);
        // The query shape is the same as in the tab fragments, but the ESTADO value comes from the
        // intent, so one activity can serve any group.
        registro = db.collection("00MUNDIALPARTIDOS").whereEqualTo("ESTADO", grupo).whereEqualTo("ESTADO1", "N").addSnapshotListener { value, e ->
            if (e != null) {
                Log.w("SEGFUNO", "Listen failed.", e)
                return@addSnapshotListener
            }
            val lista = findViewById<GridView>(R.id.listapartidos)
            val textoGrupo = findViewById <TextView>(R.id.TEXTOGRUPO)
            // The header text is set on every successful snapshot, including one with no
            // documents.
            textoGrupo.setText(grupo)
            val ArrayMenu = ArrayList<MenuObj>()
            var Publicidad: String = ""
            if (value != null) {
                for (document in value) {
                    val info = MenuObj()
                    // A missing field arrives as null and is stored as the text "null" by Kotlin's
                    // toString.
                    info.nombre = document.data.get("NOMBRE").toString()
                    info.imagen = document.data.get("IMAGEN").toString()
                    info.detalle = document.data.get("DETALLE").toString()
                    info.detalle2 = document.data.get("DETALLE2").toString()
                    info.detalle3 = document.data.get("DETALLE3").toString()
                    info.detalle4 = document.data.get("DETALLE4").toString()
                    info.id = document.id
                    info.url= document.data.get("URL").toString()
                    info.submenu= document.data.get("SUBMENU").toString()
                    info.fecha= document.data.get("FECHA").toString()
                    info.tipo= document.data.get("TIPO").toString()
                    info.imagenBaner = document.data.get("IMAGENBANER").toString()
                    info.publicidad = Publicidad

                    ArrayMenu.add(info)
                }
            }
            // The activity itself serves as the adapter's context, and each snapshot installs a
            // fresh adapter over the full list.
            lista.adapter = AdapterMUNDIALMENUPRUEBA(this, ArrayMenu)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed in onDestroy because the activity's views last its whole lifetime.
        registro?.remove()
    }
}
