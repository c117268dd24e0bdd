/*
 * Reuses AdaptadorPruebaListaItem's binding, animation and image loading unchanged and swaps only
 * the class the tap Intent targets, through the destino hook read at click time.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import movil.app.zonahack.zpendientes.DetalleSerieKotlin;

/**
 * Recent series row of DetalleItems: AdaptadorPruebaListaItem, with a tapped row opening
 * DetalleSerieKotlin, which needs all three extras.
 */
public class AdaptadorDetalleItemListaSerie extends AdaptadorPruebaListaItem {
    public AdaptadorDetalleItemListaSerie(ArrayList<MenuObj> datos, Context contex, Activity activity) {
        super(datos, contex, activity);
    }

    @Override
    protected Class<?> destino() {
        return DetalleSerieKotlin.class;
    }
}
