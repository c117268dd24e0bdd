/*
 * Overrides nothing and only passes the context and fragment up, so the by-year row behaves
 * exactly like the paged movies row.
 */
package movil.app.zonahack.adaptadores;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Movies-by-year row of InicioPFragment. Same rows, paging and target (DetallePeliculaKotlin) as
 * adaptador2nuevojulioPeliculasPeliculas.
 */
public class adaptador2nuevojulioPeliculasPeliculasF extends adaptador2nuevojulioPeliculasPeliculas {
    public adaptador2nuevojulioPeliculasPeliculasF(Context contex, Fragment fragment) {
        super(contex, fragment);
    }
}
