/*
 * Sets up a tabbed screen. It inflates the view binding, gives the ViewPager a
 * SectionsPagerAdapter, and links the TabLayout to the pager so that tapping a tab or swiping
 * moves between the same pages. The floating action button only shows a snackbar.
 */
package movil.app.zonahack.manga

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import movil.app.zonahack.MUNDIAL.ui.main.SectionsPagerAdapter
import movil.app.zonahack.databinding.ActivityMangasMenuInicio202Binding

class MangasMenuInicio202 : AppCompatActivity() {

    private lateinit var binding: ActivityMangasMenuInicio202Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMangasMenuInicio202Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter gets this activity's support fragment manager, so the page fragments belong
        // to this activity.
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
    }
}
