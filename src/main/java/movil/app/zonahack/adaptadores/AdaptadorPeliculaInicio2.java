/*
 * Adds nothing to AdaptadorPeliculaInicio: the constructor only forwards its arguments and destino
 * is inherited, so any behaviour change needs an override here or a change in a superclass.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The premieres, popular and by-year movie rows of InicioPFragment. Same rows and same target
 * (DetallePeliculaKotlin) as AdaptadorPeliculaInicio.
 */
public class AdaptadorPeliculaInicio2 extends AdaptadorPeliculaInicio {
    public AdaptadorPeliculaInicio2(ArrayList<String[][]> datos, Context contex, Activity activity) {
        super(datos, contex, activity);
    }
}
