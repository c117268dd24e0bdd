/*
 * Walks the manga section from the main menu: the home rows, a title's chapter list, the page
 * reader with its saved page, the web reader with its coin reward, and the listing and tabbed
 * menus. A screen is reached by finding a TextView with the exact text anywhere in the window,
 * clicking its nearest ancestor that has a click listener, and then taking the next started
 * activity. From the main menu, opened uses the menu-entry step instead. Several tests destroy the
 * started controllers and then change data, to check that the closed screens no longer react.
 */
package movil.app.zonahack.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;

/** The manga section, reached from its main-menu entries as the user reaches it. */
public class MangaTest extends AppTest {

    /** Taps the row or item that shows this text, as a finger on it would. */
    private static void tap(Activity activity, String text) {
        // The search is over the whole decor view, so text in dialogs or other windows is not
        // found.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not on " + screenText(activity), view);
        // Climbs parents until one has a click listener. If no ancestor has one, the climb leaves
        // the view tree and fails with an exception, so the text must sit inside something
        // clickable.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(100);
    }

    private static View find(View view, String text) {
        // Only an exact whole-text match counts, and the search is depth first with the first
        // match winning. When a title appears twice, the first occurrence is tapped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String rowText(Activity activity, int id) {
        // Joins every text found under the view with " | ", in the order texts returns them, so a
        // row's whole content can be compared as one string.
        return String.join(" | ", texts(activity.findViewById(id)));
    }

    private Activity detail(String title) {
        // Always starts again from a new main menu with a balance of 5, then goes through the home
        // screen to the title.
        Activity inicio = opened(mainMenu(5, false), "Mangas");
        tap(inicio, title);
        return next();
    }

    private Activity opened(Activity from, String text) {
        // Main-menu entries go through the menu-entry step. Any other screen is opened by tapping
        // the text and taking the next activity.
        if (from instanceof movil.app.zonahack.menuprincipal.MenuPrincipal) {
            return menuEntry(from, text);
        }
        tap(from, text);
        return next();
    }

    @Test
    public void inicioShowsRecentAndTypeRowsAndOpensDetail() {
        Activity inicio = opened(mainMenu(5, false), "Mangas");
        assertTrue(inicio instanceof MangasInicio);
        // The recommended row holds all three titles, while each type row holds only the one of
        // its type. Each title shows up twice in a row's texts.
        assertEquals("Batman: Año Uno | Batman: Año Uno | Dragon Ball Super | Dragon Ball Super"
                + " | Don Quijote de la Mancha | Don Quijote de la Mancha", rowText(inicio, R.id.recyclerviewrecomendados));
        assertEquals("Dragon Ball Super | Dragon Ball Super", rowText(inicio, R.id.recyclerviewmanga));
        assertEquals("Batman: Año Uno | Batman: Año Uno", rowText(inicio, R.id.recyclerviewcomic));
        assertEquals("Don Quijote de la Mancha | Don Quijote de la Mancha", rowText(inicio, R.id.recyclerviewlibros));

        tap(inicio, "Batman: Año Uno");
        Activity detalle = next();
        assertTrue(detalle instanceof DETALLEMANGA);
        assertTrue(screenText(detalle).startsWith("Batman: Año Uno | El primer año de Batman en Gotham."));
    }

    @Test
    public void detailListsChaptersAndOpensReaderOrWeb() {
        Activity detalle = detail("Dragon Ball Super");
        assertEquals("Capítulo 01 | El torneo de la fuerza | Capítulo 02 | Molo, el Astrófago",
                rowText(detalle, R.id.gridmaga));

        tap(detalle, "Capítulo 01");
        Intent reader = nextIntent();
        // Chapter 01 opens the in-app reader, with the manga id and the chapter id as the two
        // extras.
        assertEquals(Mangas.class.getName(), reader.getComponent().getClassName());
        assertEquals("mangaDbs", reader.getStringExtra("idmangas1"));
        assertEquals("dbsCap01", reader.getStringExtra("idmangas2"));

        tap(detalle, "Capítulo 02");
        Intent web = nextIntent();
        // Chapter 02 opens the web reader instead and passes its address in the url extra, so
        // chapters can take either path.
        assertEquals(NavegadorMangas.class.getName(), web.getComponent().getClassName());
        assertEquals("https://lector.example/dbs/capitulo-02", web.getStringExtra("url"));
    }

