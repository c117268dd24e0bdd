/*
 * Shows the signed-in user's profile, with their display name, user id, coin balance and a grid of
 * prizes, and sends anyone without a user to Registro instead. After that check, two Firestore
 * snapshot listeners keep the screen current. One watches the user's document in USUARIOS and
 * rewrites the coin text and puntos. The other watches JUEGOZONA/PREMIOS/IMAGENES and rebuilds the
 * prize list and grid adapter on every change. Both registrations are kept in fields so onDestroy
 * can remove them, and the user id can be copied to the clipboard from a button or by
 * long-pressing it.
 */
package movil.app.zonahack.perfilusuarios

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterViewPremios
import movil.app.zonahack.manga.MANGAOBJ
import movil.app.zonahack.zpendientes.Registro

class PerfilUsuarios : AppCompatActivity() {

    var nombreUsuario: TextView?=null
    var txtMiId: TextView?=null

    var CoinUsuario: TextView?=null
    /**
     * Last COINS value read from the user's document; it stays 0 until a snapshot carries that
     * field.
     */
    var puntos: Long=0
    var listaDatos: ArrayList<MANGAOBJ>? = null
    private val REQUEST_GALERIA = 1001
    private var filePath: Uri? = null
    var storageReference: StorageReference? = null
    var idPelicula: String = ""
    var storage: FirebaseStorage = FirebaseStorage.getInstance()
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Read once, when the activity object is constructed, so a sign-in or sign-out afterwards is
     * not seen by this instance.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    private var registroUsuario: ListenerRegistration? = null
    private var registroPremios: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfil_usuarios)
        CoinUsuario = findViewById<TextView>(R.id.coinsusuario)

        storage = FirebaseStorage.getInstance()

        // Creating a storage reference from our app
        storageReference = storage.reference

        var grid = findViewById<GridView>(R.id.gridpremios)
        listaDatos = ArrayList()

        txtMiId = findViewById<TextView>(R.id.miid)
        nombreUsuario=findViewById<TextView>(R.id.nombreusuario)
        // The safe call leaves the name empty when there is no user, because the redirect check
        // comes after this line.
        nombreUsuario!!.text=currentUser?.displayName


        // Returning here keeps usuarios() and the later currentUser!! uses from running with a
        // null user.
        if(currentUser==null){
            val intent=Intent(applicationContext,Registro::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
            return
        }

        // Starts the user-document listener, which fills the coin text asynchronously on its first
        // snapshot and again on each change.
        usuarios()

        txtMiId!!.text=currentUser!!.uid

        val copiar = findViewById<Button>(R.id.botonbuscar2)


        copiar.setOnClickListener {
            // copio al portapapeles
            var clipboard  = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
            // The clip carries only the user's uid, and "text" is its label.
            var clip = ClipData.newPlainText("text", currentUser!!.uid );
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this,"Copiado al portapapeles!",Toast.LENGTH_LONG).show()
        }

        txtMiId!!.setOnLongClickListener {
            // copio al portapapeles
            var clipboard  = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
            var clip = ClipData.newPlainText("text",currentUser!!.uid  );
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this,"Copiado al portapapeles!",Toast.LENGTH_LONG).show()
            // Returning true marks the long press as consumed.
            true
        }

        // Fires once with the current prizes and again whenever the collection changes; the
        // registration is stored so onDestroy can detach it.
        registroPremios = db.collection("JUEGOZONA").document("PREMIOS").collection("IMAGENES").addSnapshotListener { snapshot, e ->
            if (e != null) {
                // On an error the grid keeps whatever adapter the previous snapshot set.
                return@addSnapshotListener
            }
            // A fresh list per snapshot keeps prizes from a previous update from being added
            // twice.
            listaDatos = ArrayList()

            // Get the real-time results from the snapshot
            for (document in snapshot!!) {
                val premio = MANGAOBJ()

                // Map Firestore data to MANGAOBJ
                premio.setImagen(document.getString("IMAGEN"))
                premio.setNombre(document.getString("NOMBRE"))
                premio.setDetalle(document.getString("DETALLE"))
                // Every prize gets the same fixed extra text, whatever the document holds.
                premio.setTxtextra("🚀")

                // Add the prize to the list
                listaDatos!!.add(premio)
            }

            // Create and set the adapter
            val adaptador = AdapterViewPremios(applicationContext, this, listaDatos)
            // Each snapshot installs a new adapter, replacing the previous one.
            grid.setAdapter(adaptador)
        }

    }

    /**
     * Listens to USUARIOS/<uid> for the current user, so the caller must already have a non-null
     * currentUser.
     */
    private fun usuarios() {
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        registroUsuario = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {

                return@addSnapshotListener
            }

            // A missing document or a null snapshot leaves the coin text as it was.
            if (snapshot != null && snapshot.exists()) {
                if (snapshot.get("COINS") == null) {
                    // Without COINS the text shows a bare "0" and puntos keeps its previous value.
                    // With COINS = 150 the text becomes "ZonaCoin 150" and puntos becomes 150.
                    CoinUsuario!!.text = "0"
                } else {

                    CoinUsuario!!.text = "ZonaCoin "+ snapshot.get("COINS").toString()
                    puntos=snapshot.get("COINS") as Long

                }


            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching both listeners stops their callbacks from touching this activity's views after
        // it is destroyed.
        registroUsuario?.remove()
        registroPremios?.remove()
    }
}
