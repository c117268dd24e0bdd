/*
 * A quiz level screen that shows one image per question from a Firestore document, checks typed
 * answers against a stored answer list, and charges coins from the user's Firestore record for
 * wrong guesses, hints and revealed answers. Two snapshot listeners share the activity's state.
 * usuarios keeps puntos in step with the user's COINS field. checkpoint loads the image, answer
 * and hint lists and wires the buttons. Progress within the level is saved under CONT in the
 * "miContador" preferences, so the question index survives restarts. Finishing the level stores
 * the next level number and opens JuegoFacil2.
 */
package movil.app.zonahack.JuegoZonaHack.FACIL

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.text.Collator
import movil.app.zonahack.R

class JuegoZonaHack : AppCompatActivity() {
    var rewardedAd: RewardedAd? = null
    private var proceso: ProgressDialog? = null
    var currentUser : FirebaseUser? = FirebaseAuth.getInstance().currentUser
    /**
     * Local copy of the user's COINS value. Only the usuarios listener assigns it, and every cost
     * check and deduction reads it.
     */
    var puntos : Long = 0
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var registroJuego: ListenerRegistration? = null
    private var registroUsuario: ListenerRegistration? = null
    var CoinUsuario : TextView? = null
    /**
     * Set to PRIMARY strength before the first answer check, so comparisons ignore differences of
     * case and accents.
     */
    val comparador: Collator =  Collator.getInstance()
    var cont = 0
   /**
    * imagen, respuesta and listaayuda are filled by the game listener and are read as parallel
    * lists, all indexed by the same question position.
    */
   var imagen = emptyList<String>()
    var respuesta = emptyList<String>()
    var listaayuda = emptyList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juego_zona_hack)


        var value : String? = null

        var pregunta = emptyList<String>()
        pregunta = value?.split(",") ?: emptyList()
        var db = Firebase.firestore
        CoinUsuario = findViewById(R.id.mispuntos)
        // Started before checkpoint so puntos can fill in. Until the first user snapshot arrives,
        // puntos is 0 and every paid action is refused.
        usuarios()

        checkpoint("1")

    }
    private fun checkpoint(nivel : String){

        var cont = 0
        val player = MediaPlayer.create(this, R.raw.mariovida)
        var nivellogrado = ""

        // Resume from the last answered question stored locally
        val prefsContador = getSharedPreferences("miContador", Context.MODE_PRIVATE)
        // The answer, reveal and hint handlers all capture this local, so they share one current
        // question index.
        var contadorlocal = prefsContador.getInt("CONT", 0)

        val docRef = db.collection("JUEGOZONA").document("Juego1")
        // Each snapshot reassigns the lists and sets a new click listener on btnaceptar, which
        // replaces the earlier one.
        registroJuego = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.e("TAG", "Listen failed.", e)
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                val data = snapshot.data
                if (data != null) {
                    imagen = data["IMAGENES"] as List<String>
                }
                if (data != null) {
                    respuesta = data["RESPUESTAS"] as List<String>
                }
                if (data != null) {
                    listaayuda = data["AYUDAS"] as List<String>
                }
                if (data != null) {
                    findViewById<TextView>(R.id.textpregunta).text = data["PREGUNTAS"].toString()
                }

                Glide.with(this).load(imagen.toList()[contadorlocal].toString()).into(findViewById(R.id.imagenjuego))

                findViewById<Button>(R.id.btnaceptar).setOnClickListener {

                    if (puntos >= 1) {

                        // With five answers, presses at indices 0 to 3 check the typed answer.
                        // Once contadorlocal reaches 4, the next press takes the level-complete
                        // branch.
                        if (contadorlocal < respuesta.size - 1) {

                            comparador.setStrength(Collator.PRIMARY);
                            //Validar Vacio
                            var editrespuesta = findViewById<EditText>(R.id.editrespuesta)

                            // The trimmed text is written back into the field, so leading and
                            // trailing spaces never affect the empty check or the match.
                            editrespuesta.setText(editrespuesta.text.toString().trim())

                            if (comparador.equals(editrespuesta.text.toString(), "")) {
                                Toast.makeText(this, "Ingrese una Respuesta...", Toast.LENGTH_LONG).show()
                            } else {
                                if (comparador.equals(editrespuesta.text.toString(),respuesta.get(contadorlocal) )) {

                                    // The index is advanced first, then saved, so reopening the
                                    // screen resumes at the next question.
                                    contadorlocal++

                                    val prefs = getSharedPreferences("miContador", Context.MODE_PRIVATE)
                                    val editor = prefs.edit()
                                    editor.putInt("CONT", contadorlocal)
                                    editor.apply()
                                    player.start()
                                    // The hint and reveal buttons are hidden after use, so they
                                    // are shown again for the new question.
                                    findViewById<Button>(R.id.btnayuda).visibility = View.VISIBLE
                                    findViewById<Button>(R.id.btnrespuesta).visibility = View.VISIBLE
                                    Toast.makeText(this, "Muy Bien", Toast.LENGTH_LONG).show()
                                    editrespuesta.setText(null)
                                    Glide.with(this).load(imagen.toList()[contadorlocal].toString()).into(findViewById(R.id.imagenjuego))
                                    respuesta[cont]
                                    findViewById<TextView>(R.id.textorespuesta).setText("PEDIR AYUDA = 5 PUNTOS")

                                } else {
                                    // A wrong answer costs 1 coin. The displayed count and puntos
                                    // change only when the user listener reports the write.
                                    restar(1)
                                    Toast.makeText(this, "Muy Mal", Toast.LENGTH_LONG).show()
                                }

                            }
                        } else {

                            val prefsNivel = getSharedPreferences("miArchivoPref", Context.MODE_PRIVATE)
                            val editor = prefsNivel.edit()
                            // For nivel "1", this stores "2" under NIVEL in "miArchivoPref".
                            nivellogrado = (nivel.toInt() + 1).toString()
                            editor.putString("NIVEL", nivellogrado)
                            editor.apply()
                            nivelfacil(2)
                            var siguiente = Intent(this, JuegoFacil2::class.java)
                            startActivity(siguiente)

                            finish()
                        }
                    } else {
                        Toast.makeText(this, "Necesitas tener 1 o mas punto para jugar", Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                Log.e("TAG", "Current data: null")
            }
        }
        findViewById<Button>(R.id.btnrespuesta).setOnClickListener {
            val builder = AlertDialog.Builder(this)

            // A reveal needs at least 100 coins. Below that, only the toast is shown and no dialog
            // is built.
            if (puntos >= 100) {
                builder.setMessage("Saber la Respuesta cuesta 100 puntos")
                    .setPositiveButton("Sí") { dialog, which ->

                        var editrespuesta = findViewById<EditText>(R.id.editrespuesta)
                        restar(100)

                        val texto = respuesta[contadorlocal].toString()
                        findViewById<Button>(R.id.btnrespuesta).visibility = View.GONE
                        findViewById<TextView>(R.id.textorespuesta).text = texto
                        // The answer is also put into the input field, so a following Aceptar
                        // press matches it and advances.
                        editrespuesta.setText(texto)
                        Toast.makeText(this, respuesta[contadorlocal].toString(), Toast.LENGTH_LONG).show()
                    }
                    .setNegativeButton("No") { dialog, which ->
                        dialog.dismiss()
                    }
                val dialog = builder.create()
                dialog.show()
            }else{
                Toast.makeText(this, "No Tienes Suficientes Puntos", Toast.LENGTH_LONG).show()
            }
        }
        findViewById<Button>(R.id.btnayuda).setOnClickListener {
            val builder = AlertDialog.Builder(this)

            if (puntos >= 5) {
                builder.setMessage("Pedir una ayuda cuesta 5 puntos ")
                    .setPositiveButton("Sí") { dialog, which ->
                        restar(5)
                        // Uses the same index as the answer check, so the hint always belongs to
                        // the question currently shown.
                        findViewById<TextView>(R.id.textorespuesta).text = listaayuda[contadorlocal]
                        dialog.dismiss()
                        findViewById<Button>(R.id.btnayuda).visibility = View.GONE
                    }
                    .setNegativeButton("No") { dialog, which ->
                        dialog.dismiss()
                    }
                val dialog = builder.create()
                dialog.show()
            }else{
                Toast.makeText(this, "No Tienes Suficientes Puntos", Toast.LENGTH_LONG).show()
            }
        }
    }


    private fun nivelfacil(nivel : Int){
        // Records the reached easy level on the user's document. It needs a signed-in user,
        // because currentUser is force-unwrapped.
        db.collection("USUARIOS").document(currentUser!!.uid).update("NIVELFACIL",nivel)
    }
    private fun restar(dato : Int){
        // The new balance is computed from the local copy. For example, with puntos at 12,
        // restar(5) writes 7, and puntos becomes 7 only after the snapshot listener fires.
        db.collection("USUARIOS").document(currentUser!!.uid).update("COINS",puntos - dato)

    }

    private fun usuarios(){
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                // When COINS is absent, the label shows "0" but puntos keeps its previous value.
                if (snapshot.get("COINS")== null){
                    CoinUsuario?.text = "0"

                }else{
                    CoinUsuario?.text = "ZonaCoin: "+snapshot.get("COINS")
                    // Firestore returns whole numbers as Long, which matches the type of puntos.
                    puntos = snapshot.get("COINS") as Long
                }

            }
        }
    }

    override fun onDestroy() {
        // Removing both registrations stops snapshot callbacks from touching views after the
        // activity is destroyed.
        registroJuego?.remove()
        registroUsuario?.remove()
        super.onDestroy()
    }
}
