/*
 * Runs the second hard level. A sound starts, and a tap on either the yes or the no button shows
 * the GIF and takes 5 coins from the user's stored COINS. usuarios keeps CoinUsuario and puntos
 * updated from the user's Firestore document through a snapshot listener, which onDestroy removes.
 * A long press on either button opens NivelDificil3 and closes this screen instead.
 */
package movil.app.zonahack.JuegoZonaHack.DIFICIL

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import movil.app.zonahack.R
import pl.droidsonroids.gif.GifImageView

class NivelDificil2 : AppCompatActivity() {

    var currentUser = FirebaseAuth.getInstance().currentUser
    var db = FirebaseFirestore.getInstance()
    var CoinUsuario: TextView? = null
    var puntos: Long = 0
    private var registroUsuario: ListenerRegistration? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nivel_dificil2)

       val btnno = findViewById<Button>(R.id.btnno)
       val personadentro = findViewById<TextView>(R.id.textView2)
        CoinUsuario = findViewById(R.id.mispuntos123)
        val btnsi = findViewById<Button>(R.id.btnsi)
        val gifImageView = findViewById<GifImageView>(R.id.gifImageView)

        // MediaPlayer.create returns a prepared player for the raw resource, so start can follow
        // at once.
        val player = MediaPlayer.create(this, R.raw.mk2)
        player.start()
        // Both answers have the same effect; no short tap is the right one.
        btnno.setOnClickListener {
            gifImageView.visibility = View.VISIBLE
            restar(5)
        }

        btnsi.setOnClickListener {

            gifImageView.visibility = View.VISIBLE
            // Each tap subtracts again, so three taps take 15 coins.
            restar(5)

        }


        // Una pulsación larga en cualquiera de los botones pasa al siguiente nivel
        btnsi.setOnLongClickListener {
            val intent = Intent(this, NivelDificil3::class.java)
            startActivity(intent)
            finish()
            true
        }


        btnno.setOnLongClickListener {
            val intent = Intent(this, NivelDificil3::class.java)
            startActivity(intent)
            finish()
            true
        }

        usuarios()

    }


    private fun restar(i:Int){
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        // The stored total is read first, so a tap before the first snapshot subtracts from it too.
        docRef.get().addOnSuccessListener { document ->
            docRef.update("COINS", (document.getLong("COINS") ?: 0) - i)
        }


    }

    @SuppressLint("SetTextI18n")
    private fun usuarios(){
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {

                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                if (snapshot["COINS"] == null) {
                    CoinUsuario?.text = "0"
                } else {
                    CoinUsuario?.text = "Mis Puntos: " + snapshot["COINS"].toString()
                    // restar fetches the document itself, so puntos is only a copy of the last
                    // total seen here.
                    puntos = snapshot["COINS"] as Long
                }



            }
        }
    }

    override fun onDestroy() {
        // Stops snapshots once the screen is gone, so the listener no longer updates CoinUsuario.
        registroUsuario?.remove()
        super.onDestroy()
    }

}
