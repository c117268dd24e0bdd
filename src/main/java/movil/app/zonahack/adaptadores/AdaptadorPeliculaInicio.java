/*
 * Only destino is overridden. The constructor hands datos, contex and activity to
 * AdaptadorAnimeInicio unchanged, so changes to row layout or extras belong in the parent.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import movil.app.zonahack.peliculas.DetallePeliculaKotlin;

/**
 * Lists movies, as AdaptadorAnimeInicio lists anime (row 0 of each item: name at 0, image URL at 1,
 * id at 2); a tap opens DetallePeliculaKotlin.
 */
public class AdaptadorPeliculaInicio extends AdaptadorAnimeInicio {
    public AdaptadorPeliculaInicio(ArrayList<String[][]> datos, Context contex, Activity activity) {
        super(datos, contex, activity);
    }

    @Override
    protected Class<?> destino() {
        return DetallePeliculaKotlin.class;
    }
}
