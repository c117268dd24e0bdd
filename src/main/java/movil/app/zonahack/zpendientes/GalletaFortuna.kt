/*
 * Runs a fortune-cookie screen where a signed-in user spends 5 points to reveal a random message.
 * onCreate starts the looping animation and calls usuarios, which attaches a Firestore listener
 * that copies the user's COINS field into puntos. It then wires the cookie tap to a confirmation
 * dialog. Accepting calls restar to write the lowered balance, then isButtonClickable, which runs
 * showFortune and records the current time in "ButtonPrefs". showFortune saves the chosen text in
 * "MyPrefs", so the next launch shows the last fortune in place of the tap prompt.
 */
package movil.app.zonahack.zpendientes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import java.util.Calendar
import kotlin.random.Random
import movil.app.zonahack.R

class GalletaFortuna : AppCompatActivity() {
    /**
     * Cached copy of COINS, written only by the snapshot listener; it starts at 0, so a tap before
     * the first snapshot arrives gets the "need 5 points" toast.
     */
    var puntos:Long = 0
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Read once when the activity is constructed; restar and usuarios use it with !!, so both
     * throw if no user is signed in at that moment.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    // the user's listener, removed when the screen is destroyed
    private var usuarioRegistro: ListenerRegistration? = null

    /**
     * Holds only the last-used timestamp; the fortune text itself lives in a separate "MyPrefs"
     * file.
     */
    private val PREFS_NAME = "ButtonPrefs"
    private val LAST_USED_DATE = "lastUsedDate"

