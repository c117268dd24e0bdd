/*
 * Shows purchasable prizes in a RecyclerView and runs the whole purchase flow from each row's buy
 * button against Firestore. Binding fills a row from a Store; the button opens a confirmation,
 * then reads the user's COINS from USUARIOS/{uid} and the prize's PUNTOS, NOMBRE and TIPOPREMIO
 * from JUEGOZONA/PREMIOS/IMAGENES/{store.id}, always in that nested order. NORMAL prizes ask for
 * an email, then update CORREO, then COINS, then write a TODASLASCOMPRAS record, strictly one
 * after another. Any other prize type writes purchase records and then hands off to
 * UsuarioPrimeTrue, which flags the user as PRIME, deducts coins and returns to MenuPrincipal.
 */
package movil.app.zonahack.adaptadores

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import movil.app.zonahack.R
import movil.app.zonahack.menuprincipal.MenuPrincipal
import movil.app.zonahack.perfilusuarios.TodosLosPremios
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * The adapter reads stores directly in getItemCount and onBindViewHolder, so a caller that
 * replaces the list must also notify the adapter. context is used to build the confirmation dialog
 * and to start activities, and UsuarioPrimeTrue casts it to Activity.
 */
class StoreAdapter(var stores: List<Store>, private val context: Context) :
    RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params of itemstore are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.itemstore, parent, false)
        return StoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // position comes from RecyclerView and is always within 0 until stores.size as reported by
        // getItemCount.
        holder.bind(stores[position])
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    /**
     * Declared inner so the holder and its listeners can reach the adapter's context field.
     */
    inner class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imagenstoreitem: ImageView = itemView.findViewById(R.id.imagenImageViewStore)
        private val nameTextView: TextView = itemView.findViewById(R.id.nombreTextViewStoreTitle)
        private val detailTextView: TextView = itemView.findViewById(R.id.detalleitemstore)
        private val priceTextView: TextView = itemView.findViewById(R.id.pricestore)
        private val comprarstore: Button = itemView.findViewById(R.id.bottoncomprar)
        /**
         * Read once when the holder is created; because holders are reused, it reflects the
         * sign-in state at that moment, and every currentUser!! below throws NullPointerException
         * if no user was signed in then.
         */
        var currentUser = FirebaseAuth.getInstance().currentUser
        /**
         * Called for every (re)bind, so every view and the click listener are overwritten each
         * time and never keep data from a previously shown Store.
         */
        fun bind(store: Store) {
            nameTextView.text = store.nombre
            detailTextView.text = store.detalle
            // precio must be non-null or the !! throws during binding; the shown price is the
            // integer form of precio, whereas the amount actually charged is PUNTOS read from
            // Firestore at purchase time.
            priceTextView.text = store.precio!!.toInt().toString()
            // Glide loads asynchronously and replaces any pending load on the same ImageView, so a
            // recycled row does not end up showing an older image.
            Glide.with(itemView.context).load(store.imagen).into(imagenstoreitem)

            // Setting the listener on every bind replaces the old one, so the lambda always
            // captures the Store currently bound to this row.
            comprarstore.setOnClickListener {
                // This confirmation dialog is built from the adapter's context, while all later
                // dialogs use itemView.context.
                val builder = AlertDialog.Builder(context)
                builder.setMessage("Seguro quiere obtener este Producto")
                    .setPositiveButton("Sí") { dialog, _ ->

                        val progressDialog = ProgressDialog(itemView.context)
                        // Not cancelable, so the user cannot dismiss it by tapping outside or
                        // pressing back; it closes only through one of the dismiss calls in the
                        // result and error branches below.
                        progressDialog.setMessage("Realizando la compra...")
                        progressDialog.setCancelable(false)
                        progressDialog.show()
                        // The user document is keyed by the Firebase Auth uid, so the same
                        // reference is rebuilt later from currentUser.
                        val db = FirebaseFirestore.getInstance()
                        val userRef = db.collection("USUARIOS")
                        val usuarioDocRef = userRef.document(currentUser!!.uid)
                        // First of two chained asynchronous reads; the prize read starts only
                        // after the user's coin balance is known.
                        usuarioDocRef.get()
                            .addOnSuccessListener { documentSnapshot ->
                                val monedasulocau = documentSnapshot.getLong("COINS") ?: 0
                                // The prize document id is store.id, so the charged price and
                                // prize type come from Firestore rather than from the bound Store
                                // object.
                                db.collection("JUEGOZONA").document("PREMIOS").collection("IMAGENES")
                                    .document(store.id)
                                    .get()
                                    .addOnSuccessListener { premioDocumentSnapshot ->
                                        val precioencontrado = premioDocumentSnapshot.getLong("PUNTOS") ?: 0
                                        val nombrepremioencontrado =
                                            premioDocumentSnapshot.getString("NOMBRE")
                                        val tipopremioencontrado =
                                            premioDocumentSnapshot.getString("TIPOPREMIO")
                                        // Only prices of 1 or more continue; for example PUNTOS 0
                                        // or a missing field skips both the NORMAL and the
                                        // other-type branches.
                                        if (precioencontrado >= 1) {
                                            // TIPOPREMIO must be present, otherwise the !! throws
                                            // inside the success listener; exactly "NORMAL"
                                            // selects the email flow and every other value selects
                                            // the PRIME flow.
                                            if (tipopremioencontrado!! == "NORMAL") {

                                                // Checks affordability before asking for an email;
                                                // for example COINS 500 and PUNTOS 300 passes, COINS
                                                // 200 and PUNTOS 300 shows the not-enough-coins
                                                // toast.
                                                if (precioencontrado <= monedasulocau) {
                                                    // Inflated with a null parent because the view is
                                                    // handed to an AlertDialog through setView rather
                                                    // than attached to a layout.
                                                    val dialogViewCorreo = LayoutInflater.from(itemView.context)
                                                        .inflate(R.layout.dialog_correo, null)
                                                    val correoEditText =
                                                        dialogViewCorreo.findViewById<EditText>(R.id.correo_edit_text)
                                                    val dialogButtonName =
                                                        dialogViewCorreo.findViewById<Button>(R.id.dialog_buttonname)

                                                    // Not cancelable, so the only way out is
                                                    // dialogButtonName, which always dismisses it at the
                                                    // end of its handler.
                                                    val dialogPremio = AlertDialog.Builder(itemView.context)
                                                        .setView(dialogViewCorreo)
                                                        .setCancelable(false)
                                                        .create()

                                                    dialogButtonName.setOnClickListener {
                                                        // Trimmed first so input made only of spaces counts
                                                        // as empty.
                                                        val correo =
                                                            correoEditText.text.toString().trim()
                                                        if (correo.isNotEmpty()) {
                                                            // Compares the same COINS and PUNTOS values read
                                                            // when the purchase started; the balance is not read
                                                            // again between the two checks.
                                                            if (monedasulocau >= precioencontrado) {
                                                                // Example: 500 coins minus a 300-point prize gives
                                                                // 200, which is written back as the new COINS value.
                                                                val newMonedaActual =
                                                                    monedasulocau - precioencontrado

                                                                // The three writes are chained: COINS is updated
                                                                // only after CORREO succeeds, and the purchase
                                                                // record is written only after COINS succeeds, so a
                                                                // failure at any step leaves the earlier writes in
                                                                // place.
                                                                usuarioDocRef.update("CORREO", correo)
                                                                    .addOnSuccessListener {

                                                                        usuarioDocRef
                                                                            .update("COINS", newMonedaActual)
                                                                            .addOnSuccessListener {

                                                                                // These locals shadow the outer db, userRef and
                                                                                // usuarioDocRef and point to the same user document.
                                                                                val db = FirebaseFirestore.getInstance()
                                                                                val userRef =
                                                                                    db.collection("USUARIOS")
                                                                                val usuarioDocRef =
                                                                                    userRef.document(currentUser!!.uid)
                                                                                // document() only creates a reference with a new
                                                                                // random id on the client; nothing is written under
                                                                                // MISCOMPRAS in this branch, and the id is reused as
                                                                                // the TODASLASCOMPRAS document id.
                                                                                val nuevaComprarDocRef =
                                                                                    usuarioDocRef.collection("MISCOMPRAS")
                                                                                        .document()
                                                                                // Combines name and type, for example NOMBRE "X" and
                                                                                // TIPOPREMIO "NORMAL" give "X/NORMAL"; a missing
                                                                                // NOMBRE appears as the text "null".
                                                                                val compracompleto =
                                                                                    "$nombrepremioencontrado/$tipopremioencontrado"


                                                                                val MiNombre = currentUser!!.displayName
                                                                                // A random UUID identifies the purchase and is shown
                                                                                // to the user on the receipt.
                                                                                val crearnumidcompra =
                                                                                    UUID.randomUUID().toString()
                                                                                // The stored date is set by the Firestore server
                                                                                // when the write is applied, while fechaActual below
                                                                                // comes from the device clock and is used only for
                                                                                // the on-screen receipt.
                                                                                val fecha = FieldValue.serverTimestamp()
                                                                                val simpleDateFormat =
                                                                                    SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                                                                                val fechaActual =
                                                                                    simpleDateFormat.format(Date())

                                                                                // All values except the timestamp are stored as
                                                                                // strings, so PRECIO 300 is saved as "300" and a
                                                                                // null displayName is saved as "null".
                                                                                val dataCompra = hashMapOf(
                                                                                    "COMPRA" to compracompleto.toString(),
                                                                                    "USUARIO" to MiNombre.toString(),
                                                                                    "PRECIO" to precioencontrado.toString(),
                                                                                    "CORREO" to correo.toString(),
                                                                                    "IDCOMPRA" to crearnumidcompra.toString(),
                                                                                    "FECHACOMPRAPRIME" to fecha
                                                                                )

                                                                                // Writes the purchase record; the receipt dialog is
                                                                                // shown only after this write succeeds, and a
                                                                                // failure only closes the progress dialog without a
                                                                                // message.
                                                                                db.collection("TODASLASCOMPRAS")
                                                                                    .document(nuevaComprarDocRef.id)
                                                                                    .set(dataCompra)
                                                                                    .addOnSuccessListener {
                                                                                        // The receipt reuses the dialog_correoprime layout
                                                                                        // with its title, message and button filled in
                                                                                        // below.
                                                                                        val dialogViewCorreo2 =
                                                                                            LayoutInflater.from(
                                                                                                itemView.context
                                                                                            )
                                                                                                .inflate(
                                                                                                    R.layout.dialog_correoprime,
                                                                                                    null
                                                                                                )
                                                                                        val dialogTitle2 =
                                                                                            dialogViewCorreo2.findViewById<TextView>(
                                                                                                R.id.dialog_title
                                                                                            )
                                                                                        val dialogMessage2 =
                                                                                            dialogViewCorreo2.findViewById<TextView>(
                                                                                                R.id.dialog_message
                                                                                            )
                                                                                        val dialogButton2 =
                                                                                            dialogViewCorreo2.findViewById<Button>(
                                                                                                R.id.dialog_button
                                                                                            )
                                                                                        dialogTitle2.text =
                                                                                            "Felicidades!! YA CASI LO TIENES! -> un/a $nombrepremioencontrado de Zonahack🚀"
                                                                                        // Lists the purchase id, display name, email, local
                                                                                        // time and uid so the screenshot the message asks
                                                                                        // for contains everything needed to identify the
                                                                                        // purchase.
                                                                                        dialogMessage2.text =
                                                                                            "HACELE UNA CAPTURA DE PANTALLA ESTE MENSAJE PARA TENER UN COMPROBANTE  " +
                                                                                                    "\n \n" +
                                                                                                    "--->  $crearnumidcompra " +
                                                                                                    "\n \n" +
                                                                                                    "--->  $MiNombre " +
                                                                                                    "\n" +
                                                                                                    "--->  $correo " +
                                                                                                    "\n" +
                                                                                                    "--->  $fechaActual  " +
                                                                                                    "\n" +
                                                                                                    "--->idusuario:  ${currentUser!!.uid}" +
                                                                                                    "\n\n Pronto te contactaremos para entregarte tu premio. ¡Gracias! Zonahack"
                                                                                        // Cancelable, so the user may also close the receipt
                                                                                        // by tapping outside; only its button navigates
                                                                                        // further.
                                                                                        val dialogPremio2 =
                                                                                            AlertDialog.Builder(itemView.context)
                                                                                                .setView(
                                                                                                    dialogViewCorreo2
                                                                                                )
                                                                                                .setCancelable(true)
                                                                                                .create()
                                                                                        dialogButton2.setOnClickListener {
                                                                                            dialogPremio2.dismiss()
                                                                                            progressDialog.dismiss()
                                                                                            val intent =
                                                                                                Intent(
                                                                                                    context,
                                                                                                    TodosLosPremios::class.java
                                                                                                )
                                                                                            context.startActivity(
                                                                                                intent
                                                                                            )
                                                                                        }

                                                                                        dialogPremio2.show()
                                                                                        // The progress dialog is closed as soon as the
                                                                                        // receipt appears, so the later dismiss in the
                                                                                        // button handler acts on an already closed dialog.
                                                                                        progressDialog.dismiss()

                                                                                    }
                                                                                    .addOnFailureListener { e ->
                                                                                        progressDialog.dismiss()
                                                                                    }
                                                                            }
                                                                            .addOnFailureListener { e ->
                                                                                Toast.makeText(
                                                                                    itemView.context,
                                                                                    "Error al actualizar las monedas: ${e.message}",
                                                                                    Toast.LENGTH_SHORT
                                                                                ).show()
                                                                                // Reached when CORREO was saved but the coin
                                                                                // deduction failed, so the balance stays unchanged
                                                                                // and no purchase record is written.
                                                                                progressDialog.dismiss()
                                                                            }
                                                                    }
                                                                    .addOnFailureListener { e ->
                                                                        Toast.makeText(
                                                                            itemView.context,
                                                                            "Error al guardar el correo: ${e.message}",
                                                                            Toast.LENGTH_SHORT
                                                                        ).show()
                                                                        // Reached when saving the email failed; nothing else
                                                                        // has been written at this point.
                                                                        progressDialog.dismiss()
                                                                    }
                                                            } else {
                                                                Toast.makeText(
                                                                    itemView.context,
                                                                    "No tienes suficientes coins",
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                                progressDialog.dismiss()
                                                            }
                                                        } else {
                                                            // An empty email ends this attempt; the dialog below
                                                            // is closed anyway, so the user must press buy again
                                                            // to retry.
                                                            Toast.makeText(
                                                                itemView.context,
                                                                "Debes ingresar un correo",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                            progressDialog.dismiss()
                                                        }
                                                        // Runs after every button press, whether the writes
                                                        // were started or a toast was shown, so the email
                                                        // dialog is never reused.
                                                        dialogPremio.dismiss()
                                                    }
                                                    // Shows the email prompt; nothing is written until
                                                    // its button is pressed.
                                                    dialogPremio.show()
                                                } else {
                                                    Toast.makeText(
                                                        itemView.context,
                                                        "No tienes suficientes coins",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                    progressDialog.dismiss()
                                                }
                                                // Closes the confirmation dialog again; it was
                                                // already dismissed right after the first read
                                                // started.
                                                dialog.dismiss()
                                            } else {

                                                var haycompradorprime = false
                                                // getBoolean returns null for a missing or
                                                // non-boolean field, and comparing with true treats
                                                // that case as not PRIME.
                                                if (documentSnapshot.getBoolean("PRIME") == true) {
                                                    haycompradorprime = true
                                                } else {
                                                    haycompradorprime = false
                                                }


                                                // A user already flagged PRIME is shown an
                                                // information dialog and nothing is charged or
                                                // written.
                                                if (haycompradorprime) {
                                                    val dialogViewCorreo3 =
                                                        LayoutInflater.from(itemView.context)
                                                            .inflate(R.layout.dialog_correoprime, null)
                                                    val dialogTitle3 =
                                                        dialogViewCorreo3.findViewById<TextView>(R.id.dialog_title)
                                                    val dialogMessage3 =
                                                        dialogViewCorreo3.findViewById<TextView>(R.id.dialog_message)
                                                    val dialogButton3 =
                                                        dialogViewCorreo3.findViewById<Button>(R.id.dialog_button)
                                                    dialogTitle3.text = "Ya tienes el Prime"
                                                    dialogMessage3.text =
                                                        "Ya tienes las ventajas y funcionalidades exclusivas que ofrece el Prime"

                                                    val dialogPremio3 =
                                                        AlertDialog.Builder(itemView.context)
                                                            .setView(dialogViewCorreo3)
                                                            .setCancelable(true)
                                                            .create()
                                                    // The button closes both this dialog and the
                                                    // progress dialog; closing it by tapping outside
                                                    // leaves the non-cancelable progress dialog on
                                                    // screen.
                                                    dialogButton3.setOnClickListener {
                                                        dialogPremio3.dismiss()
                                                        progressDialog.dismiss()
                                                    }

                                                    dialogPremio3.show()
                                                } else {


                                                    Log.e("acatoy", "else")


                                                    // Example: COINS 1000 and PUNTOS 800 passes and
                                                    // later leaves 200 coins; COINS 700 shows the
                                                    // not-enough-coins toast.
                                                    if (monedasulocau >= precioencontrado) {
                                                        val db = FirebaseFirestore.getInstance()
                                                        val userRef = db.collection("USUARIOS")
                                                        val usuarioDocRef =
                                                            userRef.document(currentUser!!.uid)
                                                        // Unlike the NORMAL flow, this reference is actually
                                                        // written, and its generated id is also used for the
                                                        // TODASLASCOMPRAS copy so both records share one id.
                                                        val nuevaComprarDocRef =
                                                            usuarioDocRef.collection("MISCOMPRAS")
                                                                .document()
                                                        val compracompleto =
                                                            "$nombrepremioencontrado/$tipopremioencontrado"

                                                        val MiNombre = currentUser!!.displayName
                                                        // Prefixed with the uid, for example "uid_" followed
                                                        // by a random UUID, so the purchase id also shows
                                                        // which user made it.
                                                        val crearnumidcompra =
                                                            currentUser!!.uid + "_" + UUID.randomUUID()
                                                        // No email is asked in this flow, so CORREO holds
                                                        // the literal text "$".
                                                        val dataCompra = hashMapOf(
                                                            "COMPRA" to compracompleto.toString(),
                                                            "USUARIO" to MiNombre.toString(),
                                                            "PRECIO" to precioencontrado.toString(),
                                                            "CORREO" to "$",
                                                            "IDCOMPRA" to crearnumidcompra.toString(),
                                                            "FECHACOMPRAPRIME" to FieldValue.serverTimestamp()
                                                        )

                                                        // The MISCOMPRAS write and the TODASLASCOMPRAS write
                                                        // below start at the same time and complete
                                                        // independently; only this one leads to the PRIME
                                                        // update.
                                                        nuevaComprarDocRef.set(dataCompra)
                                                            .addOnSuccessListener {
                                                                // Passes the prize type and the remaining balance;
                                                                // coins are deducted only through this update, so if
                                                                // it fails both purchase records exist while COINS
                                                                // and PRIME stay unchanged.
                                                                UsuarioPrimeTrue(tipopremioencontrado, monedasulocau - precioencontrado)

                                                                progressDialog.dismiss()
                                                                Toast.makeText(
                                                                    itemView.context,
                                                                    "Usuario Vip creado con éxito",
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                            }
                                                            .addOnFailureListener { e ->
                                                                // Ocurrió un error al crear el nuevo documento
                                                                Toast.makeText(
                                                                    itemView.context,
                                                                    "Error al crear el nuevo documento: ${e.message}",
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                                progressDialog.dismiss()
                                                            }
                                                        // The shared copy uses the same id and data as the
                                                        // user's MISCOMPRAS record; its result only closes
                                                        // the progress dialog.
                                                        db.collection("TODASLASCOMPRAS")
                                                            .document(nuevaComprarDocRef.id)
                                                            .set(dataCompra)
                                                            .addOnSuccessListener {

                                                                progressDialog.dismiss()

                                                            }
                                                            .addOnFailureListener { e ->
                                                                progressDialog.dismiss()
                                                            }
                                                            .addOnFailureListener { e ->
                                                                Toast.makeText(
                                                                    itemView.context,
                                                                    "Error al actualizar las monedas: ${e.message}",
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                                progressDialog.dismiss()
                                                            }
                                                    } else {
                                                        Toast.makeText(
                                                            itemView.context,
                                                            "No tienes suficientes coins",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                        progressDialog.dismiss()
                                                    }
                                                    // Closes the confirmation dialog for the non-PRIME
                                                    // path; it is not reached for users who already have
                                                    // PRIME.
                                                    dialog.dismiss()

                                                }
                                            }
                                        }
                                    }
                                    .addOnFailureListener { e ->
                                        Toast.makeText(
                                            itemView.context,
                                            "Error al obtener el precio del producto: ${e.message}",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // Reached when the prize document could not be read; no
                                        // coins or records have been changed.
                                        progressDialog.dismiss()

                                    }

                            }
                            .addOnFailureListener { e ->
                                Toast.makeText(
                                    itemView.context,
                                    "Error al obtener los datos del usuario: ${e.message}",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Reached when the user document could not be read, before any
                                // prize lookup.
                                progressDialog.dismiss()

                            }


                        // get() is asynchronous, so this runs right after the read is started and
                        // the confirmation closes while the progress dialog stays visible.
                        dialog.dismiss()

                    }
                    .setNegativeButton("No") { dialog, _ ->
                        // Cierra el diálogo
                        dialog.dismiss()
                    }

                // Muestra el diálogo
                val dialog = builder.create()
                // The dialog is created and shown on every click, so each tap on the buy button
                // starts a fresh confirmation.
                dialog.show()
            }

        }

        /**
         * Marks the signed-in user as PRIME with the given type and sets COINS to the already
         * computed remaining balance; coins is the final value, not an amount to subtract.
         */
        private fun UsuarioPrimeTrue(s: String?, coins: Long) {
            val db = FirebaseFirestore.getInstance()
            val userRef = db.collection("USUARIOS")
            val usuarioDocRef = userRef.document(currentUser!!.uid)


            // s may be null, so the map's value type is nullable; the cast below only changes the
            // static type and does not filter null entries.
            val updates = hashMapOf(
                "PRIME" to true,
                "FECHACOMPRAPRIME" to FieldValue.serverTimestamp(),
                "PRIMETIPO" to s,
                "COINS" to coins
            )
            // update changes only these four fields and fails if the user document does not exist,
            // in which case only a toast is shown and no navigation happens.
            usuarioDocRef.update(updates as Map<String, Any>)
                .addOnSuccessListener {
                    // Usuario marcado como Prime: vuelve al menu principal
                    val intent = Intent(context, MenuPrincipal::class.java)
                    // Opens MenuPrincipal and then finishes the current screen, which requires
                    // context to be an Activity or the cast throws ClassCastException.
                    context.startActivity(intent)
                    (context as Activity).finish()
                }
                .addOnFailureListener { e ->
                    Toast.makeText(
                        itemView.context,
                        "Error al actualizar campos: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }


        }
    }

}
