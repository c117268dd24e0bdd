/*
 * An activity for one hard-level screen that plays a sound, shows the signed-in user's coin
 * balance live from Firestore, and turns taps on a set of images into coin spending. onCreate
 * starts the document listener in usuarios(), which keeps puntos and the coin label in step with
 * the user's USUARIOS document. Click handlers read puntos and write back through restar or
 * niveldificil. The image handlers are attached only after a tap on the toque layout while puntos
 * is at least 50. onDestroy detaches the listener.
 */
package movil.app.zonahack.JuegoZonaHack.DIFICIL

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import movil.app.zonahack.R

import pl.droidsonroids.gif.GifImageView

class NivelDificil3 : AppCompatActivity() {

    var CoinUsuario: TextView? = null
    /**
     * Last COINS value seen by the listener; it starts at 0, so every threshold check fails until
     * the first snapshot arrives.
     */
    var puntos = 0L

    /**
     * Read once when the activity is constructed; the later uses with !! throw if nobody is signed
     * in.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Kept so that onDestroy can stop the snapshot callbacks.
     */
    private var registroUsuario: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nivel_dificil3)

        MediaPlayer.create(this, R.raw.mk3).start()

        CoinUsuario = findViewById(R.id.mispuntos1)


        val relog1 = findViewById<GifImageView>(R.id.relog1)

        val labio = findViewById<GifImageView>(R.id.labio)

        val gifImageView16 = findViewById<GifImageView>(R.id.gifImageView16)
        val gifImageView15 = findViewById<GifImageView>(R.id.gifImageView15)
        val gifImageView13 = findViewById<GifImageView>(R.id.gifImageView13)
        val gifImageView12 = findViewById<GifImageView>(R.id.gifImageView12)
        val gifImageView11 = findViewById<GifImageView>(R.id.gifImageView11)
        val gifImageView10 = findViewById<GifImageView>(R.id.gifImageView10)
        val gifImageView9 = findViewById<GifImageView>(R.id.gifImageView9)
        val gifImageView7 = findViewById<GifImageView>(R.id.gifImageView7)
        val gifImageView6 = findViewById<GifImageView>(R.id.gifImageView6)
        val gifImageView4 = findViewById<GifImageView>(R.id.gifImageView4)
        val gifImageView2 = findViewById<GifImageView>(R.id.gifImageView2)
        val gifImageView = findViewById<GifImageView>(R.id.gifImageView)
        val editText9 = findViewById<EditText>(R.id.editText9)
        val toque = findViewById<LinearLayout>(R.id.toque)



        // puntos changes only through this listener, so it must be registered before the taps
        // below can pass their checks.
        usuarios()

            // Touching the layout arms the images once the player has at least 50 points
            toque.setOnClickListener {
                // Arming needs 50 points, but click() and labio need 1000. For example, with 600
                // coins the images become clickable, yet each tap only shows the not-enough toast.
                // Tapping toque again replaces the listeners rather than adding more.
                if (puntos >= 50L) {
                    gifImageView.setOnClickListener {
                        click()
                    }
                    gifImageView2.setOnClickListener {
                        click()
                    }
                    gifImageView4.setOnClickListener {
                        click()
                    }
                    gifImageView6.setOnClickListener {
                        click()
                    }
                    gifImageView7.setOnClickListener {
                        click()
                    }
                    gifImageView9.setOnClickListener {
                        click()
                    }
                    gifImageView10.setOnClickListener {
                        click()
                    }
                    gifImageView11.setOnClickListener {
                        click()
                    }
                    gifImageView12.setOnClickListener {
                        click()
                    }
                    gifImageView13.setOnClickListener {
                        click()
                    }
                    gifImageView15.setOnClickListener {
                        click()
                    }
                    gifImageView16.setOnClickListener {
                        click()
                    }
                    relog1.setOnClickListener {
                        click()
                    }
                    // This path deducts no coins. It opens NIVELDIFICILCUANDOGANA, stores level 4,
                    // and closes this screen.
                    labio.setOnClickListener {
                        if (puntos >= 1000L) {
                            startActivity(Intent(this, NIVELDIFICILCUANDOGANA::class.java))
                            niveldificil(4)
                            finish()
                        } else
                            Toast.makeText( this,"No Tienes Suficiente Puntos Para Jugar este MODO",Toast.LENGTH_SHORT
                            ).show()
                    }
                }
            }

    }

    /**
     * Writes i into the NIVELDIFICIL field of the current user's document; a Firestore update
     * fails if that document does not exist.
     */
    private fun niveldificil(i: Int) {
        val users = db.collection("USUARIOS")
        users.document(currentUser!!.uid).update("NIVELDIFICIL", i)
    }

    /**
     * With 1000 or more coins, it deducts 30 and shows the bad-luck toast. For example, 1200
     * becomes 1170 once the listener delivers the new document.
     */
    private fun click() {
        if (puntos >= 1000L) {
            restar( 30 )
            Toast.makeText( this,"MALA SURTE BRO! =(",Toast.LENGTH_LONG ).show()
        } else
            Toast.makeText(
                this,
                "No Tienes Suficiente Puntos Para Jugar este MODO",
                Toast.LENGTH_SHORT
            ).show()
    }


    private fun restar(i: Int) {
        val users = db.collection("USUARIOS")
        // The new balance comes from the locally cached puntos, which only refreshes when the
        // listener fires.
        users.document(currentUser!!.uid).update("COINS", puntos - i)

    }

    private fun usuarios() {
        val users = db.collection("USUARIOS")
        val dbusers = users.document(currentUser!!.uid)

        // Fires once with the current document and again after every change, including the writes
        // made by restar.
        registroUsuario = dbusers.addSnapshotListener { snapshot, e ->
            if (e != null) {
                // On a listener error, the label and puntos keep their previous values.
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                // A missing COINS field shows "0" but leaves puntos at whatever it held before.
                if (snapshot.get("COINS") == null) {
                    CoinUsuario?.text = "0"
                } else {
                    CoinUsuario?.text = "Mis Puntos: " + snapshot.get("COINS")
                    // Firestore returns stored integers as Long, which this cast relies on.
                    puntos = snapshot.get("COINS") as Long
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops snapshot callbacks from reaching this activity after it is destroyed.
        registroUsuario?.remove()
        super.onDestroy()
    }
}
