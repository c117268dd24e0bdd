/*
 * Shows the signed-in user's easy-mode level and sends the search button to the matching game
 * screen. On create, usuarios() attaches a live Firestore listener to the user's USUARIOS
 * document. That listener keeps minivelfacil and the level label up to date. The click handler
 * reads minivelfacil when it is tapped, so a tap before the first snapshot arrives does nothing.
 * The listener registration is kept so onDestroy can detach it, and a second button opens the
 * points shop.
 */
package movil.app.zonahack.JuegoZonaHack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.text.Collator
import movil.app.zonahack.JuegoZonaHack.FACIL.JuegoFacil2
import movil.app.zonahack.JuegoZonaHack.FACIL.JuegoFacil3
import movil.app.zonahack.JuegoZonaHack.FACIL.JuegoZonaHack
import movil.app.zonahack.R
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos

class ActivitySecret : AppCompatActivity() {
    var db: FirebaseFirestore
    var currentUser: FirebaseUser?
    var minivelfacil:Long?=null
    private var registroUsuario: ListenerRegistration? = null


    /**
     * Runs at construction, before onCreate; the user is read once here, so a later change of
     * sign-in is not seen by this activity.
     */
    init {
        db = FirebaseFirestore.getInstance()
        currentUser = FirebaseAuth.getInstance().currentUser

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_secret)
        val buscar = findViewById<Button>(R.id.botonbuscar)
        val buscar2 = findViewById<Button>(R.id.botonbuscar123)
        val editText = findViewById<EditText>(R.id.edittext)
        val textollaves = findViewById<TextView>(R.id.textollaves)

        val boton01 = findViewById<Button>(R.id.boton01)


        val collator = Collator.getInstance()
        // Must come after setContentView, because usuarios looks up views in this layout.
        usuarios()
        boton01.setOnClickListener{
           startActivity(Intent(this, TiendaComprarPuntos::class.java))
        }



        val prefs = getSharedPreferences("miArchivoPref", Context.MODE_PRIVATE)
        val value = prefs.getString("NIVEL", "")
        value?.length


        buscar.setOnClickListener{
            Log.e("NIVEL","$minivelfacil")

            // Levels 1 to 3 open their game and finish this screen, so Back does not return here;
            // level 4 only shows a toast, and any other value, including null, does nothing.
            if(minivelfacil?.toInt() == 1){
                startActivity(Intent(this,JuegoZonaHack::class.java
               )
                )
                finish();}
            else if(minivelfacil?.toInt() == 2){
                startActivity(Intent(this,JuegoFacil2::class.java
                )
                )
                finish();}
            else  if(minivelfacil?.toInt() == 3){

                startActivity(Intent(this,JuegoFacil3::class.java,

               )
                )
                finish();}
            else  if(minivelfacil?.toInt() == 4){

                Toast.makeText(
                    this,
                    "ESTAMOS CREANDO EL SIGUIENTE NIVEL",
                    Toast.LENGTH_SHORT,).show()
            }
        }

        val coleccion =  Firebase.firestore.collection("JUEGOZONA" ).document("Juego2")
    }

    private fun usuarios() {
        val nivel = findViewById<TextView>(R.id.textdificil1)
        val buscar = findViewById<Button>(R.id.botonbuscar)


// Obtiene el documento actual del usuario
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        // Called again on every change to the document, so the label follows the database live:
        // NIVELFACIL going from 2 to 3 makes the label read "NIVEL 3".
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                // Si hay error, no hace nada
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {

                //ESCUCHA EN TIEMPO REAL DE LA BASE DE DATOS DEL NIVEL FACIL
                minivelfacil = (snapshot["NIVELFACIL"] as? Long)
                    ?: 1L //Valor por defecto de nivelfacil es 1
                Log.e("NIVEL","$minivelfacil")

                nivel.text = "NIVEL $minivelfacil"

            }
        }

    }

    override fun onDestroy() {
        // Detaching here stops snapshots from reaching views of a destroyed activity.
        registroUsuario?.remove()
        super.onDestroy()
    }
}
