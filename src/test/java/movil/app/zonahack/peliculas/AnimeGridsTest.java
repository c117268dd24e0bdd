/*
 * Seeds anime, series and film documents and checks the grids that show them. It covers the
 * premium anime tab's category filter, paging and search, and the films screen's anime tab paging
 * and search. It also covers the full grids opened by tipo, which must list every document in the
 * same order as a direct query. Data changes made after a search, or after leaving a tab, check
 * that only the latest search's result stays on screen.
 */
package movil.app.zonahack.peliculas;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import movil.app.zonahack.R;

/** The anime grids (premium anime tab, films' anime tab) and the full grids that page on scroll. */
public class AnimeGridsTest extends FilmsSteps {
    @Test
    public void premiumAnimeGridFollowsOnlyWhatItShowsAndItsTabLeavesQuietly() {
        Activity menu = mainMenu(500, false);
        // Adds thirty Accion documents, px01 to px30, on top of the seeded data, all with the
        // current time, so the category grid has more entries to page through.
        for (int n = 1; n <= 30; n++) {
            Map<String, Object> anime = new HashMap<>();
            anime.put("NOMBRE", String.format("Accion %02d", n));
            anime.put("IMG", "https://img.example/x" + n + ".png");
            anime.put("CATEGORIA", "Accion");
            anime.put("FECHA", Timestamp.now());
            wait(db().collection("ANIME").document(String.format("px%02d", n)).set(anime));
        }
        Activity premium = menuEntry(menu, "Peliculas Premium");
        idle(1000);
        click(premium, R.id.page_5);
        idle(500);
        ((Spinner) premium.findViewById(R.id.spinercategoria)).setSelection(1);
        idle(500);
        // After picking the second category the grid holds 47 entries. The count is still 47 after
        // scrolling to the end, so paging adds no duplicates.
        assertEquals(47, count(premium, R.id.gridview));
        toEnd(premium, R.id.gridview);
        assertEquals(47, count(premium, R.id.gridview));
        EditText search = premium.findViewById(R.id.edtbuscar);
        // Searching "D" and then "Dragon" leaves one result, so an earlier search may not
        // overwrite the later one.
        search.setText("D");
        idle(500);
        search.setText("Dragon");
        idle(500);
        assertEquals("Dragon Sol", text(premium.findViewById(R.id.gridview)));
        // an Accion title of the first ten is renamed to start with D: only the last search answers
        wait(db().collection("ANIME").document("pe6a02").update("NOMBRE", "Dama 02"));
        idle(500);
        // The renamed title would match the "D" search but not the "Dragon" one, so the grid still
        // shows only Dragon Sol.
        assertEquals("Dragon Sol", text(premium.findViewById(R.id.gridview)));

        click(premium, R.id.page_2);
        idle(500);
        Map<String, Object> cat = new HashMap<>();
        cat.put("NOMBRE", "Drama");
        cat.put("ESTADO", true);
        // Adds an active category after moving to another tab. There is no assertion, so the test
        // needs only that the change throws nothing.
        wait(db().collection("CATEGORIAS").document("pe6c9").set(cat));
        idle(500);
    }

    @Test
    public void animeTabPagesItsOwnListAndSearchResultsStay() {
        Activity films = films(500, false);
        click(films, R.id.page_5);
        EditText search = films.findViewById(R.id.edtbuscar2);
        // Searching "x" and then clearing the field brings the tab back to its unfiltered list
        // before scrolling. The paged list must then equal all anime with ESTADO "A", ordered by
        // NOMBRE.
        search.setText("x");
        idle(500);
        search.setText("");
        idle(500);
        toEnd(films, R.id.gridview);
        assertEquals(names(db().collection("ANIME").whereEqualTo("ESTADO", "A").orderBy("NOMBRE")), names(films));
        search.setText("dragon");
        idle(500);
        // An image change after the "dragon" search must not bring back the unfiltered list.
        wait(db().collection("ANIME").document("pe6a02").update("IMG", "https://img.example/a02c.png"));
        idle(500);
        assertEquals("Dragon Sol", text(films.findViewById(R.id.gridview)));
    }

    @Test
    public void fullGridsGoOnInTheirFirstPagesOrder() {
        // One day in milliseconds: 24·60·60·1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        for (int n = 1; n <= 10; n++) {
            Map<String, Object> serie = new HashMap<>();
            serie.put("NOMBRE", String.format("Vieja %02d", n));
            serie.put("IMG", "https://img.example/v" + n + ".png");
            // Series n is dated 111 − n days ago, so Vieja 01 is 110 days old and Vieja 10 is 101
            // days old. Under FECHA descending, 10 comes before 01.
            serie.put("FECHA", new Timestamp(new Date(now - (111 - n) * day)));
            wait(db().collection("SERIES").document(String.format("pv%02d", n)).set(serie));
        }
        for (int n = 1; n <= 24; n++) {
            Map<String, Object> peli = new HashMap<>();
            peli.put("NOMBRE", String.format("Antigua %02d", n));
            peli.put("IMG", "https://img.example/g" + n + ".png");
            peli.put("FECHAR", "2022");
            // Film n is dated 100 + n days ago, but all of them share FECHAR "2022". The grid must
            // therefore match the query's own order among equal FECHAR values.
            peli.put("FECHA", new Timestamp(new Date(now - (100 + n) * day)));
            wait(db().collection("PELICULAS").document(String.format("pa%02d", n)).set(peli));
        }
        String[] tipos = {"SERIES", "PELICULASOTRAOPCION", "ANIME"};
        Query[] orders = {
                db().collection("SERIES").orderBy("FECHA", Query.Direction.DESCENDING),
                db().collection("PELICULAS").orderBy("FECHAR", Query.Direction.DESCENDING),
                db().collection("ANIME").orderBy("FECHA", Query.Direction.DESCENDING)};
        for (int i = 0; i < tipos.length; i++) {
            Activity grid = start(new Intent(app(), ActivityCuandoBuscaAlgo.class).putExtra("tipo", tipos[i]));
            idle(500);
            toEnd(grid, R.id.gridview);
            // The tipo is the assertion message, so a failure names the grid that went out of
            // order.
            assertEquals(tipos[i], names(orders[i]), names(grid));
        }
    }

    private static List<String> names(Query query) {
        List<String> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : wait(query.get())) out.add(d.getString("NOMBRE"));
        return out;
    }

    /** The names of the grid's rows, in the order it shows them. */
    private static List<String> names(Activity screen) {
        GridView grid = screen.findViewById(R.id.gridview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A view is built from the adapter for every position, so rows that would be off
            // screen are compared too.
            out.add(text(grid.getAdapter().getView(i, null, grid)));
        }
        return out;
    }
}
