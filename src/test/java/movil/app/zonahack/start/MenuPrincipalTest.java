/*
 * Drives the main menu screen and checks it against the stored backend documents: the shown name
 * and coins, live reaction to edits of the user's document and of ADMINISTRADORES/zonahack, the
 * menu grid, where each button leads and the PRIME expiry rule. set writes one field and pauses so
 * the open screen can pick it up. tap clicks a view and returns the intent that the click started.
 * primeAfter rebuilds a signed-in user with a back-dated purchase and runs the app from launch, so
 * it can read what the menu stored. Tests that need a second account sign the current one out
 * first.
 */
package movil.app.zonahack.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;
import movil.app.zonahack.menuprincipal.MenuPrincipal;

public class MenuPrincipalTest extends AppTest {
    /**
     * Throws ClassCastException if the id is not a TextView; the text is compared as a plain
     * String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The path must be "collection/document": "USUARIOS/abc" updates document abc in USUARIOS, a
     * path with no slash fails on p[1], and any later segments are ignored. It is an update, not a
     * set, so the document must already exist. The write is awaited and idle(100) follows, so the
     * caller's next assertion sees the screen after it has had time to react.
     */
    private static void set(String path, String field, Object value) {
        String[] p = path.split("/");
        Map<String, Object> change = new HashMap<>();
        change.put(field, value);
        wait(db().collection(p[0]).document(p[1]).update(change));
        idle(100);
    }

    /**
     * Checks the header, then the grid. It ends at the first row titled "Mi Perfil" and fails with
     * AssertionError when no row has that title.
     */
    @Test
    public void showsNameLiveCoinsAndTheMenuGrid() {
        Activity menu = mainMenu(120, false);
        assertTrue(menu instanceof MenuPrincipal);
        assertEquals("Ana", text(menu, R.id.nomusuario));
        assertEquals("120", text(menu, R.id.coinusuario));
        set("USUARIOS/" + FirebaseAuth.getInstance().getCurrentUser().getUid(), "COINS", 125L);
        // The coin label follows the stored COINS change on the screen that is already open, with
        // no relaunch: 120 becomes 125.
        assertEquals("125", text(menu, R.id.coinusuario));

        GridView grid = menu.findViewById(R.id.gridview);
        ListAdapter adapter = grid.getAdapter();
        // The grid must hold one row per MENU document whose NODULO3 is true, so adding or hiding
        // such a document changes the expected count.
        int shown = wait(db().collection("MENU").whereEqualTo("NODULO3", true).get()).size();
        assertEquals(shown, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null convertView each row is built fresh. The click goes to lyPelicula2
            // inside the row, and that inner view is what must start the profile screen.
            View item = adapter.getView(i, null, grid);
            if ("Mi Perfil".equals(((TextView) item.findViewById(R.id.txtnombreitem)).getText().toString())) {
                item.findViewById(R.id.lyPelicula2).performClick();
                idle(100);
                assertEquals("movil.app.zonahack.perfilusuarios.PerfilUsuarios",
                        nextIntent().getComponent().getClassName());
                return;
            }
        }
        throw new AssertionError("no 'Mi Perfil' item in the grid");
    }