    /**
     * showFortune picks an index uniformly, so a text listed twice is twice as likely to come up
     * as one listed once.
     */
    private val messages = arrayOf(

        "¡Tú eres capaz de hacerlo!",
        "Cada día estás más cerca de tus metas.",
        "Tú eres valiente y capaz.",
        "Confía en ti mismo y sigue adelante.",
        "Eres una persona increíblemente talentosa.",
        "¡El éxito está a tu alcance!",
        "No te rindas, ¡tú puedes lograrlo!",
        "Eres más fuerte de lo que crees.",
        "Tú eres una estrella en ascenso.",
        "¡Tú eres una inspiración para los demás!",
        "¡Buena suerte en tu próximo desafío!",
        "Que la suerte esté de tu lado.",
        "¡Tú lo tienes en tus manos! ¡Buena suerte!",
        "¡Buena suerte en tus aventuras futuras!",
        "¡Espero que todo te salga de maravilla!",
        "¡Te deseo mucha suerte en tus proyectos!",
        "¡Buena suerte en tus estudios o en tu trabajo!",
        "¡Que la suerte esté siempre contigo!",
        "¡Te deseo lo mejor en todo lo que emprendas!",
        "¡Buena suerte en tus metas y aspiraciones!",
        "La perseverancia es la clave del éxito",
        "Los sueños se hacen realidad cuando trabajas por ellos",
        "La felicidad está en las pequeñas cosas de la vida",
        "Ama y serás amado",
        "El cambio es la única constante en la vida",
        "Confía en tus instintos y sigue adelante",
        "El pasado no define tu futuro",
        "El esfuerzo siempre trae recompensas",
        "Sé valiente y enfrenta tus miedos",
        "Las oportunidades están a tu alcance, ¡agárralas!",
        "La paciencia es una virtud que vale la pena cultivar",
        "Aprende de tus errores y sigue adelante",
        "Siempre hay una solución para cada problema",
        "La creatividad te abrirá puertas inesperadas",
        "La pasión es la llave para alcanzar tus metas",
        "Escucha a tu corazón y sigue tus pasiones",
        "El conocimiento es poder, sigue aprendiendo",
        "Los números de la suerte para hoy son 7, 14, 21, 28, 35, 42, 49, 56, 63, 70.",
        "Confía en los números 3, 9, 12, 15, 18, 27, 36, 45, 54, 72. Pueden traerte suerte.",
        "Prevenir es mejor que lamentar. Evita situaciones riesgosas y mantén los ojos abiertos.",
        "Sigue tu intuición. A veces, tu instinto puede ser tu mejor guía.",
        "La suerte favorece a los valientes. ¡Atrévete a perseguir tus sueños!",
        "El éxito es un viaje, no un destino. Disfruta del camino hacia tus metas.",
        "El optimismo es la clave para atraer la buena suerte. Mantén una actitud positiva.",
        "Nunca subestimes el poder de una sonrisa. Puede abrir puertas y cambiar destinos.",
        "El amor y la amabilidad son las verdaderas riquezas de la vida. Comparte amor y serás afortunado.",
        "La sabiduría viene con la experiencia. Aprende de tus experiencias y crece.",
        "Cada día es una nueva oportunidad para ser afortunado. Aprovecha al máximo tus días.",
        "La vida es un regalo. Aprecia cada momento y vive con gratitud.",
        "La suerte es lo que sucede cuando la preparación se encuentra con la oportunidad. Prepárate para el éxito.",
        "La buena suerte es el resultado de decisiones y acciones positivas. Toma buenas decisiones y actúa con determinación.",
        "Nunca es demasiado tarde para cambiar tu destino. Toma el control de tu vida y crea tu propia suerte.",
        "El universo siempre conspira a favor de tus sueños. Cree en ti mismo y en tus metas.",
        "La suerte es la combinación de esfuerzo, perseverancia y una actitud positiva. ¡Sé afortunado!",
        "Las dificultades son oportunidades brillantemente disfrazadas. Aprovecha cada desafío como una oportunidad para crecer y aprender.",
        "La suerte es como un boomerang. Lo que das, vuelve. Si siembras bondad, cosecharás suerte.",
        "Las pequeñas cosas en la vida son las que realmente importan. Encuentra la felicidad en las pequeñas alegrías cotidianas.",
        "La suerte es un estado mental. Cree que eres afortunado y atraerás la buena suerte a tu vida.",
        "Cada día es una hoja en blanco. Escribe una historia de éxito y buena suerte.",
        "La suerte es como un espejo. Refleja lo que crees. Cree en la buena suerte y atraerás oportunidades.",
        "El futuro es un lienzo en blanco. Pinta un futuro brillante y lleno de éxitos.",
        "La suerte es como un tesoro enterrado. Búscala con determinación y la encontrarás.",
        "Las estrellas te guían en la oscuridad. Sigue tu intuición y encontrarás tu camino hacia la suerte.",
        "La suerte es como una llave dorada. Abre las puertas del éxito con gratitud y positividad.",
        "Los números de la suerte son 6, 13, 20, 27, 34, 41, 48, 55, 62, 69. ¡Buena suerte!",
        "La suerte es el resultado de la preparación y la oportunidad. Prepárate para el éxito y la suerte te seguirá.",
        "Confía en tu intuición y sigue tu corazón. La suerte siempre está en el camino correcto.",
        "Nunca subestimes el poder de una sonrisa. Puede iluminar tu día y atraer la buena suerte.",
        "El amor y la bondad son monedas universales. Compártelos y serás rico en suerte.",
        "La sabiduría viene con la experiencia. Aprende de tus errores y crece con cada desafío.",
        "Cada día es una oportunidad para crear tu propia suerte. Aprovecha al máximo cada día.",
        "La vida es un regalo precioso. Aprecia cada momento y vive con gratitud.",
        "La suerte favorece a aquellos que trabajan duro y creen en sí mismos. Sé persistente y afortunado.",
        "La buena suerte es una combinación de decisiones acertadas y una actitud positiva. Toma buenas decisiones y mantén una mente abierta.",
        "Nunca es demasiado tarde para cambiar tu destino. Toma el control de tu vida y crea tu propia suerte.",
        "El universo conspira a tu favor cuando persigues tus sueños. Cree en ti mismo y en tus metas.",
        "La suerte es el resultado de esfuerzo, perseverancia y una actitud positiva. ¡Sé afortunado!",
        "Las dificultades son oportunidades disfrazadas. Cada desafío es una oportunidad para crecer y aprender.",
        "La suerte es como un boomerang. Lo que das, vuelve. Si siembras bondad, cosecharás suerte.",
        "Encuentra la felicidad en las pequeñas cosas de la vida. Las alegrías cotidianas son un tesoro.",
        "La suerte es un estado mental. Cree que eres afortunado y atraerás la buena suerte a tu vida.",
        "Cada día es una hoja en blanco. Escribe una historia de éxito y buena suerte.",
        "La suerte es como un espejo. Refleja lo que crees. Cree en la buena suerte y atraerás oportunidades.",
        "El futuro es un lienzo en blanco. Pinta un futuro brillante y lleno de éxitos.",
        "La suerte es como un tesoro enterrado. Búscala con determinación y la encontrarás.",
        "Las estrellas te guían en la oscuridad. Sigue tu intuición y encontrarás tu camino hacia la suerte.",
        "La suerte es como una llave dorada. Abre las puertas del éxito con gratitud y positividad."
    )

