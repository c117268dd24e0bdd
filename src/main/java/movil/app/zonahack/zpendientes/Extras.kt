/*
 * Fills a grid with menu entries read live from the Firestore collection MENU, keeping only
 * documents whose ESTADO1 field equals true. The snapshot listener registered in onCreate fires
 * once with the current results and again after every change. Each time it maps every document to
 * a MenuObj and installs a new AdapterViewMenuPrime on the grid.
 */
package movil.app.zonahack.zpendientes

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.adaptadores.AdapterViewMenuPrime
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.databinding.ActivityExtrasBinding

/**
 * The "more options" screen: a grid of the MENU documents marked ESTADO1 == true, shown and opened
 * like the main menu's grid.
 */
class Extras : AppCompatActivity() {
    private lateinit var binding: ActivityExtrasBinding
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExtrasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each snapshot rebuilds the whole list and replaces the adapter.
        db.collection("MENU").whereEqualTo("ESTADO1", true)
            .addSnapshotListener { queryDocumentSnapshots, e ->
                if (e != null) {
                    // After a listener error the grid keeps whatever adapter it had before.
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }
                val lista = ArrayList<MenuObj>()
                if (queryDocumentSnapshots != null) {
                    for (doc in queryDocumentSnapshots) {
                        val menuObj = MenuObj()
                        // A missing field reads as null, and Kotlin's toString on null yields the
                        // text null, so an entry without NOMBRE shows the word null instead of
                        // failing.
                        menuObj.nombre = doc.data["NOMBRE"].toString()
                        menuObj.imagen = doc.data["IMAGENBANER"].toString()
                        menuObj.id = doc.id
                        menuObj.url = doc.data["URL"].toString()
                        menuObj.submenu = doc.data["SUBMENU"].toString()
                        menuObj.tipo = doc.data["TIPO"].toString()
                        menuObj.setPublicidad(doc.data["PUBLICIDAD"].toString())
                        lista.add(menuObj)
                    }
                }
                binding.asdasdasd.adapter = AdapterViewMenuPrime(applicationContext, lista)
            }
    }
}
