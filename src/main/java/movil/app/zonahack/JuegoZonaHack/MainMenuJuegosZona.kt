/*
 * Shows the signed-in user's coin balance and opens the casino menu, the prize screen and the two
 * game modes. In onCreate the coin label is bound first, and then usuarios() attaches a Firestore
 * snapshot listener that keeps that label current. Next comes a one-off query for active button
 * documents, which sets boton05's label and gives boton03 and boton05 their click handlers. The
 * snapshot listener is kept in registroUsuario and detached in onDestroy. A signed-in user is
 * required, because usuarios() dereferences currentUser with !!.
 */
package movil.app.zonahack.JuegoZonaHack

import android.content.ContentValues
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

import java.text.Collator

import movil.app.zonahack.JuegoZonaHack.DIFICIL.JuegoZonaHackDificil
import movil.app.zonahack.JuegoZonaHack.FACIL.JuegoZonaHack
import movil.app.zonahack.R
import movil.app.zonahack.perfilusuarios.PREMIOS

class MainMenuJuegosZona: AppCompatActivity(){

    /**
     * Bound in onCreate before usuarios() runs, since the snapshot callback writes into this view
     * through !!.
     */
    var coinUsuario : TextView? = null
    private var wvnavegador: WebView? = null
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Held only so onDestroy can detach the listener and stop updates to a destroyed screen.
     */
    private var registroUsuario: ListenerRegistration? = null
    /**
     * Captured once when the activity is constructed, so it does not follow later sign-in or
     * sign-out changes.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_menu_juegos_zona)

        val textfacil1 =findViewById<TextView>(R.id.textfacil1)
        val textdificil1 =findViewById<TextView>(R.id.textdificil1)
        coinUsuario =findViewById(R.id.textollaves)

        val boton05=findViewById<Button>(R.id.boton05)
        val collator = Collator.getInstance()

        val boton03=findViewById<Button>(R.id.boton03)

        // This call must come after coinUsuario is bound, because Firestore may deliver the first
        // snapshot right away.
        usuarios()
        // The query is asynchronous. boton03 and boton05 do nothing until it succeeds, and they
        // stay inert if no document has ESTADO true. If several documents match, the handlers are
        // replaced on each pass and boton05 ends with the last document's NOMBRE.
        val collection = Firebase.firestore.collection("JUEGOZONA").document("BOTONES")
            .collection("0000").whereEqualTo("ESTADO",true).get()

            .addOnSuccessListener { result->
                for (document in result){
                    boton03.setOnClickListener {
                        val intent = Intent(this, MenuCasino::class.java)
                        // NEW_TASK is set only on these two launches and not on the game launches
                        // below.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)

                    }
                    boton05.text=document.data["NOMBRE"].toString()
                    boton05.setOnClickListener {
                        val intent = Intent(this, PREMIOS::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }

                }
            }
            .addOnFailureListener { exception ->
                Log.w(ContentValues.TAG, "Error getting documents.", exception)
            }


        // The sound is started and the game is launched straight away, without waiting for the
        // sound to finish.
        textfacil1.setOnClickListener(){
            val mp = MediaPlayer.create(this,R.raw.mariotuberia)
            mp.start()
            val intent =Intent(this,JuegoZonaHack::class.java)

            startActivity(intent)

        }

        textdificil1.setOnClickListener(){
            val mp = MediaPlayer.create(this,R.raw.mk1)
            mp.start()
            val intent =Intent(this,JuegoZonaHackDificil::class.java)

            startActivity(intent)

        }



    }

    private fun sumar( cantidadpuntos: Int) {
        if(currentUser != null) {

            val docRef =db.collection("USUARIOS").document(currentUser!!.uid)
            docRef.get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val document = task.result

                    if (document!!.exists()) {
                        var puntosActuales = 0
                        if (document.get("COINS") == null) {
                            puntosActuales = 0
                        } else {
                            puntosActuales = document.get("COINS").toString().toInt()
                        }
                        db.collection("USUARIOS").document(currentUser!!.uid).update("COINS",puntosActuales+ cantidadpuntos)
                        db.collection("USUARIOS").document(currentUser!!.uid).update("FECHACOIN",FieldValue.serverTimestamp())
                    } else {
                        Toast.makeText(applicationContext, "No se encuentra registrado", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(applicationContext, "Error al leer registro", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    private fun usuarios(){
        //referencias
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        // The listener fires once with the current document and then again on every change. On an
        // error it returns early, so the label keeps its previous text.
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {return@addSnapshotListener }
            if (snapshot != null && snapshot.exists()) {
                // A missing COINS field shows a bare "0". A value such as 150 shows "Mis Puntos :
                // 150".
                if (snapshot.get("COINS") == null) {
                    coinUsuario!!.text = "0"
                } else {
                    coinUsuario!!.text = "Mis Puntos : " + snapshot.get("COINS").toString()
                }
            }

        }


    }

    /**
     * The listener is removed before super.onDestroy() so no late snapshot touches views that are
     * being torn down.
     */
    override fun onDestroy() {
        registroUsuario?.remove()
        super.onDestroy()
    }
}
