/*
 * Only destino differs from AdaptadorJuegoInicio. The constructor forwards the list, context and
 * activity unchanged, so row layout, binding and the extras sent all come from the superclass.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import movil.app.zonahack.manga.DETALLEMANGA;

/**
 * Manga, comic and book rows of MangasInicio: AdaptadorJuegoInicio's rows (name at 0, image URL
 * at 1, id at 2), with a tapped row opening DETALLEMANGA.
 */
public class AdaptadorReciclerManga extends AdaptadorJuegoInicio {
    public AdaptadorReciclerManga(ArrayList<String[]> datos, Context contex, Activity activity) {
        super(datos, contex, activity);
    }

    @Override
    protected Class<?> destino() {
        return DETALLEMANGA.class;
    }
}
