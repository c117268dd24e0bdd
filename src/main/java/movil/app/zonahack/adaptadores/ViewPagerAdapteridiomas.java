/*
 * Feeds a ViewPager2 from three parallel lists with one entry per language page: the fragment, its
 * title and its icon resource. addFragment appends to all three together, so one index refers to
 * the same page in each list. getTabView builds a custom tab view from the title and icon at that
 * index.
 */
package movil.app.zonahack.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import movil.app.zonahack.R;

/**
 * One page per language of the server dialog. Each page keeps a title and an icon, shown by the
 * tab view getTabView builds (tabText holds the title the tab listeners read).
 */
public class ViewPagerAdapteridiomas extends FragmentStateAdapter {

    /**
     * Kept in step with titulos and iconos: addFragment is the only writer, so all three always
     * have the same size.
     */
    private final ArrayList<Fragment> fragmentos = new ArrayList<>();
    private final ArrayList<String> titulos = new ArrayList<>();
    private final ArrayList<Integer> iconos = new ArrayList<>();

    public ViewPagerAdapteridiomas(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void addFragment(Fragment fragment, String titulo, int icono) {
        fragmentos.add(fragment);
        titulos.add(titulo);
        iconos.add(icono);
        // Announces only the new last position. Pages are always added at the end, so existing
        // pages keep their index.
        notifyItemInserted(fragmentos.size() - 1);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentos.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentos.size();
    }

    public View getTabView(TabLayout tabLayout, int position) {
        // Inflated against the TabLayout for its layout params but not attached (false), so the
        // returned view can be given to a tab.
        View vista = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.itemtabidioma, tabLayout, false);
        TextView texto = vista.findViewById(R.id.tabText);
        ImageView icono = vista.findViewById(R.id.tabIcon);
        // position must be below the number of pages added, or get throws
        // IndexOutOfBoundsException.
        texto.setText(titulos.get(position));
        icono.setImageResource(iconos.get(position));
        return vista;
    }
}
