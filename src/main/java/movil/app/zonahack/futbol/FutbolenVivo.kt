/*
 * Shows a screen with tabbed pages and an auto-scrolling image slider fed live from Firestore.
 * onCreate inflates the layout, wires the tab strip to a ViewPager, finds the slider and then
 * calls cargarparametros. Its snapshot listener rebuilds the slider each time the FUTBOLIMAGENES
 * collection changes. The listener handle is kept in registro so that onDestroy can detach it.
 */
package movil.app.zonahack.futbol

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.smarteist.autoimageslider.SliderView
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.Mundial
import movil.app.zonahack.adaptadores.SliderAdapterQ
import movil.app.zonahack.databinding.ActivityFutbolenVivoBinding
import movil.app.zonahack.futbol.ui.main.SectionsPagerAdapter

class FutbolenVivo : AppCompatActivity() {
    lateinit var sliderView: SliderView
    lateinit var sliderAdapter: SliderAdapterQ
    lateinit var listanoticias:ArrayList<Mundial>
    private var progress: ProgressDialog?=null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var db = FirebaseFirestore.getInstance()
    var currentUser= FirebaseAuth.getInstance().currentUser
    private lateinit var binding: ActivityFutbolenVivoBinding
    /**
     * Handle of the live Firestore listener; it is null until cargarparametros registers it, and
     * onDestroy removes it.
     */
    private var registro: ListenerRegistration? = null



    /**
     * Create Slider View.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFutbolenVivoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewPager)
        // Must be assigned before cargarparametros runs, because the snapshot callback uses
        // sliderView.
        sliderView= findViewById<SliderView>(R.id.slifermundioa)
        cargarparametros()
    }

    private fun cargarparametros() {
        try {
            // Firestore calls this once with the current documents and again after every change,
            // so the slider follows the latest set of images.
            registro = db.collection(("FUTBOLIMAGENES")).addSnapshotListener { snapshot, e ->
            if (e != null){
                // On a listener error nothing is rebuilt, and the slider keeps what it last
                // showed.
                return@addSnapshotListener
            }
            // Each snapshot gets a fresh list and adapter, which replace the previous images
            // instead of adding to them; each document gives its IMAGEN field as text.
            listanoticias=ArrayList<Mundial>()
            for(doc in snapshot!!){
                val modelo=Mundial()
                modelo.setNoticiaimagen(doc.data.get("IMAGEN").toString())
                listanoticias.add(modelo)
            }
            sliderAdapter= SliderAdapterQ(listanoticias)


            sliderView.autoCycleDirection = SliderView.LAYOUT_DIRECTION_LTR
            sliderView.setSliderAdapter(sliderAdapter)
            sliderView.scrollTimeInSec = 2
            sliderView.isAutoCycle = true
            sliderView.startAutoCycle()
            }
        }catch (e:Exception){

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener so that no further snapshot reaches this activity after it is
        // destroyed.
        registro?.remove()
    }

}