    /**
     * Lazy delegate that returns the same array as messages; it is first touched inside
     * showFortune.
     */
    private val fortunes:Array<String>by lazy { messages }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_galleta_fortuna)
        val galleta = findViewById<LottieAnimationView>(R.id.galleta)

        // The animation loops until the view is hidden after a paid reveal.
        galleta.setAnimation(R.raw.galleta)
        galleta.repeatCount =LottieDrawable.INFINITE
        galleta.playAnimation()
        // The listener is attached before the click handler exists, but its first snapshot arrives
        // asynchronously, so puntos may still be 0 when the user first taps.
        usuarios()
        galleta.setOnClickListener{

            // Uses the cached balance, e.g. puntos 7 opens the dialog while puntos 4 shows the
            // toast; the server value is not re-read here.
            if(puntos>=5){
                val dialogBuilder=AlertDialog.Builder(this)
                dialogBuilder.setMessage("¿QUIERES CONOCER TU SUERTE? Por solo 5 puntos. 🧙‍♂️")
                    .setPositiveButton("Sí"){dialog,_->
                        restar(5)
                        // The Boolean result is ignored; the call is made for its effects of
                        // showing the fortune and storing the timestamp.
                        isButtonClickable()
                        // Hiding the cookie removes the tap target, so only one paid reveal is
                        // possible until the activity is recreated.
                        galleta.visibility=  View.GONE
                        dialog.dismiss()
                    }.setNegativeButton("No"){dialog,_->
                        dialog.dismiss()
                    }
                val alert =dialogBuilder.create()

                alert.show()
            }
            else{
                Toast.makeText(this,"Necesitas tener 5 puntos",
                    Toast.LENGTH_LONG).show()

            }


        }
        // Restores the text saved by showFortune; "defaultValue" acts as the marker for "nothing
        // saved yet".
        val sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

        val myKey = sharedPref.getString("myKey", "defaultValue")
        val textogalleta = findViewById<TextView>(R.id.textogalleta)
        if(myKey=="defaultValue"){
            textogalleta.setText("Toca la Galleta!")
        }
        else{
            textogalleta.setText(myKey.toString())
        }



    }
    /**
     * Writes an absolute balance computed from the cache, not an increment: with puntos 12 and
     * menos 5, COINS is set to 7.
     */
    private fun restar(menos:Int){
        val docRef= db.collection("USUARIOS")
        docRef.document(currentUser!!.uid).update("COINS",puntos-menos)
    }

    // Function to clear the last used date
    fun resetLastUsedDate() {
        // Only the timestamp in ButtonPrefs is removed; the saved fortune in MyPrefs stays and
        // still appears on the next launch.
        val sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // Remove the stored date
        editor.remove(LAST_USED_DATE)

        // Apply the changes
        editor.apply()

    }

    private fun showFortune() {
        // nextInt(size) yields 0 through size - 1, so the index is always in range for the
        // non-empty array.
        val fortuneIndex = Random.nextInt(fortunes.size)
        val fortune = fortunes[fortuneIndex]


        val textogalleta = findViewById<TextView>(R.id.textogalleta)
        val sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // Stored under "myKey", the same key onCreate reads, which is how the fortune survives
        // restarts; apply writes asynchronously.
        editor.putString("myKey", fortune)
        editor.apply()
        textogalleta.setText(fortune)

        // The OK button has an empty handler, so it only closes the dialog; the text view already
        // shows the fortune.
        AlertDialog.Builder(this)
            .setTitle("TU SUERTE DE HOY ES")
            .setMessage(fortune)
            .setPositiveButton(getString(R.string.dialog_button_ok)) { _, _ -> }
            .create()
            .show()

    }
    /**
     * It shows a fortune on every call, then stores the current time as LAST_USED_DATE and always
     * returns true.
     */
    fun isButtonClickable(): Boolean {

        val sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A default of 0 means the epoch, which is what a first-time user gets.
        val lastUsedDate = sharedPreferences.getLong(LAST_USED_DATE, 0)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = lastUsedDate

        val now = Calendar.getInstance()


        // Button click behavior

        showFortune()
        // The timestamp is written after the fortune is displayed, using the same instant captured
        // in now.
        val editor = sharedPreferences.edit()
        editor.putLong(LAST_USED_DATE, now.timeInMillis)
        editor.apply()

        return true
    }
    private fun usuarios(){
        val docRef= db.collection("USUARIOS")
        // Throws if no user is signed in. The listener stays attached until onDestroy and updates
        // puntos on every change to the user's document.
        usuarioRegistro = docRef.document(currentUser!!.uid).addSnapshotListener{ snapshot,e->
            if(e!=null){
                // Listener errors are dropped, and puntos keeps whatever value it last had.
                return@addSnapshotListener
            }
            if(snapshot!=null && snapshot.exists()){
                // A missing COINS field leaves puntos unchanged. Firestore returns whole numbers
                // as Long, so the cast below only succeeds when COINS is stored as an integer.
                if (snapshot!=null&&snapshot.get("COINS")!=null){
                puntos=snapshot.get("COINS") as Long
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the registration stops snapshot callbacks from updating puntos after the
        // activity is gone.
        usuarioRegistro?.remove()
    }
}
