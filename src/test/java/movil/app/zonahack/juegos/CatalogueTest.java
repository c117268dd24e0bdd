/*
 * Walks the games catalogue from the main menu: the home rows, a category's full grid, the game
 * detail and its related games, with the coin effect of each ad setting. The ad mode is a merged
 * field of the zonahack document in ADMINISTRADORES and can be changed while a detail is open;
 * coins are then checked in the user's document. The share test signs in a second user to open the
 * link and reads the sharer's document directly.
 */
package movil.app.zonahack.juegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import movil.app.zonahack.R;

/** The games catalogue: rows, category grid, game detail with its ad rules, share and related games. */
public class CatalogueTest extends JuegosSteps {
    /**
     * Merges into the admin document so its other fields survive; DIASDELPRIME is written
     * alongside the ad mode each time.
     */
    private static void adminAds(String tipo) {
        Map<String, Object> admin = new HashMap<>();
        admin.put("PUBLICIDADTIPO", tipo);
        admin.put("DIASDELPRIME", 7L);
        wait(db().collection("ADMINISTRADORES").document("zonahack").set(admin, SetOptions.merge()));
    }

    @Test
    public void rowsGridDetailPlayShareCreditingTheSharerAndRelated() {
        // In the recompensado mode each rewarded step pays 10 coins: Play takes 100 to 110, and
        // opening the related game takes 110 to 120.
        adminAds("recompensado");
        Activity menu = mainMenu(100, false);
        click(menu, R.id.btn_juegos);
        Activity home = next();
        assertTrue(home instanceof JuegosPrincipalPrincipal);
        List<String> featured = items(home.findViewById(R.id.gridmaga));
        assertTrue(featured.toString(), featured.contains("Ajedrez") && featured.contains("Sopa de Letras"));
        // The action row shows each game twice, while the category grid below lists it once.
        assertEquals("[Naves Galácticas, Naves Galácticas, Ninja Veloz, Ninja Veloz]",
                items(home.findViewById(R.id.recyclerviewjuegosaccion)).toString());
        assertTrue(items(home.findViewById(R.id.recyclerviewjuegoMesa)).contains("Ajedrez"));

        click(home, R.id.textaccion);
        Activity all = next();
        assertTrue(all instanceof TodosJuegos);
        assertEquals("[Naves Galácticas, Ninja Veloz]", items(all.findViewById(R.id.gridview)).toString());
        // tapItem reports whether the label was found, so a missing game fails here rather than at
        // next().
        assertTrue(tapItem(all.findViewById(R.id.gridview), "Naves Galácticas"));

        Activity detail = next();
        assertTrue(detail instanceof DETALLEJUEGOS);
        assertEquals("Naves Galácticas", text(detail, R.id.nombrejuego));
        assertEquals("Esquiva asteroides y derriba naves enemigas.", text(detail, R.id.descripcionjuego));
        assertEquals("[Ninja Veloz, Ninja Veloz]", items(detail.findViewById(R.id.gridmaga)).toString());

        click(detail, R.id.btnjuego);
        Intent play = nextIntent();
        assertEquals("movil.app.zonahack.navegadores.NavegadorLlave", play.getComponent().getClassName());
        assertEquals("https://juegos.example/naves", play.getStringExtra("url"));
        assertEquals(110L, user("COINS"));

        click(detail, R.id.btnshare);
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://enlaces.example/"));

        assertTrue(tapItem(detail.findViewById(R.id.gridmaga), "Ninja Veloz"));
        Activity related = next();
        assertTrue(related instanceof DETALLEJUEGOS2);
        assertEquals("Salta entre tejados sin caer.", text(related, R.id.descripcionjuego));
        assertEquals(120L, user("COINS"));
        click(related, R.id.btnjuego);
        assertEquals("https://juegos.example/ninja", nextIntent().getStringExtra("url"));

        // another user opens the shared link: the game, and 5 coins for the sharer, once
        String sharer = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Signing out before signIn makes the link open as a different user.
        FirebaseAuth.getInstance().signOut();
        signIn("Bea", 30, false);
        // Opening the link twice and expecting 125 both times shows the sharer earns 5 coins, from
        // 120 to 125, only on the first open.
        for (int i = 0; i < 2; i++) {
            Intent opened = openLink(share.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(DETALLEJUEGOS.class.getName(), opened.getComponent().getClassName());
            assertEquals(125L, (long) doc("USUARIOS/" + sharer).getLong("COINS"));
        }
    }

    @Test
    public void primePlayersAndNadaGetNoAd() {
        adminAds("recompensado");
        // The true flag makes this user prime, so even the rewarded mode pays nothing and coins
        // stay at 100.
        Activity menu = mainMenu(100, true);
        click(menu, R.id.btn_juegos);
        click(next(), R.id.textmesa);
        assertTrue(tapItem(next().findViewById(R.id.gridview), "Ajedrez"));
        Activity detail = next();
        click(detail, R.id.btnjuego);
        assertEquals("https://juegos.example/ajedrez", nextIntent().getStringExtra("url"));
        assertEquals(100L, user("COINS"));

        // PRIME is dropped and the mode switched to nada while the detail stays open; Play still
        // starts a screen and coins remain 100.
        wait(db().collection("USUARIOS").document(com.google.firebase.auth.FirebaseAuth.getInstance()
                .getCurrentUser().getUid()).update("PRIME", false));
        adminAds("nada");
        click(detail, R.id.btnjuego);
        assertFalse(nextIntent() == null);
        assertEquals(100L, user("COINS"));
    }

    @Test
    public void closedScreensStopFollowingTheGames() {
        Activity menu = mainMenu(100, false);
        click(menu, R.id.btn_juegos);
        Activity home = next();
        click(home, R.id.textaccion);
        Activity all = next();
        assertTrue(tapItem(all.findViewById(R.id.gridview), "Naves Galácticas"));
        Activity detail = next();
        assertTrue(tapItem(detail.findViewById(R.id.gridmaga), "Ninja Veloz"));
        assertTrue(next() instanceof DETALLEJUEGOS2);
        Object row = ((RecyclerView) home.findViewById(R.id.recyclerviewjuegosaccion)).getAdapter();
        Object grid = ((GridView) all.findViewById(R.id.gridview)).getAdapter();
        // The last four controllers are home, the category grid, the detail and the related
        // screen, and they are destroyed in start order.
        for (ActivityController<?> screen : started.subList(started.size() - 4, started.size())) {
            screen.pause().stop().destroy();
        }
        wait(db().collection("ITEMS").document("jueNaves").update("IMAGENBANER", "https://img.example/naves2.png"));
        wait(db().collection("ITEMS").document("jueNinja").update("IMAGENBANER", "https://img.example/ninja2.png"));
        idle(100);
        // The same adapters after the ITEMS writes mean no listener rebuilt the lists once the
        // screens were gone.
        assertSame(row, ((RecyclerView) home.findViewById(R.id.recyclerviewjuegosaccion)).getAdapter());
        assertSame(grid, ((GridView) all.findViewById(R.id.gridview)).getAdapter());
    }

    @Test
    public void backFromTheMenuEntryWithMuchaPaysTheRewardedAd() {
        Activity menu = mainMenu(100, false);
        Activity home = menuEntry(menu, "Juegos");
        assertTrue(home instanceof JuegosPrincipalPrincipal);
        // Entering through the menu entry carries the mucha ad extra.
        assertEquals("mucha", home.getIntent().getStringExtra("publicidad"));
        // Back does not finish the screen at once; only after a 500 ms idle is it finishing, with
        // 10 coins paid.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        idle(500);
        assertTrue(home.isFinishing());
        assertEquals(110L, user("COINS"));
    }
}
