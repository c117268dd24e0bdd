/*
 * Row adapter whose list grows page by page. The parent AdaptadorPruebaListaItem holds the rows in
 * datos, and addAll appends each loaded page. destino picks the screen a tapped row opens.
 */
package movil.app.zonahack.adaptadores;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import movil.app.zonahack.zpendientes.DetalleSerieKotlin;

/**
 * Paged series row of InicioPFragment: AdaptadorPruebaListaItem's rows (one MenuObj per row:
 * nombre, imagen, id), starting empty; each loaded page is appended with addAll, and a tap opens
 * DetalleSerieKotlin.
 */
public class adaptador2nuevojulioPeliculas extends AdaptadorPruebaListaItem {

    public adaptador2nuevojulioPeliculas(Context contex, Fragment fragment) {
        super(new ArrayList<>(), contex, null);
    }

    /**
     * Only the appended range is notified, so rows already bound stay as they are. E.g. with 20
     * rows and a page of 10, positions 20 to 29 are inserted. An empty page notifies a range of
     * zero.
     */
    public void addAll(List<MenuObj> nuevos) {
        int inicio = datos.size();
        datos.addAll(nuevos);
        notifyItemRangeInserted(inicio, nuevos.size());
    }

    @Override
    protected Class<?> destino() {
        return DetalleSerieKotlin.class;
    }
}