    /**
     * The admin document is edited while the menu is open, so this shows that the menu follows it
     * live rather than reading it once.
     */
    @Test
    public void reviewModeFromAdminHidesPanels() {
        Activity menu = mainMenu(10, false);
        assertEquals("Mas Opciones", text(menu, R.id.textView28));
        set("ADMINISTRADORES/zonahack", "MODODARK", "+A5..nuevo..300324");
        // The heading shortens and the three panels go GONE, not INVISIBLE, so they also give up
        // their layout space.
        assertEquals("Opciones", text(menu, R.id.textView28));
        assertEquals(View.GONE, menu.findViewById(R.id.paneldearriba).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.liearextras).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.fondo).getVisibility());
    }

    /** PRIME after the main menu has read a purchase of this tier made this many days ago. */
    private boolean primeAfter(String tier, int days) {
        // Signing out first makes each call start with a new account, so one tier's result never
        // carries into the next check.
        FirebaseAuth.getInstance().signOut();
        String uid = signIn("Ana", 10, true);
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("PRIMETIPO", tier);
        // The purchase is back-dated by whole days plus one hour. For days = 3 the time is now − 3
        // × 86 400 000 − 3 600 000 ms, which is 73 hours ago, so a 3-day tier is already past its
        // end rather than sitting on the boundary.
        purchase.put("FECHACOMPRAPRIME", new Timestamp(new Date(System.currentTimeMillis() - days * 86400000L - 3600000L)));
        wait(db().collection("USUARIOS").document(uid).update(purchase));
        // The app runs from launch through the splash to the next screen, and only then is PRIME
        // read back from the stored user document. If PRIME were missing, getBoolean's null would
        // fail when unboxed to boolean.
        launch();
        idle(2000);
        next();
        return doc("USUARIOS/" + uid).getBoolean("PRIME");
    }

    @Test
    public void primeExpiresByTier() {
        // BRONZE lasts ADMINISTRADORES/zonahack.DIASDELPRIME days (3 in the sample data)
        assertTrue(primeAfter("BRONZE", 2));
        // Each pair brackets one tier: a day under the limit keeps PRIME, and the limit itself
        // clears it. Here PLATA's limit shows as 7 days and ORO's as 30.
        assertEquals(false, primeAfter("BRONZE", 3));
        assertTrue(primeAfter("PLATA", 6));
        assertEquals(false, primeAfter("PLATA", 7));
        assertTrue(primeAfter("ORO", 29));
        assertEquals(false, primeAfter("ORO", 30));
    }

    /**
     * Fails unless the click started an activity of movil.app.zonahack.<screen>. The intent is
     * returned so the caller can check its extras.
     */
    private Intent tap(Activity menu, int id, String screen) {
        click(menu, id);
        Intent intent = nextIntent();
        assertEquals("movil.app.zonahack." + screen, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Activity menu = mainMenu(10, false);
        List<DocumentSnapshot> items = wait(db().collection("MENU").whereEqualTo("NODULO3", true).get()).getDocuments();
        // The expected value is the PUBLICIDAD field of the last MENU document with NODULO3 true,
        // turned into a String, so a missing field is expected as "null". An empty query makes
        // get(size − 1) throw.
        String publicidad = String.valueOf(items.get(items.size() - 1).get("PUBLICIDAD"));
        assertEquals(publicidad, tap(menu, R.id.btn_movies, "peliculas.Peliculas2").getStringExtra("publicidad"));
        assertEquals(publicidad, tap(menu, R.id.btn_juegos, "juegos.JuegosPrincipalPrincipal").getStringExtra("publicidad"));
        // The TV button passes "cPaginasTv" under "menu" instead of publicidad. The profile and
        // casino images are checked for their target only.
        assertEquals("cPaginasTv", tap(menu, R.id.btntele, "reproductores.ReproductorJava2WEB").getStringExtra("menu"));
        assertEquals(publicidad, tap(menu, R.id.botonfradiop, "radio2024.PanelRadio2024").getStringExtra("publicidad"));
        assertEquals(publicidad, tap(menu, R.id.botonfutbol, "futbol.FutbolenVivo").getStringExtra("publicidad"));
        tap(menu, R.id.imagenprincipal2, "perfilusuarios.PerfilUsuarios");
        tap(menu, R.id.imageView10, "JuegoZonaHack.MenuCasino");
    }

    /**
     * The two halves differ only in mainMenu's second argument, true and then false. idle(500)
     * lets callbacks posted to the main looper run before each check, such as the interstitial
     * stub's load. That stub's show() only logs, so it starts no activity of its own.
     */
    @Test
    public void extrasShowsAnInterstitialOnlyToNonPrimeUsers() {
        Activity menu = mainMenu(10, true);
        tap(menu, R.id.btnextras, "zpendientes.Extras");
        idle(500);
        assertNull(app().getActivity());

        // Signing out before the second mainMenu makes it open for a fresh account, so the second
        // half does not inherit the first user's state.
        FirebaseAuth.getInstance().signOut();
        menu = mainMenu(10, false);
        tap(menu, R.id.btnextras, "zpendientes.Extras");
        idle(500);
        assertSame(menu, app().getActivity());
    }
}