    @Test
    public void readerPagesRemembersThePageAndGoesBackToTheStart() {
        Activity detalle = detail("Dragon Ball Super");
        Activity reader = opened(detalle, "Capítulo 01");
        TextView page = reader.findViewById(R.id.numerodepagina);
        assertEquals("Pagina N°: 0", page.getText().toString());

        // Tapping the page image clears the next button's text and sets the overlay's background
        // alpha to 0, fully transparent.
        click(reader, R.id.imageView8);
        assertEquals("", ((Button) reader.findViewById(R.id.siguiente)).getText().toString());
        assertEquals(0, ((ColorDrawable) reader.findViewById(R.id.desaparece).getBackground()).getAlpha());

        // From page 0, two taps reach page 2. The third tap finds no further page and only shows a
        // toast, and volver steps back to page 1.
        click(reader, R.id.siguiente);
        click(reader, R.id.siguiente);
        click(reader, R.id.siguiente);
        assertEquals("NO HAY MAS PAGINAS", ShadowToast.getTextOfLatestToast());
        click(reader, R.id.volver);
        assertEquals("Pagina N: 1", page.getText().toString());
        // The page is kept in preferences named after the app name, under the chapter id with
        // "pagina" appended. That is why reopening the chapter resumes at 1.
        String saved = reader.getSharedPreferences(reader.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("dbsCap01pagina", null);
        assertEquals("1", saved);

        Activity again = opened(detalle, "Capítulo 01");
        assertEquals("Pagina N°: 1", ((TextView) again.findViewById(R.id.numerodepagina)).getText().toString());
        // "Volver al inicio" finishes the resumed reader and opens a new one at page 0, even
        // though page 1 was saved.
        Activity restarted = opened(again, "Volver al inicio");
        assertTrue(again.isFinishing());
        assertEquals("Pagina N°: 0", ((TextView) restarted.findViewById(R.id.numerodepagina)).getText().toString());
    }

    @Test
    public void readerStartsOverWhenItsSavedPageIsGone() {
        Activity detalle = detail("Dragon Ball Super");
        Activity reader = opened(detalle, "Capítulo 01");
        click(reader, R.id.siguiente);
        click(reader, R.id.siguiente);
        assertEquals("Pagina N: 2", ((TextView) reader.findViewById(R.id.numerodepagina)).getText().toString());
        // The reader reached page 2 after two taps, and p03 is the page it was on. Deleting it
        // leaves the saved page pointing nowhere, so reopening starts again at 0 and paging still
        // works from there.
        wait(db().collection("MANGA").document("mangaDbs").collection("CAPITULOS").document("dbsCap01")
                .collection("PAGINAS").document("p03").delete());
        Activity again = opened(detalle, "Capítulo 01");
        assertEquals("Pagina N°: 0", ((TextView) again.findViewById(R.id.numerodepagina)).getText().toString());
        click(again, R.id.siguiente);
        assertEquals("Pagina N: 1", ((TextView) again.findViewById(R.id.numerodepagina)).getText().toString());
    }

    @Test
    public void webReaderShowsThePageFullScreenAndTheRewardAddsCoins() {
        // PUBLICIDADTIPO is set to recompesado before the web reader opens. After idling 500 ms
        // the user's balance is 15 coins.
        wait(db().collection("MENU").document("000").update("PUBLICIDADTIPO", "recompesado"));
        Activity web = opened(detail("Don Quijote de la Mancha"), "Primera parte");
        assertTrue(web instanceof NavegadorMangas);
        WebView view = web.findViewById(R.id.pdfView);
        assertEquals("https://lector.example/quijote/primera-parte", shadowOf(view).getLastLoadedUrl());
        // The full-screen check reads the window flag itself, not the visible layout.
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        idle(500);
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(15L, doc("USUARIOS/" + uid).getLong("COINS").longValue());

        // once the reader is closed, a later change to the menus shows it no further advert
        started.get(started.size() - 1).pause().stop().destroy();
        // Once the reader is destroyed, a menu change must not grant a reward again, so the
        // balance has to stay at 15.
        wait(db().collection("MENU").document("000").update("NOMBRE", "Novedades de hoy"));
        idle(500);
        assertEquals(15L, doc("USUARIOS/" + uid).getLong("COINS").longValue());
    }

    @Test
    public void closedScreensStopFollowingTheManga() {
        Activity menu = mainMenu(5, false);
        Activity todos = opened(menu, "Todos los mangas");
        Activity inicio = opened(menu, "Mangas");
        Activity detalle = opened(inicio, "Dragon Ball Super");
        // Each pair is an index into screens and the id of a RecyclerView on that screen. The
        // adapters are captured before destroy and compared by identity after the data changes, so
        // any adapter replaced after destroy fails the check.
        int[][] lists = {{0, R.id.gridview}, {1, R.id.recyclerviewrecomendados}, {1, R.id.recyclerviewmanga},
                {1, R.id.recyclerviewcomic}, {1, R.id.recyclerviewlibros}, {2, R.id.gridmaga}};
        Activity[] screens = {todos, inicio, detalle};
        Object[] adapters = new Object[lists.length];
        for (int i = 0; i < lists.length; i++) {
            adapters[i] = ((RecyclerView) screens[lists[i][0]].findViewById(lists[i][1])).getAdapter();
        }
        for (ActivityController<?> screen : started.subList(started.size() - 3, started.size())) {
            screen.pause().stop().destroy();
        }
        for (String id : new String[] {"mangaDbs", "mangaBatman", "mangaQuijote"}) {
            // Changes every title's image and one chapter's text: the listing, the home rows and
            // the chapter grid each have something that would change.
            wait(db().collection("MANGA").document(id).update("IMAGEN", "https://img.example/" + id + "2.png"));
        }
        wait(db().collection("MANGA").document("mangaDbs").collection("CAPITULOS").document("dbsCap01")
                .update("DETALLE", "El torneo del poder"));
        idle(100);
        for (int i = 0; i < lists.length; i++) {
            assertSame(adapters[i], ((RecyclerView) screens[lists[i][0]].findViewById(lists[i][1])).getAdapter());
        }
    }

    @Test
    public void menuOpensAllMangaListingEachWithItsDetailAndTheTabbedMenu() {
        Activity menu = mainMenu(5, false);
        Activity todos = opened(menu, "Todos los mangas");
        assertTrue(todos instanceof TodosManga);
        assertEquals("TODOS", todos.getIntent().getStringExtra("categoria"));
        assertEquals("Batman: Año Uno | Batman: Año Uno | Dragon Ball Super | Dragon Ball Super"
                + " | Don Quijote de la Mancha | Don Quijote de la Mancha", rowText(todos, R.id.gridview));
        Activity detalle = opened(todos, "Dragon Ball Super");
        assertTrue(detalle instanceof DETALLEMANGA);
        assertEquals("mangaDbs", detalle.getIntent().getStringExtra("id"));
        Activity tabs = opened(menu, "Menú manga");
        assertTrue(tabs instanceof MangasMenuInicio202);
        // Only checks that the tabbed menu's pager has at least one page.
        assertTrue(((ViewPager) tabs.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
    }
}
