/*
 * Runs the second stage of the easy quiz. Each level is a question and four answers read from one
 * Firestore document, keyed by the level number saved in shared preferences, and the answers are
 * shown shuffled on four buttons. A confirmed right answer stores the next level number and
 * reloads through checkpoint, while a wrong one subtracts 100 from the user's COINS in Firestore.
 * Alongside, a snapshot listener on the user's document keeps the name and coin labels current
 * until onDestroy removes it. Once the level number passes the number of fields in the document,
 * progress is recorded and the next stage's activity replaces this one.
 */
package movil.app.zonahack.JuegoZonaHack.FACIL

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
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

import java.text.Collator

import movil.app.zonahack.R

/**
 * Level progress within this stage lives in the miContador2 preferences under CONT2, while overall
 * stage progress lives in miArchivoPref under NIVEL and in the user's NIVELFACIL field.
 */
class JuegoFacil2 : AppCompatActivity() {

    var cont =0
    /**
     * Last COINS value seen by the snapshot listener in usuarios; it stays zero until a snapshot
     * with COINS arrives.
     */
    var puntos = 0L

    var rewardedAd: RewardedAd? = null

    private var proceso: ProgressDialog? = null

    /**
     * Read once when the activity is constructed, and every Firestore path below dereferences it
     * with !!, so a signed-in user is a precondition for opening this screen.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db = FirebaseFirestore.getInstance()
    /**
     * Kept so that onDestroy can detach the user-document listener started in usuarios.
     */
    private var registroUsuario: ListenerRegistration? = null

