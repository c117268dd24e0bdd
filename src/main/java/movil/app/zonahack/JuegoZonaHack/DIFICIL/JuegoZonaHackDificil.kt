/*
 * Shows the first hard-level screen, where the signed-in user's coin total from Firestore is
 * displayed live and taps on the clock or the lips set only the on-screen total to zero. onCreate
 * binds the views, then usuarios attaches a snapshot listener that keeps CoinUsuario and puntos in
 * step with the user's USUARIOS document. onDestroy removes that listener. A long press on the
 * clock opens NivelDificil2 and closes this screen.
 */
package movil.app.zonahack.JuegoZonaHack.DIFICIL

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import movil.app.zonahack.R
import pl.droidsonroids.gif.GifImageView

class JuegoZonaHackDificil : AppCompatActivity() {


    var currentUser = FirebaseAuth.getInstance().currentUser
    var db = FirebaseFirestore.getInstance()

    var CoinUsuario: TextView? = null
    var puntos: Long = 0
    private var registroUsuario: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juego_zona_hack_dificil)



        val  Caballo1 = findViewById<GifImageView>(R.id.gifImageView)
        val  relog1 = findViewById<GifImageView>(R.id.relog1)
        val  labio = findViewById<GifImageView>(R.id.labio)

        val  messi1 = findViewById<EditText>(R.id.editText9)


        val  textotitulo = findViewById<TextView>(R.id.textotitulo)
        val  imagenprinci = findViewById<TextView>(R.id.imagenprinci)


        // Assigned before usuarios() runs, so the listener's safe calls find the view when
        // snapshots arrive.
        CoinUsuario = findViewById(R.id.mispuntos1)

        usuarios()
        relog1.setOnClickListener {
            Toast.makeText(this, "PERDISTE TODO LOS PUNTOS", Toast.LENGTH_LONG).show()
            // Only the displayed text changes; COINS in Firestore keeps its value, and the next
            // snapshot replaces this text with the stored total.
            CoinUsuario!!.setText("0 PUNTOS")
        }
        labio.setOnClickListener {
            // The penalty shows only when the field is empty; any typed text makes the tap do
            // nothing.
            if (messi1.text.toString() == ""){
                Toast.makeText(this, "PERDISTE TODO LOS PUNTOS", Toast.LENGTH_LONG).show()
                CoinUsuario!!.setText("0 PUNTOS")
            }
        }


        // Una pulsación larga sobre el reloj pasa al siguiente nivel
        relog1.setOnLongClickListener {
            val intent = Intent(this, NivelDificil2::class.java)
            startActivity(intent)
            // finish takes this screen off the back stack, so Back from the next level does not
            // return here.
            finish()
            true
        }

        
    }

    private fun niveldificil(i:Int){
        db.collection("USUARIOS")
            .document(currentUser!!.uid)
            .update("NIVELDIFICIL", i)
    }

    /**
     * Stores puntos minus i, so the result depends on the last total the listener saw; with puntos
     * 20, restar(5) writes 15.
     */
    private fun restar(i:Int){
        db.collection("USUARIOS")
                .document(currentUser!!.uid)
                .update("COINS", puntos - i)


    }


    private fun usuarios(){
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {

                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                // A document without COINS shows a bare "0" and leaves puntos at its previous
                // value.
                if (snapshot["COINS"] == null) {
                    CoinUsuario?.setText("0")
                } else {
                    CoinUsuario?.setText("Mis Puntos: " + snapshot["COINS"].toString())
                    puntos = snapshot["COINS"] as Long
                }



            }
        }
    }

    override fun onDestroy() {
        // Removing the registration stops later snapshots from writing into this finished
        // activity's views.
        registroUsuario?.remove()
        super.onDestroy()
    }
}
