package movil.app.zonahack.JuegoZonaHack

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView

import movil.app.zonahack.R
import movil.app.zonahack.databinding.ActivityPeliculas2Binding
import movil.app.zonahack.peliculas.AnimeFragment
import movil.app.zonahack.peliculas.CategoriaPFragment
import movil.app.zonahack.peliculas.InfantilPFragment
import movil.app.zonahack.peliculas.InicioPFragment
import movil.app.zonahack.peliculas.PeliculaPFragment

class PeliculasPremium : AppCompatActivity(){

    private var binding: ActivityPeliculas2Binding? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_peliculas_premium)
        binding = ActivityPeliculas2Binding.inflate(layoutInflater)
        val view = binding!!.root
        // The binding's root becomes the content view, so nav_view2 and the fragment host are
        // looked up in that inflated layout.
        setContentView(view)

        val bottomNav =findViewById<BottomNavigationView>(R.id.nav_view2)
        bottomNav.setOnNavigationItemSelectedListener(navlistener)
        var selectorFragment: Fragment = InicioPFragment()

        // The screen opens on InicioPFragment before any tab is tapped; on recreation after a
        // configuration change the fragment manager restores the tab the bottom bar shows.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment_activity_peliculas2,selectorFragment)
            .commit()
    }

    /**
     * Every tap builds a new fragment instance, so a tab's state is not kept when switching away
     * and back.
     */
    private val navlistener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        // Using when we can easily get
        // the selected fragment
        // by its id.
        var selectedFragment: Fragment? = null
        when (item.itemId) {

            R.id.page_1 -> selectedFragment = InicioPFragment()
            R.id.page_2 -> selectedFragment = CategoriaPFragment()
            R.id.page_3 -> selectedFragment = PeliculaPFragment()
            R.id.page_4 -> selectedFragment = InfantilPFragment()
            R.id.page_5 -> selectedFragment = AnimeFragment()
        }
        // It will help to replace the
        // one fragment to other.
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_peliculas2, selectedFragment!!).commit()
        // Returning true marks the tapped item as selected in the bottom bar.
        true
    }
}
