/*
 * Menu screen that pairs a tabbed ViewPager, whose pages come from SectionsPagerAdapter, with an
 * auto-cycling image slider. The slider is fed live from the "00MUNDIALPRUEBA" Firestore
 * collection. Each snapshot rebuilds the image list and replaces the slider's adapter. The
 * listener's registration is kept so that onDestroy can detach it.
 */
package movil.app.zonahack.MUNDIAL

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage
import com.smarteist.autoimageslider.SliderView
import movil.app.zonahack.MUNDIAL.ui.main.SectionsPagerAdapter
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.Mundial
import movil.app.zonahack.adaptadores.SliderAdapterQ
import movil.app.zonahack.databinding.ActivityMundialMenuBinding

class MundialMenu : AppCompatActivity() {
    private lateinit var binding: ActivityMundialMenuBinding
    var storage = FirebaseStorage.getInstance()
    var db = FirebaseFirestore.getInstance()
    var currentUser = FirebaseAuth.getInstance().currentUser
    lateinit var sliderView: SliderView
    lateinit var sliderAdapter: SliderAdapterQ
    lateinit var listanoticias: ArrayList<Mundial>
    var Nombreusuario: TextView? = null
    var CoinUsuario: TextView? = null
    /**
     * Holds the collection listener started in cargarparametros().
     */
    private var registro: ListenerRegistration? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMundialMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Nombreusuario = findViewById(R.id.nomusuario)
        CoinUsuario = findViewById(R.id.coinusuario)
        /////   AQUI EL VIEW PAAGe adapter
        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewPager)
        val fab: FloatingActionButton = binding.fab

        fab.setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }

        // Must be bound before cargarparametros(), because its listener uses this lateinit field.
        sliderView = findViewById(R.id.slider2)
        cargarparametros()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun cargarparametros() {
        try {

            val docRef = db.collection("00MUNDIALPRUEBA")

            // Fires once with the current documents and again after every change to the
            // collection.
            registro = docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    return@addSnapshotListener
                }
                // A fresh list on each snapshot, so removed documents drop out and nothing is
                // added twice.
                listanoticias = ArrayList<Mundial>()


                // Each document contributes only its IMAGEN field; when that field is missing,
                // toString() yields the text "null".
                for (document in snapshot!!) {

                    val qnoticia = Mundial()
                    //////        AQUI MANDAMOS LLAMAR AL BANNER
                    qnoticia.noticiaimagen = document.data["IMAGEN"].toString()
                    listanoticias.add(qnoticia)

                }
                // A new adapter is built for each snapshot, and cycling restarts left to right
                // every 2 seconds.
                sliderAdapter = SliderAdapterQ(listanoticias)
                sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR)
                sliderView.setSliderAdapter(sliderAdapter)
                sliderView.scrollTimeInSec = 2
                sliderView.isAutoCycle = true
                sliderView.startAutoCycle()


            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Removing the registration stops snapshots from rebuilding the slider after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        registro?.remove()
    }

}
