/*
 * Checks the films screen's other tabs and the premium films screen reached from the main menu.
 * This covers the series and films grids with their paging and search, the anime tab, and the
 * Infantil tab's favourites grid and category pages. Tests that add documents write them before
 * opening the tab. The Infantil checks read every adapter position, so items outside the laid-out
 * grid count too.
 */
package movil.app.zonahack.peliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import movil.app.zonahack.JuegoZonaHack.PeliculasPremium;
import movil.app.zonahack.R;
import movil.app.zonahack.zpendientes.DetalleAnimeKotlin;

/** The Categoria (series), Peliculas, Infantil and Anime tabs, and the premium films screen. */
public class PeliculasTabsTest extends FilmsSteps {
    @Test
    public void seriesAndFilmsTabsPageAndSearch() {
        Activity films = films(500, false);
        click(films, R.id.page_2);
        // The series tab opens with 25 and one scroll brings in every SERIES document; below, the
        // films tab opens with 25 and reaches 36.
        assertEquals(25, count(films, R.id.gridview));
        toEnd(films, R.id.gridview);
        assertEquals(all("SERIES"), count(films, R.id.gridview));
        ((EditText) films.findViewById(R.id.edtbuscar)).setText("noche");
        idle(500);
        assertEquals("Noche Larga", text(films.findViewById(R.id.gridview)));

        click(films, R.id.page_3);
        assertEquals(25, count(films, R.id.gridview));
        toEnd(films, R.id.gridview);
        assertEquals(36, count(films, R.id.gridview));
    }

    @Test
    public void seriesSearchResultsAreNotPagedWithOtherSeries() {
        Map<String, Object> serie = doc("SERIES/pe6s01").getData();
        // 21 series share the key saga in NOMBRES. The search must show exactly those 21, and a
        // scroll must not append other series after the results.
        serie.put("NOMBRES", Arrays.asList("saga"));
        for (int n = 1; n <= 21; n++) {
            serie.put("NOMBRE", "Saga " + n);
            wait(db().collection("SERIES").document("pe6saga" + n).set(serie));
        }
        Activity films = films(500, false);
        click(films, R.id.page_2);
        ((EditText) films.findViewById(R.id.edtbuscar)).setText("saga");
        idle(500);
        assertEquals(21, count(films, R.id.gridview));
        toEnd(films, R.id.gridview);
        assertEquals(21, count(films, R.id.gridview));
    }

    @Test
    public void animeTabPagesAndSearchOpensTheAnime() {
        Activity films = films(500, false);
        click(films, R.id.page_5);
        assertEquals(30, count(films, R.id.gridview));
        toEnd(films, R.id.gridview);
        toEnd(films, R.id.gridview);
        // Two scrolls bring the grid to the number of ANIME documents whose ESTADO is A.
        assertEquals(wait(db().collection("ANIME").whereEqualTo("ESTADO", "A").get()).size(), count(films, R.id.gridview));
        ((EditText) films.findViewById(R.id.edtbuscar2)).setText("dragon");
        idle(500);
        assertEquals("Dragon Sol", text(films.findViewById(R.id.gridview)));
        tap(item(films, R.id.gridview, 0));
        assertEquals("pe6a31", asked(DetalleAnimeKotlin.class).getStringExtra("id"));
    }

    @Test
    public void infantilShowsCategoriesNineAtATimeAndFavourites() {
        Activity films = films(500, false);
        // 9 more Infantil films after the sample's 11, so the category has three pages of nine
        for (int n = 12; n <= 20; n++) {
            Map<String, Object> peli = new HashMap<>();
            peli.put("NOMBRE", "Pelicula " + n);
            peli.put("IMG", "https://img.example/q" + n + ".png");
            peli.put("CATEGORIA", "Infantil");
            wait(db().collection("PELICULAS").document("pe6q" + n).set(peli));
        }
        Map<String, Object> fav = new HashMap<>();
        fav.put("id", "pe6p02");
        fav.put("TIPO", "peliculas");
        fav.put("ESTADO", true);
        wait(db().collection("USUARIOS").document(uid()).collection("FAVORITOS").document("pepe6p02").set(fav));
        click(films, R.id.page_4);
        idle(500);
        // Before a category is chosen, the grid shows the user's favourites: just the pe6p02
        // entry, as its kind and name.
        assertEquals("peliculas | Rio Verde", text(films.findViewById(R.id.gridviewmuestra)));

        Spinner spinner = films.findViewById(R.id.spinercategoria);
        // There are four categories, with Infantil at index 3. Choosing it renames the button and
        // shows the first nine of the 20 Infantil films.
        assertEquals(4, spinner.getCount());
        assertEquals("Infantil", spinner.getItemAtPosition(3));
        spinner.setSelection(3);
        idle(500);
        assertEquals("Peliculas de Infantil", ((Button) films.findViewById(R.id.pruebaboton1)).getText().toString());
        assertEquals(9, count(films, R.id.gridviewmuestra));
        click(films, R.id.cargarpelism);
        // The forward button pages by nine: films 10 to 18, then 19 and 20 as a short last page.
        // The back button returns to 10 to 18 and then to the first page, which holds the two
        // sample films followed by 03 to 09. Paging forward again starts from there.
        assertEquals(nombres(10, 18), nombres(films));
        click(films, R.id.cargarpelism);
        assertEquals(nombres(19, 20), nombres(films));
        click(films, R.id.pruebabotonrestar1);
        assertEquals(nombres(10, 18), nombres(films));
        click(films, R.id.pruebabotonrestar1);
        List<String> primera = nombres(3, 9);
        primera.addAll(0, Arrays.asList("Noche Azul", "Rio Verde"));
        assertEquals(primera, nombres(films));
        click(films, R.id.cargarpelism);
        assertEquals(nombres(10, 18), nombres(films));

        // textView59 brings back the favourites grid, and tapping its first item asks for the film
        // pe6p02.
        click(films, R.id.textView59);
        assertEquals("peliculas | Rio Verde", text(films.findViewById(R.id.gridviewmuestra)));
        tap(item(films, R.id.gridviewmuestra, 0));
        assertEquals("pe6p02", asked(DetallePeliculaKotlin.class).getStringExtra("id"));
    }

