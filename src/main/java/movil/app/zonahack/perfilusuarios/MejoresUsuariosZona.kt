/*
 * Shows a live leaderboard of the 15 users with the most COINS in a GridView. A snapshot listener
 * on the ordered, limited query rebuilds the whole list and sets a new adapter on every change,
 * and onDestroy detaches it.
 */
package movil.app.zonahack.perfilusuarios

import android.os.Bundle
import android.util.Log
import android.widget.GridView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterViewUsuariosZona
import movil.app.zonahack.adaptadores.MenuObj

class MejoresUsuariosZona : AppCompatActivity() {
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var registro: ListenerRegistration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mejores_usuarios_zona)
        todos()
    }

    fun todos() {
        val gridusuarios = findViewById<GridView>(R.id.gridusuarios)
        // orderBy on COINS leaves out users whose document has no COINS field, and limit keeps
        // only the top 15.
        val consulta = db.collection("USUARIOS").orderBy("COINS", Query.Direction.DESCENDING).limit(15)
        registro = consulta.addSnapshotListener { snapshots, e ->
            if (e != null) {
                Log.w("SEGFUNO", "Listen failed.", e)
                return@addSnapshotListener
            }
            val listausuario: MutableList<MenuObj> = ArrayList()
            var mg: MenuObj? = null
            var nombre = ""
            var nombrerunner = ""
            if (snapshots != null) {
                var i = 0
                for (documento in snapshots) {
                    mg = MenuObj()
                    mg.setNombre(documento.data["NOMBRE"].toString())
                    mg.setDetalle(
                        (documento.data["COINS"] as Long).toString()
                    )

                    // The rank index starts at 0 for the user with the most coins, because the
                    // query order is kept.
                    mg.setPuntos(i)
                    listausuario.add(mg)
                    i = i + 1
                }
            }
            // A new adapter is created on every snapshot, including the first one.
            gridusuarios.adapter = AdapterViewUsuariosZona(applicationContext, listausuario)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        registro?.remove()
    }
}
