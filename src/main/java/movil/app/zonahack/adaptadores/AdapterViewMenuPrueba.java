/*
 * Reuses AdapterViewMenuPrime without changes: the constructor passes the context and the menu
 * list straight to it, so rows and taps match the main grid.
 */
package movil.app.zonahack.adaptadores;

import android.content.Context;

import java.util.ArrayList;

/**
 * The test menu's grid (MenuPrueba): the same rows and taps as the main menu's grid.
 */
public class AdapterViewMenuPrueba extends AdapterViewMenuPrime {

    public AdapterViewMenuPrueba(Context context, ArrayList<MenuObj> list) {
        super(context, list);
    }
}
