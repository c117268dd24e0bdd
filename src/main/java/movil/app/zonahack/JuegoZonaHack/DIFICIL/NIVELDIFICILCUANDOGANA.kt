/*
 * Shows the hard mode's win screen and, on creation, marks the signed-in user's USUARIOS document
 * as prime of type ORO. UsuarioPrimeTrue sends one update with three fields. Only after Firestore
 * confirms it does the screen show the prize message and save level "4" under NIVELDIFICIL in the
 * NIVELDIFICILPREFERENCE preferences.
 */
package movil.app.zonahack.JuegoZonaHack.DIFICIL

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import movil.app.zonahack.R

class NIVELDIFICILCUANDOGANA : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_niveldificilcuandogana)

        UsuarioPrimeTrue(
          sTIPO = "ORO"
        )

    }


    /**
     * Read when the activity is built; UsuarioPrimeTrue asserts it is non-null, so opening this
     * screen signed out throws.
     */
    var currentUser = FirebaseAuth.getInstance().currentUser

    private fun UsuarioPrimeTrue(sTIPO: String) {
        val db = FirebaseFirestore.getInstance()
        val currentUserDoc = db.collection("USUARIOS").document(currentUser!!.uid)

        // Campos que marcan al usuario como prime
        val updateMap = hashMapOf<String, Any>(
            "PRIME" to true,
            "FECHACOMPRAPRIME" to FieldValue.serverTimestamp(),
            "PRIMETIPO" to sTIPO
        )

        // Marca como prime del tipo 'sTIPO' solo al usuario actual
        currentUserDoc
            .update(updateMap)
            .addOnSuccessListener {
                Toast.makeText(this, "GANASTE USUARIO VIP ORO!!! TIENES UN MES TODO GRATIS", Toast.LENGTH_LONG).show()
                Toast.makeText(this, "GANASTE USUARIO VIP ORO!!! TIENES UN MES TODO GRATIS", Toast.LENGTH_LONG).show()
                Toast.makeText(this, "GANASTE USUARIO VIP ORO!!! TIENES UN MES TODO GRATIS", Toast.LENGTH_LONG).show()
                Toast.makeText(this, "GANASTE USUARIO VIP ORO!!! TIENES UN MES TODO GRATIS", Toast.LENGTH_LONG).show()
                val prefs = getSharedPreferences("NIVELDIFICILPREFERENCE", MODE_PRIVATE)

                val editor = prefs.edit()
                // The level is saved as the string "4", so readers of this key must use getString.
                editor.putString("NIVELDIFICIL", "4")

                // Aplicamos los cambios
                editor.apply()




            }
            .addOnFailureListener { e ->

            }
    }

}