    @Test
    public void premiumFilmsFromTheMenuShowTheAnimeTabWhoseCategoryOpensTheAnime() {
        Activity premium = menuEntry(mainMenu(500, false), "Peliculas Premium");
        idle(1000);
        assertTrue(premium instanceof PeliculasPremium);
        assertTrue(screenText(premium).startsWith("Ana | 500 Puntos"));
        click(premium, R.id.page_5);
        idle(500);
        // The premium screen's anime tab shows 10 before a category and 17 for the category at
        // spinner position 1. The first anime shown must have CATEGORIA Accion in its document.
        assertEquals(10, count(premium, R.id.gridview));
        ((Spinner) premium.findViewById(R.id.spinercategoria)).setSelection(1);
        idle(500);
        assertEquals(17, count(premium, R.id.gridview));
        tap(item(premium, R.id.gridview, 0));
        String anime = asked(DetalleAnimeKotlin.class).getStringExtra("id");
        assertEquals("Accion", doc("ANIME/" + anime).getString("CATEGORIA"));
    }

    @Test
    public void infantilFavouritesOfOtherKindsStillShowTheFilms() {
        Activity films = films(500, false);
        // Three favourites are written: a film of kind peliculas, one of kind manga and one with
        // no TIPO. Only the film shows, and the other two must not keep the grid from filling.
        String[][] favs = {{"pepe6p02", "pe6p02", "peliculas"}, {"mamanga1", "manga1", "manga"}, {"sintipo", "pe6p01", null}};
        for (String[] f : favs) {
            Map<String, Object> fav = new HashMap<>();
            fav.put("id", f[1]);
            if (f[2] != null) fav.put("TIPO", f[2]);
            wait(db().collection("USUARIOS").document(uid()).collection("FAVORITOS").document(f[0]).set(fav));
        }
        click(films, R.id.page_4);
        idle(500);
        assertEquals("peliculas | Rio Verde", text(films.findViewById(R.id.gridviewmuestra)));
    }

    @Test
    public void infantilGridFollowsOnlyTheLastCategoryChosen() {
        Activity films = films(500, false);
        click(films, R.id.page_4);
        idle(500);
        Spinner spinner = films.findViewById(R.id.spinercategoria);
        // Choosing Infantil and then Comedia leaves Comedia in charge. A later change to a film
        // document must leave the grid unchanged and the button on Comedia.
        spinner.setSelection(3);
        idle(500);
        spinner.setSelection(2);
        idle(500);
        List<String> comedia = nombres(films);
        wait(db().collection("PELICULAS").document("pe6p03").update("NOMBRE", "Pelicula 03 nueva"));
        idle(500);
        assertEquals(comedia, nombres(films));
        assertEquals("Peliculas de Comedia", ((Button) films.findViewById(R.id.pruebaboton1)).getText().toString());
    }

    @Test
    public void categoriesChangingAfterLeavingInfantilLeaveTheNextTabWorking() {
        Activity films = films(500, false);
        click(films, R.id.page_4);
        idle(500);
        click(films, R.id.page_3);
        idle(500);
        // A CATEGORIAS change after leaving the Infantil tab must not disturb the films tab, which
        // still shows 25.
        wait(db().collection("CATEGORIAS").document("pe6c4").update("ESTADO", true));
        idle(500);
        assertEquals(25, count(films, R.id.gridview));
    }

    /**
     * Expected names from and to inclusive, zero-padded to two digits: nombres(3, 5) gives
     * Pelicula 03, Pelicula 04 and Pelicula 05.
     */
    private static List<String> nombres(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int n = from; n <= to; n++) out.add(String.format("Pelicula %02d", n));
        return out;
    }

    /** The names of the category grid's films, in the order it shows them. */
    private static List<String> nombres(Activity films) {
        GridView grid = films.findViewById(R.id.gridviewmuestra);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh view for each position, so the list
            // covers the adapter's whole contents, not just the grid's children.
            out.add(text(grid.getAdapter().getView(i, null, grid)));
        }
        return out;
    }
}
