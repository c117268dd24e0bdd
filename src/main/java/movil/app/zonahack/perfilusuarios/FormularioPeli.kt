/*
 * Lets the signed-in user send a movie request that costs 2000 points, and shows both their point
 * balance and the list of all requests. onCreate starts a live listener on the user's USUARIOS
 * document, which keeps `puntos` and the balance label up to date. It then runs one query that
 * swaps the form for the pending view if the user already has a request in state "P", and another
 * that fills the RecyclerView. The button handler reads `puntos`, asks for confirmation, adds a
 * PEDIDOSPELICULA document and then calls restar. onDestroy detaches the listener.
 */
package movil.app.zonahack.perfilusuarios

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import movil.app.zonahack.R
import movil.app.zonahack.manga.MANGAOBJ

class FormularioPeli : AppCompatActivity() {
    /**
     * Replaced with a new list on every successful consultarNuevas call, then handed to a new
     * adapter.
     */
    private var listaPedidos: ArrayList<MANGAOBJ>? = null;
    /**
     * Copy of the user's COINS value, written only by the snapshot listener; it stays 0 until a
     * snapshot with COINS arrives, so until then the button always shows the not-enough-points
     * toast.
     */
    var puntos = 0;
    var lypendiente: LinearLayout? = null;
    var lypedido: LinearLayout? = null;
    var db: FirebaseFirestore = FirebaseFirestore.getInstance();
    /**
     * Read once when the activity is built; usuarios and restar dereference it with !!, so they
     * need a signed-in user.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser;
    var reciclercap: RecyclerView? = null;
    lateinit var mAlertButton: Button;
    var CoinUsuario: TextView? = null;
    /**
     * Kept so onDestroy can detach the live balance listener.
     */
    private var registroUsuario: ListenerRegistration? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_formulario_peli)
        var pedirmanga = findViewById<EditText>(R.id.textopedir);
        var referencia = findViewById<EditText>(R.id.textoreferencia);
        reciclercap = findViewById(R.id.nuevolistqa);
        lypendiente = findViewById(R.id.lypendiente)
        lypedido = findViewById(R.id.lypedido)
        CoinUsuario = findViewById(R.id.coinusuario2)
        usuarios()
        // Vertical, non-reversed list; the adapter is attached later, when the consultarNuevas
        // query completes.
        reciclercap!!.layoutManager = LinearLayoutManager(applicationContext, LinearLayout.VERTICAL, false)
        // This only hides the form when a pending request is found; otherwise both layouts keep
        // the visibility set in the XML.
        consultarPedido()
        consultarNuevas()
        val c = FirebaseAuth.getInstance().currentUser
        val llistaItems = arrayOf("DESEAS ENVIAR TU COMENTARIO? -> SI")
        mAlertButton=findViewById(R.id.botonguardar);
        mAlertButton.setOnClickListener {
            // sending a request costs 2000 points
            if(puntos>=2000){
                // The dialog is not cancelable, so it closes only through its three buttons, and
                // only "SI" does anything.
                val builder = AlertDialog.Builder(this);
                builder.setTitle("ZonaHack")
                builder.setMessage("Deseas enviar tu Comentario?")
                builder.setIcon(R.drawable.logozo);
                builder.setCancelable(false)
                builder.setPositiveButton("SI"){_, _ ->
                    val story: MutableMap<String, Any?> = HashMap();
                    story["NOMBRE"]= pedirmanga.text.toString();
                    story["REFERENCIA"] = referencia.text.toString();
                    // The server sets the time, so the FECHA ordering in consultarNuevas does not
                    // depend on the device clock.
                    story["FECHA"] = FieldValue.serverTimestamp();
                    story["USUARIO"] = c!!.uid;
                    story["NOMBREUSUARIO"] = c.displayName;
                    // "P" is the state that consultarPedido looks for, so after a reopen this
                    // request still keeps the form hidden.
                    story["ESTADO"] = "P"
                    db.collection("PEDIDOSPELICULA").add(story).addOnSuccessListener {
                        // the points are taken only once the request is saved
                        restar();
                        // Same layout switch that consultarPedido makes when it finds a pending
                        // request.
                        lypendiente!!.visibility = View.VISIBLE;
                        lypedido!!.visibility = View.GONE;

                    }.addOnFailureListener {
                        Toast.makeText(this,"No se pudo enviar tu pedido, intenta de nuevo",Toast.LENGTH_SHORT).show();
                    }

                }
                builder.setNegativeButton("NO"){_, _ ->

                }
                builder.setNeutralButton("Canelar"){_, _ ->

                }
                builder.show();

                }else{

                    Toast.makeText(this,"\uD83D\uDE14 No Tienes Suficientes Puntos \uD83D\uDE14",Toast.LENGTH_SHORT).show();

                }
        }

    }



    fun consultarNuevas(){


        // Reads requests from every user, newest FECHA first, as a one-time fetch that does not
        // refresh on later changes.
        db.collection("PEDIDOSPELICULA").orderBy("FECHA", Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        listaPedidos = ArrayList();

                        for (document in task.result!!) {
                            val mg = MANGAOBJ();
                            mg.setNombre(document.getString("NOMBRE"));
                            mg.setImagen(document.getString("IMG"));
                            mg.setFecha(document.getString("ESTADO"));
                            mg.setId(document.id)
                            listaPedidos!!.add(mg)
                        }

                        // The activity itself is passed along with the application context.
                        val pelis = AdaptadorReciclerPelis(listaPedidos, applicationContext, this);
                        reciclercap!!.setAdapter(pelis)
                    }
                }
    }

    /**
     * Writes an absolute value computed from the local copy instead of a server-side decrement,
     * for example puntos 2500 → COINS 500; the listener then echoes the new value back into
     * `puntos`.
     */
    private fun restar(){
        val documentRef = db.collection("USUARIOS");
        documentRef.document(currentUser!!.uid).update("COINS",
                puntos-2000);

    }


    fun consultarPedido(){
        var c = FirebaseAuth.getInstance().currentUser;
        val docRef = db.collection("PEDIDOSPELICULA");
        // Two equality filters: only this user's requests that are still in state "P".
        docRef.whereEqualTo("USUARIO", c!!.uid).whereEqualTo("ESTADO","P")
                .get()
                .addOnSuccessListener { document ->
                    // a pending request exists: show the pending view instead of the form
                    for (dato in document) {

                        lypendiente!!.visibility = View.VISIBLE;
                        lypedido!!.visibility = View.GONE;

                    }
                }
                .addOnFailureListener { e ->

                }
    }

    private fun usuarios() {
        val documentRef = db.collection("USUARIOS");
        val documentReferencia = documentRef.document(currentUser!!.uid);
        // Fires once with the current document and again on every change; errors return without
        // any message.
        registroUsuario = documentReferencia.addSnapshotListener() { documento, e ->
            if (e != null) {
                return@addSnapshotListener
            }

            if (documento != null && documento.exists()) {

                // When COINS is missing, the label shows "0" but `puntos` keeps its previous
                // value.
                if(documento.get("COINS")==null){
                    CoinUsuario!!.text= "0";

                }else{
                    CoinUsuario!!.text= documento.get("COINS").toString() +  " ZonaCoin";
                    // COINS goes through its string form to Int, for example 3000 → "3000" → 3000;
                    // a value outside Int range or a non-integer value would throw here.
                    puntos = documento.get("COINS").toString().toInt();

                }

            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the listener would keep updating views of a destroyed activity.
        registroUsuario?.remove()
    }
}
