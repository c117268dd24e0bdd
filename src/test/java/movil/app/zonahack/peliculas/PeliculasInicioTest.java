/*
 * Checks the films home screen against the sample data. It covers which fragment each bottom-bar
 * item shows and that the choice survives recreation, how many items each row loads at first and
 * after a scroll to its end, the slider's auto-advance and taps, and the recent-titles row built
 * from the user's RECIENTES documents. It also covers the search box and the full grids opened by
 * the "ver mas" links. Tests that need extra documents write them before opening the screen, so
 * the rows read them on their first load.
 */
package movil.app.zonahack.peliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FieldValue;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.zpendientes.DetalleAnimeKotlin;
import movil.app.zonahack.zpendientes.DetalleSerieKotlin;

/** The films section's home: its bottom bar, rows, slider, recent titles, search and full grids. */
public class PeliculasInicioTest extends FilmsSteps {
    /**
     * The fragment now in the films screen's navigation host, which tells the tests which tab is
     * showing.
     */
    private static Fragment shown(Activity films) {
        return ((AppCompatActivity) films).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_peliculas2);
    }

    @Test
    public void bottomBarSwitchesTabs() {
        Activity films = films(500, false);
        assertTrue(shown(films) instanceof InicioPFragment);
        // pages and tabs are read pairwise, and ending on page_1 checks the way back to the home
        // fragment.
        int[] pages = {R.id.page_2, R.id.page_3, R.id.page_4, R.id.page_5, R.id.page_1};
        Class<?>[] tabs = {CategoriaPFragment.class, PeliculaPFragment.class, InfantilPFragment.class,
                AnimeNuevoFragment.class, InicioPFragment.class};
        for (int i = 0; i < pages.length; i++) {
            click(films, pages[i]);
            idle(500);
            assertEquals(tabs[i], shown(films).getClass());
        }
    }

    @Test
    public void chosenTabStaysWhenTheScreenIsRecreated() {
        Activity menu = mainMenu(500, false);
        click(menu, R.id.btn_movies);
        next();
        for (int pass = 0; pass < 2; pass++) { // the films screen, then Peliculas Premium
            if (pass == 1) menuEntry(menu, "Peliculas Premium");
            idle(1000);
            // The last started controller is the screen just opened: the films screen on pass 0
            // and the premium screen on pass 1. After recreate, page_2 must still be selected,
            // with CategoriaPFragment in the host.
            ActivityController<?> screen = started.get(started.size() - 1);
            click((Activity) screen.get(), R.id.page_2);
            idle(500);
            screen.recreate();
            idle(500);
            Activity again = (Activity) screen.get();
            assertEquals(R.id.page_2, ((BottomNavigationView) again.findViewById(R.id.nav_view2)).getSelectedItemId());
            assertEquals(CategoriaPFragment.class, shown(again).getClass());
        }
    }

    @Test
    public void homeShowsUserRowsAndSlider() {
        Activity films = films(500, false);
        String screen = screenText(films);
        assertTrue(screen, screen.startsWith("Ana | 500 Puntos | Hoy te recomendamos Peliculas del: 2024"));
        // Changing COINS in the user's document after the screen is open must reach the header, so
        // the screen follows the document instead of reading it once.
        wait(db().collection("USUARIOS").document(uid()).update("COINS", 650L));
        idle(100);
        assertTrue(screenText(films).contains("650 Puntos"));
        assertEquals(15, count(films, R.id.reciclerA));
        assertEquals(15, count(films, R.id.reciclerR));
        assertEquals(6, count(films, R.id.reciclerlinearfecha));
        assertEquals(7, count(films, R.id.reciclerpopular));
        assertEquals(10, count(films, R.id.reciclerAnime));
        assertEquals(15, count(films, R.id.reciclereestrenos));
        toEnd(films, R.id.reciclereestrenos);
        // The releases row holds 15 at first and 30 after one scroll to its end, so it loads 15 at
        // a time.
        assertEquals(30, count(films, R.id.reciclereestrenos));
        toEnd(films, R.id.reciclerR);
        assertEquals(all("SERIES"), count(films, R.id.reciclerR));

        ViewPager2 slider = films.findViewById(R.id.viewPagerImageSlider);
        assertEquals(20, slider.getAdapter().getItemCount());
        slider.setCurrentItem(1, false);
        // The slider advances by itself: it is still on page 1 after 3800 ms and on page 2 within
        // another 300 ms.
        idle(3800);
        assertEquals(1, slider.getCurrentItem());
        idle(300);
        assertEquals(2, slider.getCurrentItem());
        slider.setCurrentItem(0, false);
        idle(100);
        // The slider's pages live in its inner RecyclerView, so the tap goes to the view holder of
        // page 0, which must ask for the film pe6p01.
        tap(((RecyclerView) slider.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("pe6p01", asked(DetallePeliculaKotlin.class).getStringExtra("id"));
    }

    @Test
    public void byDateRowPagesOnScrollWithoutRepeats() {
        Map<String, Object> film = doc("PELICULAS/pe6p01").getData();
        film.put("FECHAR", "2024");
        // Copies of pe6p01 dated 2024, under ids pf10 to pf23, add 14 films to the 6 the sample
        // shows in this row, 20 in all. The row shows 15 at first and exactly 20 after two
        // scrolls, with no title loaded twice.
        for (int i = 10; i < 24; i++) {
            film.put("NOMBRE", "Estreno " + i);
            wait(db().collection("PELICULAS").document("pf" + i).set(film));
        }
        Activity films = films(500, false);
        assertEquals(15, count(films, R.id.reciclerlinearfecha));
        toEnd(films, R.id.reciclerlinearfecha);
        toEnd(films, R.id.reciclerlinearfecha);
        assertEquals(20, count(films, R.id.reciclerlinearfecha));
    }

    @Test
    public void rowsKeepPagingAfterAnEmptyPage() {
        // Setting FECHADEORDENARPORFECHA to 1999 leaves the by-date row empty, and the other rows
        // must still page on. Three extra series take the series row to 30, a further scroll shows
        // no dialog, and the releases row still reaches 30.
        wait(db().collection("ADMINISTRADORES").document("zonahack").update("FECHADEORDENARPORFECHA", "1999"));
        Map<String, Object> serie = doc("SERIES/pe6s01").getData();
        for (int i = 1; i <= 3; i++) {
            serie.put("NOMBRE", "Serie extra " + i);
            wait(db().collection("SERIES").document("ps" + i).set(serie));
        }
        Activity films = films(500, false);
        assertEquals(0, count(films, R.id.reciclerlinearfecha));
        toEnd(films, R.id.reciclerR);
        assertEquals(30, count(films, R.id.reciclerR));
        toEnd(films, R.id.reciclerR);
        assertFalse(dialog().isShowing());
        toEnd(films, R.id.reciclereestrenos);
        assertEquals(30, count(films, R.id.reciclereestrenos));
    }

    @Test
    public void recentTitlesShowWhatThePlayersRecorded() {
        mainMenu(500, false);
        String[][] watched = {{"PELICULA", "pe6p02"}, {"SERIE", "pe6s01"}, {"ANIME", "pe6a31"}};
        for (String[] w : watched) {
            Map<String, Object> old = new HashMap<>();
            old.put("ID", w[1]);
            old.put("TIPO", w[0]);
            old.put("TEMPORADA", "1");
            old.put("CAPITULO", "1");
            old.put("FECHA", FieldValue.serverTimestamp());
            wait(db().collection("USUARIOS").document(uid()).collection("RECIENTES").document(w[0] + w[1]).set(old));
        }
        // The screen starts only after the three RECIENTES documents exist, each keyed by kind
        // plus id, so the row reads all three on load.
        Activity films = start(new Intent(app(), Peliculas2.class));
        idle(1000);
        assertEquals(3, count(films, R.id.reciclerDr));
        String row = text(films.findViewById(R.id.reciclerDr));
        for (String shown : new String[]{"Pelicula", "Rio Verde", "Serie", "Noche Larga", "Anime", "Dragon Sol"}) {
            assertTrue(row, row.contains(shown));
        }
        Class<?>[] details = {DetallePeliculaKotlin.class, DetalleSerieKotlin.class, DetalleAnimeKotlin.class};
        for (int i = 0; i < 3; i++) {
            String name = text(item(films, R.id.reciclerDr, i));
            tap(item(films, R.id.reciclerDr, i));
            // The row's order is not fixed, so each item's own text decides which entry it is:
            // Pelicula is 0, Serie is 1, anything else is the anime. The tap must then ask for
            // that kind's detail screen with the matching id.
            int kind = name.contains("Pelicula") ? 0 : name.contains("Serie") ? 1 : 2;
            assertEquals(watched[kind][1], asked(details[kind]).getStringExtra("id"));
        }
    }

    @Test
    public void searchFindsFilmsAndSeriesByName() {
        Activity films = films(500, false);
        EditText search = films.findViewById(R.id.edtbuscar3);
        search.requestFocus();
        search.setText("noche");
        idle(500);
        // "noche" leaves exactly one match in the series grid and one in the films grid.
        assertEquals("Noche Azul", text(films.findViewById(R.id.gridviewserie)));
        assertEquals("Noche Larga", text(films.findViewById(R.id.gridview)));
        search.setText("");
        idle(500);
        // Clearing the search brings back 35 films, and one scroll adds the last one, for 36.
        assertEquals(35, count(films, R.id.gridview));
        toEnd(films, R.id.gridview);
        assertEquals(36, count(films, R.id.gridview));
        // a second search and clear pages on from the fresh first page again
        search.setText("noche");
        idle(500);
        search.setText("");
        idle(500);
        assertEquals(35, count(films, R.id.gridview));
        toEnd(films, R.id.gridview);
        assertEquals(36, count(films, R.id.gridview));
    }

    @Test
    public void verMasOpensFullGridsThatPageOnScroll() {
        Activity films = films(500, false);
        int[] links = {R.id.vermaspeliculas, R.id.vermaspeliculas2, R.id.vermasserie, R.id.vermaanime};
        String[] tipos = {"PELICULAS", "PELICULASOTRAOPCION", "SERIES", "ANIME"};
        // Expected first loads per link, read pairwise with links and tipos; the series grid shows
        // every SERIES document at once.
        int[] first = {30, 30, all("SERIES"), 30};
        for (int i = 0; i < links.length; i++) {
            click(films, links[i]);
            Intent intent = asked(ActivityCuandoBuscaAlgo.class);
            assertEquals(tipos[i], intent.getStringExtra("tipo"));
            Activity grid = start(intent);
            idle(500);
            assertEquals(tipos[i], first[i], count(grid, R.id.gridview));
            toEnd(grid, R.id.gridview);
            // Only some grids check their scrolled counts: films reach 36 after one scroll, the
            // second film option stays at 36 after two, and the anime grid shows Dragon Sol after
            // two.
            if (i == 0) assertEquals(36, count(grid, R.id.gridview));
            if (i == 1) {
                toEnd(grid, R.id.gridview);
                assertEquals(36, count(grid, R.id.gridview));
            }
            if (i == 3) {
                toEnd(grid, R.id.gridview);
                assertTrue(text(grid.findViewById(R.id.gridview)).contains("Dragon Sol"));
            }
        }
    }
}
