/*
 * Shows a tabbed screen whose pages come from a pager adapter, with an image slider filled from a
 * Firestore collection of news. onCreate inflates the binding, links the pager to the tabs and
 * finds the slider, then calls cargarparametros to register a live snapshot listener. Each
 * snapshot rebuilds the image list and gives the slider a new adapter, so the slider follows the
 * collection's current contents. The listener handle is kept in registroNoticias and removed in
 * onDestroy.
 */
package movil.app.zonahack.juegos

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.smarteist.autoimageslider.SliderView
import movil.app.zonahack.MUNDIAL.ui.main.SectionsPagerAdapter
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.Mundial
import movil.app.zonahack.adaptadores.SliderAdapterQ
import movil.app.zonahack.databinding.ActivityMundialMenuBinding

class Qatar : AppCompatActivity() {

    lateinit var sliderView : SliderView
    lateinit var listanoticias: ArrayList<Mundial>
    var db:FirebaseFirestore = FirebaseFirestore.getInstance()
    lateinit var sliderAdapter: SliderAdapterQ
    /**
     * Holds the listener handle so onDestroy can detach it; it stays null until cargarparametros
     * registers the listener.
     */
    private var registroNoticias: ListenerRegistration? = null
    private lateinit var binding: ActivityMundialMenuBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMundialMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewPager)
        val fab: FloatingActionButton = binding.fab
        // sliderView is lateinit and the snapshot callback uses it, so it must be assigned before
        // cargarparametros runs.
        sliderView=findViewById(R.id.slifermundioa)
        fab.setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }

        cargarparametros()
    }
    private fun cargarparametros() {

        try {
            // Listens on the NOTICIAS subcollection under 00MUNDIAL/PARAMETROS. The callback fires
            // once with the current documents and again after every change.
            registroNoticias = db.collection("00MUNDIAL").document("PARAMETROS").collection("NOTICIAS").addSnapshotListener { snapshot, e  ->
                if (e != null) {
                    // After a listener error the slider keeps whatever adapter it already had.
                    return@addSnapshotListener
                }
                // A new list for each snapshot means removed documents drop out instead of piling
                // up: three documents and then two gives a list of two.
                listanoticias= arrayListOf()
                for (doc in snapshot!!) {
                    val mundial= Mundial()
                    // Kotlin's toString on a null value gives the text "null", so a document
                    // without IMAGEN still adds an entry.
                    mundial.noticiaimagen=doc.data.get("IMAGEN").toString()
                    listanoticias.add(mundial)
                    Log.e("noticias", ":"+doc.data.get("IMAGEN"))

                }
                // Each snapshot replaces the slider's adapter with one built from the fresh list.
                sliderAdapter =
                    SliderAdapterQ(this.listanoticias);
                sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                sliderView.setSliderAdapter(sliderAdapter);
                // Auto-cycling moves left to right and changes slides every 2 seconds.
                sliderView.setScrollTimeInSec(2);
                sliderView.setAutoCycle(true);
                sliderView.startAutoCycle();




            }

        } catch (e: Exception) {
            null
        }
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops snapshot callbacks from reaching the views of a
        // destroyed activity.
        registroNoticias?.remove()
        super.onDestroy()
    }

    /**
     * Loads the image at url into the given view with Glide, tied to this activity's lifecycle.
     * The view must not be null.
     */
    private fun cargarImagen(url: String, imagen: ImageView?) {
        Glide.with(this).load(url).into(imagen!!)
    }
}
