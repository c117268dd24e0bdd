/*
 * Keeps all of AdaptadorMenu's row binding and overrides only the tap hook abrir.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of Submenu: [0] NOMBRE, [1] IMG, [2] ESTADO, [3] DETALLE, [4] menu id, [5] doc id, [6] the
 * menu's tipo, [7] IMAGENEXT or "N", shown as AdaptadorMenu shows its rows. A row opens what the
 * menu's tipo names, with its own doc id as menu (AdapterViewMenuPrime.abrir), e.g. the ITEMS list
 * of that submenu.
 */
public class AdaptadorSubMenu extends AdaptadorMenu {
    public AdaptadorSubMenu(ArrayList<String[][]> datos, Context contex, Activity activity) {
        super(datos, contex, activity);
    }

    @Override
    protected void abrir(String[][] s) {
        // Column 5 serves as both url and id, and submenu is forced to "N", so a row never reopens
        // Submenu and an ITEMS target gets this doc id as its menu.
        AdapterViewMenuPrime.abrir(contex, s[0][6], s[0][5], s[0][0], s[0][5], "N", "");
    }
}
