/*
 * Thin subclass that passes its three constructor arguments straight to AdaptadorJuegoInicio and
 * overrides only destino, so layout, binding and extras all come from the parent and only the
 * opened screen differs.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import movil.app.zonahack.juegos.DETALLEJUEGOS2;

/**
 * Related games row of the game detail screens: AdaptadorJuegoInicio's rows (name at 0, image URL
 * at 1, id at 2), with a tapped row opening DETALLEJUEGOS2.
 */
public class AdaptadorJuegoPrincipal2DOS extends AdaptadorJuegoInicio {
    public AdaptadorJuegoPrincipal2DOS(List<String[]> datos, Context contex, Activity activity) {
        super(datos, contex, activity);
    }

    @Override
    protected Class<?> destino() {
        return DETALLEJUEGOS2.class;
    }
}
