/*
 * Supplies the football screen's two tabs to a ViewPager. getCount and getPageTitle both read
 * TAB_TITLES, and getItem creates the fragment for a position. FragmentPagerAdapter keeps
 * fragments it already made, so getItem runs only for a tab without one.
 */
package movil.app.zonahack.futbol.ui.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import movil.app.zonahack.futbol.PartidosCanales
import movil.app.zonahack.futbol.ui.FutbolPartidos

/**
 * Order must match the positions in getItem.
 */
private val TAB_TITLES = arrayOf("Partidos", "Canales")

/**
 * The football tabs: today's matches, then the channels.
 */
class SectionsPagerAdapter(context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Every position other than 0 gives the channels tab; with getCount at 2, only positions 0
        // and 1 arrive.
        return if (position == 0) {
            FutbolPartidos.newInstance("", "")
        } else {
            PartidosCanales.newInstance("", "")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return TAB_TITLES[position]
    }

    override fun getCount(): Int {
        return TAB_TITLES.size
    }
}
