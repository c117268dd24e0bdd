/*
 * Shows the prize catalogue in a grid and controls entry to two game modes using the signed-in
 * user's Firestore document. registroPremios and registroUsuario are two live listeners, and both
 * are removed in onDestroy. The prize listener rebuilds listaDatos and a new adapter on every
 * change. The user listener refreshes the coin label, caches puntos and the two levels, and then
 * rebinds both mode handlers so that each tap reads the latest values. Starting either mode
 * finishes this activity.
 */
package movil.app.zonahack.JuegoZonaHack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import movil.app.zonahack.JuegoZonaHack.DIFICIL.JuegoZonaHackDificil
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterViewPremios
import movil.app.zonahack.manga.MANGAOBJ

class MenuCasino : AppCompatActivity(){
   var coinUsuario : TextView? = null

    var listaDatos: ArrayList<MANGAOBJ>? = null
    /**
     * Stays 0 until a snapshot with COINS arrives, so taps on the hard mode before that point are
     * refused.
     */
    var puntos=0
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var registroPremios: ListenerRegistration? = null
    private var registroUsuario: ListenerRegistration? = null
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    /**
     * Both level fields are null until the first snapshot, but the handlers that read them with !!
     * are only attached after they have been assigned.
     */
    var miniveldificil:Long?=null
    var minivelFACIL:Long?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_casino)
        coinUsuario=findViewById(R.id.mispuntosreg)
        val textfacil1=findViewById<TextView>(R.id.textfacil1)
        val gridpremios= findViewById<GridView>(R.id.gridpremios)

        listaDatos = ArrayList()
        usuarios()
        val referencia = db.collection("JUEGOZONA").document("PREMIOS").collection("IMAGENES")
        // Each change replaces the whole list, so the grid always shows exactly the documents
        // currently in IMAGENES.
        registroPremios = referencia.addSnapshotListener { value, e ->
            if (e != null) {
                return@addSnapshotListener
            }
            listaDatos = ArrayList()
            // value is non-null whenever e is null, which the early return above guarantees.
            for (document in value!!) {
                //obtencion de datos
                val premio = MANGAOBJ()
                premio.setImagen(document.getString("IMAGEN"));
                premio.setNombre(document.getString("NOMBRE"));
                premio.setDetalle(document.getString("DETALLE"));
                premio.setTxtextra("\uD83D\uDE80");
                listaDatos!!.add(premio) //Obtencion de datos de la consula

            }
            val adapter = AdapterViewPremios(applicationContext, this, listaDatos)
            // vinculacion del adaptador
            gridpremios.adapter = adapter
        }





        val Dificil=getSharedPreferences("NIVELDIFICILPREFERENCE",Context.MODE_PRIVATE)
        val nivelDificil=Dificil.getString("NIVELDIFICIL","")




    }

    private fun usuarios(){
        val textfacil1=findViewById<TextView>(R.id.textfacil1)
        //referencias
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        // Attached after coinUsuario is bound, because the first snapshot can arrive quickly.
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {return@addSnapshotListener }
                if (snapshot != null && snapshot.exists()) {
                    if (snapshot.get("COINS") == null) {
                        coinUsuario!!.text = "0"
                    } else {
                        coinUsuario!!.text= "ZonaCoin : ${snapshot.get("COINS")}"

                        // COINS is expected to be stored as a Long. For example, 2500 becomes
                        // puntos = 2500, which passes the 2000 gate below.
                        puntos=(snapshot.get("COINS") as Long).toInt()
                    }

                    //controles de nivel
                    if (snapshot.get("NIVELFACIL") == null) { minivelFACIL=1 }
                    if (snapshot.get("NIVELDIFICIL") == null) {miniveldificil=1 }
                    miniveldificil=snapshot.get("NIVELDIFICIL") as? Long ?: 1
                    minivelFACIL=snapshot.get("NIVELFACIL") as? Long ?: 1

                    Log.e("NIVEL", miniveldificil.toString())
                    // Rebound on every snapshot so the click reads the current fields. With puntos
                    // = 2500 and level 4, it shows the waiting toast. With level 2, it opens the
                    // hard game.
                    findViewById<TextView>(R.id.textdificil1).setOnClickListener(){
                        if(puntos>=2000){
                            Log.e("NIVEL", miniveldificil.toString())
                            if(miniveldificil!!.toInt() == 4){
                                Toast.makeText(this,"ESPERA!!! ESTAMOS PROGRAMANDO EL SIGUIENTE NIVEL",Toast.LENGTH_LONG).show()
                            }else{
                                val intent = Intent(this, JuegoZonaHackDificil::class.java)
                                startActivity(intent)
                                // finish() removes this menu from the back stack, so pressing back
                                // in the game does not return here.
                                finish()
                            }
                        }
                        else{
                            Toast.makeText(this,"No Tienes Suficiente Puntos Para Jugar este MODO",Toast.LENGTH_SHORT).show()
                        }

                    }
                    // Easy mode has no coin requirement and only checks for level 4.
                    textfacil1.setOnClickListener(){
                        Log.e("NIVEL", minivelFACIL.toString())
                        if(minivelFACIL!!.toInt() == 4){
                            Toast.makeText(this,"ESPERA!!! ESTAMOS PROGRAMANDO EL SIGUIENTE NIVEL",Toast.LENGTH_LONG).show()
                        }else{
                            val intent = Intent(this, ActivitySecret::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }



            }


    }

    /**
     * Both listeners are removed so neither can update views after destruction.
     */
    override fun onDestroy() {
        registroPremios?.remove()
        registroUsuario?.remove()
        super.onDestroy()
    }
}
