/*
 * Backs a five-tab pager. getItem maps each position to its own fragment class, and getPageTitle
 * reads that position's title from TAB_TITLES. getCount fixes the page count at five, so both
 * lookups only see positions 0 to 4.
 */
package movil.app.zonahack.MUNDIAL.ui.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import movil.app.zonahack.R

/**
 * The order must match the positions in getItem, and the array must hold five entries, because
 * getPageTitle indexes it directly and an index past its end throws.
 */
private val TAB_TITLES = arrayOf(
        R.string.tab_text_1,
        R.string.tab_text_2,
        R.string.tab_text_3,
        R.string.tab_text_4,
        R.string.tab_text_5

)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    // Each position also passes itself to newInstance as the section number. For example, position
    // 3 builds PlaceholderSemi with section 3.
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        var fragmentToShow: Fragment = Fragment()
        // A position outside 0 to 4 would fall through to the blank Fragment, but getCount keeps
        // paging within those five.
        if (position==0){
            fragmentToShow = PlaceholderFragment.newInstance(position)
        }
        if (position==1){
            fragmentToShow =(PlaceholderClasificacion.newInstance(position))
        }
        if (position==2){
            fragmentToShow =(PlaceholderPuntos.newInstance(position))
        }
        if (position==3){
            fragmentToShow =(PlaceholderSemi.newInstance(position))
        }
        if (position==4){
            fragmentToShow =(PlaceholderFinal.newInstance(position))
        }


        return fragmentToShow
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        return 5
    }
}