    val comparador = Collator.getInstance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juego_facil2)

        val prefsContador = getSharedPreferences("miContador2", Context.MODE_PRIVATE)
        // A missing key means a first visit, so play starts at level 1.
        val contador = prefsContador.getInt("CONT2",1);



        // The question load and the user listener are independent asynchronous requests, so their
        // results may arrive in either order.
        checkpoint(contador)

        usuarios()



    }


    /**
     * Loads level nivel and wires the four buttons for it. It is called again with nivel + 1 after
     * each right answer, and each call replaces the previous click listeners, so every handler
     * answers only for the level it was built with.
     */
    private fun checkpoint(nivel:Int){

        val btn1 = findViewById<Button>(R.id.boton1)
        val btn2 = findViewById<Button>(R.id.boton2)
        val btn3 = findViewById<Button>(R.id.boton3)
        val btn4 = findViewById<Button>(R.id.boton4)

        val textPregunta = findViewById<TextView>(R.id.textView37)
        val imagenPreg = findViewById<ImageView>(R.id.imagensimpson)

        // Each level is one top-level field of this document, named by its number as a string and
        // holding a map with IMAGEN, PREGUNTA and RESPUESTA1 to RESPUESTA4.
        val docRef = db.collection("JUEGOZONA").document("Juego2")
        docRef.get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val data = document.data

                    data?.let {

                        // Verificar si el nivel supera el tamaño del documento
                        if (nivel > data.size) {
                            // Guardar el avance y pasar al siguiente juego
                            val sharedPreferences = getSharedPreferences("miArchivoPref", Context.MODE_PRIVATE)
                            // Levels are counted by field count: with 5 fields, levels 1 to 5 are
                            // played and a request for level 6 ends the stage, recording 3 both
                            // locally and as NIVELFACIL before switching to JuegoFacil3.
                            val editor = sharedPreferences.edit()
                            editor.putString("NIVEL", "3")
                            editor.apply()
                            nivelfacil(3)
                            // finish removes this screen from the back stack, so going back from
                            // JuegoFacil3 does not return here.
                            startActivity(Intent(this@JuegoFacil2,JuegoFacil3::class.java))
                            finish()
                        }

                        else{
                            val array = arrayOf("","","","")
                            // Looked up by the string form of nivel, so level 2 reads the field
                            // named 2.
                            val campoCont = data.get("$nivel")

                                val nivelData = campoCont as Map<String, Any>

                                // Acceder a los campos imagen, pregunta, respuesta1, respuesta2, respuesta3, respuesta4
                                val imagen = nivelData["IMAGEN"]
                                val pregunta = nivelData["PREGUNTA"]

                                val respuesta1 = nivelData["RESPUESTA1"]
                                // The right answer is always the value stored in RESPUESTA1, and
                                // only the shuffle below keeps its button position from being
                                // fixed.
                                val respuestaCorrecta = nivelData["RESPUESTA1"]
                                val respuesta2 = nivelData["RESPUESTA2"]
                                val respuesta3 = nivelData["RESPUESTA3"]
                                val respuesta4 = nivelData["RESPUESTA4"]

                                // String templates turn a missing field into the text null rather
                                // than failing.
                                textPregunta.text = "${pregunta}"
                                // The level can arrive after the user has left; Glide refuses a destroyed activity.
                                if (isDestroyed) return@addOnSuccessListener
                                Glide.with(this).load("${imagen}").into(imagenPreg)

                                array[0] = "${respuesta1}"
                                array[1] = "${respuesta2}"
                                array[2] = "${respuesta3}"
                                array[3] = "${respuesta4}"

                                // shuffled returns a new random order of the four texts each time
                                // a level loads, so the same level can lay out differently on a
                                // reload.
                                val randomArray = array.toList().shuffled()

                                btn1.text = randomArray[0]
                                btn2.text = randomArray[1]
                                btn3.text = randomArray[2]
                                btn4.text = randomArray[3]


                                // Every button follows the same flow: a confirmation dialog, then
                                // on Sí the button's text is compared with RESPUESTA1. The text is
                                // read when Sí is pressed, not when the listener was set.
                                btn1.setOnClickListener {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setTitle("Confirmación")
                                    builder.setMessage("¿Estás seguro de tu respuesta? Ten en cuenta que si respondes incorrectamente, se descontarán 100 puntos.")

                                    // Configuración del botón "Sí"
                                    builder.setPositiveButton("Sí") { dialog: DialogInterface, _: Int ->
                                        if (respuestaCorrecta == btn1.text){
                                            // Saving before reloading means that leaving mid-stage
                                            // resumes at the next unanswered level; for example,
                                            // answering level 2 correctly stores CONT2 = 3.
                                            val newCont = nivel + 1
                                            val prefsContador = getSharedPreferences("miContador2", Context.MODE_PRIVATE)
                                            val editor = prefsContador.edit()
                                            editor.putInt("CONT2", newCont)
                                            editor.apply()

                                            // Reloads in place rather than restarting the
                                            // activity, so the user listener stays attached.
                                            checkpoint(newCont)
                                        } else{
                                            Toast.makeText(this,"Respondiste mal, se te descontarán 100 Puntos",Toast.LENGTH_SHORT).show()
                                            // Wrong answers leave CONT2 unchanged, so the same
                                            // question stays up and can be tried again after each
                                            // deduction.
                                            restar(100)
                                        }
                                        dialog.dismiss() // Cerrar el AlertDialog
                                    }

                                    // Configuración del botón "No"
                                    builder.setNegativeButton("No") { dialog: DialogInterface, _: Int ->
                                        dialog.dismiss() // Cerrar el AlertDialog
                                    }

                                    val alertDialog = builder.create()
                                    alertDialog.show()
                                }

                                btn2.setOnClickListener {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setTitle("Confirmación")
                                    builder.setMessage("¿Estás seguro de tu respuesta? Ten en cuenta que si respondes incorrectamente, se descontarán 100 puntos.")

                                    // Configuración del botón "Sí"
                                    builder.setPositiveButton("Sí") { dialog: DialogInterface, _: Int ->
                                        if (respuestaCorrecta == btn2.text){
                                            val newCont = nivel + 1
                                            val prefsContador = getSharedPreferences("miContador2", Context.MODE_PRIVATE)
                                            val editor = prefsContador.edit()
                                            editor.putInt("CONT2", newCont)
                                            editor.apply()

                                            checkpoint(newCont)
                                        } else{
                                            Toast.makeText(this,"Respondiste mal, se te descontarán 100 Puntos",Toast.LENGTH_SHORT).show()
                                            restar(100)
                                        }
                                        dialog.dismiss()
                                    }

                                    builder.setNegativeButton("No") { dialog: DialogInterface, _: Int ->
                                        dialog.dismiss()
                                    }

                                    val alertDialog = builder.create()
                                    alertDialog.show()
                                }

                                btn3.setOnClickListener {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setTitle("Confirmación")
                                    builder.setMessage("¿Estás seguro de tu respuesta? Ten en cuenta que si respondes incorrectamente, se descontarán 100 puntos.")

                                    // Configuración del botón "Sí"
                                    builder.setPositiveButton("Sí") { dialog: DialogInterface, _: Int ->
                                        if (respuestaCorrecta == btn3.text){
                                            val newCont = nivel + 1
                                            val prefsContador = getSharedPreferences("miContador2", Context.MODE_PRIVATE)
                                            val editor = prefsContador.edit()
                                            editor.putInt("CONT2", newCont)
                                            editor.apply()

                                            checkpoint(newCont)
                                        } else{
                                            Toast.makeText(this,"Respondiste mal, se te descontarán 100 Puntos",Toast.LENGTH_SHORT).show()
                                            restar(100)
                                        }
                                        dialog.dismiss()
                                    }

                                    builder.setNegativeButton("No") { dialog: DialogInterface, _: Int ->
                                        dialog.dismiss()
                                    }

                                    val alertDialog = builder.create()
                                    alertDialog.show()
                                }

                                btn4.setOnClickListener {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setTitle("Confirmación")
                                    builder.setMessage("¿Estás seguro de tu respuesta? Ten en cuenta que si respondes incorrectamente, se descontarán 100 puntos.")

                                    // Configuración del botón "Sí"
                                    builder.setPositiveButton("Sí") { dialog: DialogInterface, _: Int ->
                                        if (respuestaCorrecta == btn4.text){
                                            val newCont = nivel + 1
                                            val prefsContador = getSharedPreferences("miContador2", Context.MODE_PRIVATE)
                                            val editor = prefsContador.edit()
                                            editor.putInt("CONT2", newCont)
                                            editor.apply()

                                            checkpoint(newCont)
                                        } else{
                                            Toast.makeText(this,"Respondiste mal, se te descontarán 100 Puntos",Toast.LENGTH_SHORT).show()
                                            restar(100)
                                        }
                                        dialog.dismiss() // Cerrar el AlertDialog
                                    }

                                    // Configuración del botón "No"
                                    builder.setNegativeButton("No") { dialog: DialogInterface, _: Int ->
                                        dialog.dismiss() // Cerrar el AlertDialog
                                    }

                                    val alertDialog = builder.create()
                                    alertDialog.show()
                                }

                        }

                    }
                }

            }
            .addOnFailureListener { exception ->

            }

    }

    /**
     * Subtracts i from the user's COINS, and a document without COINS is treated as 0, so a first
     * wrong answer there leaves -100.
     */
    private fun restar(i:Int) {

        val userDoc = db.collection("USUARIOS").document(currentUser!!.uid)
        // The stored total is read first, so a wrong answer before the first snapshot subtracts from it too.
        userDoc.get().addOnSuccessListener { document ->
            userDoc.update("COINS", (document.getLong("COINS") ?: 0) - i)
        }




    }

    /**
     * Shows the account's display name once, then mirrors COINS from Firestore into the coin label
     * on every change.
     */
    private fun usuarios(){
        val TVCoinUsuario = findViewById<TextView>(R.id.coinusuario23)
        val TVUsuario = findViewById<TextView>(R.id.nomusuario23)

        TVUsuario.text = currentUser!!.displayName

        val users = db.collection("USUARIOS")
        val docRef = users.document(currentUser!!.uid)
// SnapshotListener para escuchar cambios en tiempo real
        registroUsuario = docRef.addSnapshotListener {

                snapshot, e ->
            if (e != null) {

                // Errors are ignored, and the label keeps its last value.
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {

                // A document without COINS shows a bare 0 and leaves puntos unchanged, while a
                // present value gets the ZonaCoin prefix.
                if(snapshot.get("COINS")==null){
                    TVCoinUsuario?.text = "0"

                }else{
                    Log.e("aca", snapshot.get("COINS").toString())
                    TVCoinUsuario?.text ="ZonaCoin: "+ snapshot.get("COINS").toString()
                    // Parses through the string form, so a whole-number value such as 250 becomes
                    // 250L.
                    puntos = snapshot.get("COINS").toString().toLong()
                }
            }
        }



    }

    /**
     * Writes the reached stage to NIVELFACIL. Firestore's update only changes an existing
     * document, so the user document must already exist.
     */
    private fun nivelfacil(i:Int) {

        val users = db.collection("USUARIOS")
        users.document(currentUser!!.uid).update("NIVELFACIL",i)




    }

    override fun onDestroy() {
        // Removing the registration stops snapshot callbacks from touching the views of a finished
        // activity.
        registroUsuario?.remove()
        super.onDestroy()
    }
}
