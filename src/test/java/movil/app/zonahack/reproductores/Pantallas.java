/*
 * Shared steps for the TV, browser and radio tests. The list helpers build every adapter row
 * afresh instead of reading laid-out children, so rows that would be scrolled off screen are still
 * named and tapped. Rows are matched by the text of their txtnombreitem and tapped through their
 * lyPelicula2 view, then idle(100) runs. Two small readers return a WebView's last loaded url and
 * the screens named in the "Ads" log.
 */
package movil.app.zonahack.reproductores;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;

/** Steps shared by the TV, browser and radio tests: rows of the app's grids and lists, tapped by name. */
abstract class Pantallas extends AppTest {

    protected static List<String> nombres(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        Adapter a = grid.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // getView with a null convertView inflates a new row for every position; a null
            // adapter gives an empty list.
            out.add(nombre(a.getView(i, null, grid)));
        }
        return out;
    }

    /**
     * The first row whose name matches exactly is tapped. Its click listener must be set while the
     * row is built, because the row is a fresh copy, not the one on screen.
     */
    protected static void tocar(AdapterView<?> grid, String nombre) {
        Adapter a = grid.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, grid);
            if (nombre.equals(nombre(row))) {
                row.findViewById(R.id.lyPelicula2).performClick();
                idle(100);
                return;
            }
        }
        // The failure lists every name the adapter holds, so a wrong fixture or page is easy to
        // spot.
        throw new AssertionError("no row " + nombre + " in " + nombres(grid));
    }

    protected static List<String> nombres(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Counts the adapter's items rather than attached children, so unscrolled rows are
        // included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(nombre(fila(list, i)));
        }
        return out;
    }

    protected static void tocar(RecyclerView list, String nombre) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = fila(list, i);
            if (nombre.equals(nombre(row))) {
                row.findViewById(R.id.lyPelicula2).performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no row " + nombre + " in " + nombres(list));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View fila(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String nombre(View row) {
        // Every row layout must hold a TextView with this id; otherwise this throws.
        return ((TextView) row.findViewById(R.id.txtnombreitem)).getText().toString();
    }

    protected static String cargada(Activity screen, int webId) {
        // Null if the WebView has loaded nothing yet.
        return shadowOf((WebView) screen.findViewById(webId)).getLastLoadedUrl();
    }

    /** Screens an interstitial was shown on (the ad stand-in logs each showing under "Ads"). */
    protected static List<String> intersticiales() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            out.add(item.msg.substring(item.msg.lastIndexOf('.') + 1));
        }
        return out;
    }
}
