/*
 * Keeps all of AdapterViewSerie's row building and overrides only destino, the activity class a
 * tapped row opens, so anime rows open the anime detail screen.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;

import movil.app.zonahack.zpendientes.DetalleAnimeKotlin;

/**
 * Anime list built from parallel arrays: AdapterViewSerie, with a tapped row opening
 * DetalleAnimeKotlin.
 */
public class AdapterViewSerieAnime extends AdapterViewSerie {

    public AdapterViewSerieAnime(Context context, String[] nombres, String[] id, String[] imagen, String[] url,
                            String[] categoria, String[] nuevos, Activity activity,String pais) {
        super(context, nombres, id, imagen, url, categoria, nuevos, activity, pais);
    }

    @Override
    protected Class<?> destino() {
        return DetalleAnimeKotlin.class;
    }
}
