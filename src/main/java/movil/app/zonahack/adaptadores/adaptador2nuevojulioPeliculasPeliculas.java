/*
 * Same paged row as its parent, changing only destino so a tap opens the movie detail screen
 * instead of the series one; paging and row binding are inherited unchanged.
 */
package movil.app.zonahack.adaptadores;

import android.content.Context;

import androidx.fragment.app.Fragment;

import movil.app.zonahack.peliculas.DetallePeliculaKotlin;

/**
 * Paged movies row of InicioPFragment: adaptador2nuevojulioPeliculas, with a tapped row opening
 * DetallePeliculaKotlin.
 */
public class adaptador2nuevojulioPeliculasPeliculas extends adaptador2nuevojulioPeliculas {
    public adaptador2nuevojulioPeliculasPeliculas(Context contex, Fragment fragment) {
        super(contex, fragment);
    }

    @Override
    protected Class<?> destino() {
        return DetallePeliculaKotlin.class;
    }
}
