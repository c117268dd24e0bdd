/*
 * Starts a fixed HLS stream in a VideoView as soon as the screen is created, then fills a grid
 * from Firestore ITEMS documents whose MENU field equals cPaginasTv. Each snapshot is mapped to
 * MenuObj values, which are handed to AdapterReproductor together with that same VideoView. The
 * listener registration is kept so that onDestroy can detach it.
 */
package movil.app.zonahack.reproductores

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.GridView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.MenuObj

class ReprodutorTvKotlin : AppCompatActivity() {
    var db = FirebaseFirestore.getInstance()
    /** The channels' listener, removed when the screen is destroyed. */
    private var canalesListener: ListenerRegistration? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reprodutor_tv_kotlin)
        val videoView = findViewById<VideoView>(R.id.videoView)
        val path = "https://siloh-latam-aka.plutotv.net/lilo/production/GranHermano/J8473924d9c83s484758d9485603s8/master_5.m3u8"
        videoView.setVideoURI(Uri.parse(path))

        videoView.requestFocus()
        // Playback starts right away and does not wait for the channel query, so the stream plays
        // even if Firestore fails.
        videoView.start()

        cargarCanales()
    }
    /**
     * The listener fires once with the current results and again after each change to matching
     * documents until onDestroy removes it. Each time, the grid adapter is rebuilt from scratch.
     */
    fun cargarCanales(){
        canalesListener = db.collection("ITEMS")
            .whereEqualTo("MENU", "cPaginasTv")
            .addSnapshotListener { value, e ->
                if (e != null) {
                    // On a listener error the grid keeps whatever adapter it was last given.
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }

                val gridViewprueba10 = findViewById<GridView>(R.id.gridprueba10)
                val canales = ArrayList<MenuObj>()
                value?.let {
                    for (doc in it) {
                        var canal = MenuObj()
                        // Calling toString on a missing field gives the text "null" rather than
                        // throwing, so every setter always receives a non-null string.
                        canal.setNombre(doc.data["NOMBRE"].toString())
                        canal.setImagen(doc.data["IMAGENBANER"].toString())
                        canal.setId(doc.id)
                        canal.setUrl(doc.data["URL"].toString())
                        canal.setSubmenu(doc.data["SUBMENU"].toString())
                        canal.setTipo(doc.data["TIPO"].toString())
                        canales.add(canal)
                    }
                }

                // A null or empty snapshot still installs an adapter over an empty list, which
                // clears the grid.
                gridViewprueba10.adapter = AdapterReproductor(applicationContext, canales, findViewById(R.id.videoView))

            }
    }

    override fun onDestroy() {
        super.onDestroy()
        canalesListener?.remove()
    }
}
