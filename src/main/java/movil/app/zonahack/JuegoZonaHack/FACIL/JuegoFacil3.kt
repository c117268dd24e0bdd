/*
 * Marks the end of the easy stages. On opening it grants the signed-in user PLATA prime status in
 * Firestore and records NIVELFACIL 4, two independent writes that may finish in either order. Only
 * when the prime update succeeds does it announce the prize and store NIVEL as 4 locally, so a
 * failed update leaves local progress where it was.
 */
package movil.app.zonahack.JuegoZonaHack.FACIL

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.R

class JuegoFacil3 : AppCompatActivity() {

    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db = FirebaseFirestore.getInstance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juego_facil3)

        UsuarioPrimeTrue("PLATA")

        nivelfacil(4)


    }

    private fun nivelfacil(i: Int) {

        val users = db.collection("USUARIOS")
        users.document(currentUser!!.uid).update("NIVELFACIL",i)

    }

    fun UsuarioPrimeTrue(tipo:String) {
        val db = FirebaseFirestore.getInstance()
        val users = db.collection("USUARIOS")

        val actualizar = users.document(currentUser!!.uid)
        // serverTimestamp makes Firestore fill in FECHACOMPRAPRIME with its own clock at write
        // time, not the device's.
        val updateMap = hashMapOf<String, Any>(

            "PRIME" to true,
            "FECHACOMPRAPRIME" to FieldValue.serverTimestamp(),
            "PRIMETIPO" to tipo


        )

        actualizar.update(updateMap).addOnSuccessListener {

            Toast.makeText(this,"GANASTE USUARIO VIP PLATA!!! TIENES UN SEMANA TODO GRATIS", Toast.LENGTH_LONG).show()
            Toast.makeText(this,"GANASTE USUARIO VIP PLATA!!! TIENES UN SEMANA TODO GRATIS", Toast.LENGTH_LONG).show()
            Toast.makeText(this,"GANASTE USUARIO VIP PLATA!!! TIENES UN SEMANA TODO GRATIS", Toast.LENGTH_LONG).show()
            Toast.makeText(this,"GANASTE USUARIO VIP PLATA!!! TIENES UN SEMANA TODO GRATIS", Toast.LENGTH_LONG).show()


            // This is the same key the previous stage set to 3, now advanced to 4.
            val sharedPreferences = getSharedPreferences("miArchivoPref", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("NIVEL", "4")
            editor.apply()
        }
            .addOnFailureListener {
            }
    }

}
