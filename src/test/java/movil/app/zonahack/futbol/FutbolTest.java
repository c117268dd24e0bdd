/*
 * Tests the football hub and the screens it opens, each reached from the main menu by a signed-in
 * user with 50 coins and no prime. hub and detail build that path and assert the screen class. The
 * tests then change Firestore documents to check that lists, counters and texts follow the stored
 * data, or stop following it once a screen is left. tap, tapIn and find locate a view by its exact
 * trimmed text and click its nearest ancestor with a listener, so the tests read like a user's
 * taps.
 */
package movil.app.zonahack.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;

/** The football hub, its two tabs, a group's matches, a match's detail and its links sheet. */
public class FutbolTest extends AppTest {
    /**
     * Format of the FECHAP strings the tests write and parse, read in the Lima zone.
     */
    private static final DateTimeFormatter FECHAP = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    private Activity hub() {
        Activity menu = mainMenu(50, false);
        click(menu, R.id.botonfutbol);
        Activity hub = next();
        assertTrue(hub instanceof FutbolenVivo);
        return hub;
    }

    private Activity detail(String id) {
        Activity hub = hub();
        // Only futHoy1 maps to its row, Peru, and every other id taps Brasil, so callers pass
        // either futHoy1 or futHoy2.
        tap(hub, id.equals("futHoy1") ? "Peru" : "Brasil");
        Activity detail = next();
        assertTrue(detail instanceof DetallePartidoFutbol);
        return detail;
    }

    @Test
    public void hubShowsSliderTabsAndTodaysMatchesNewestFirst() {
        Activity hub = hub();
        assertEquals(1, ((android.view.ViewGroup) hub.findViewById(R.id.slifermundioa)).getChildCount());
        String text = screenText(hub);
        assertTrue(text, text.contains("Partidos") && text.contains("Canales"));
        // Order is read from positions in the joined screen text, so Brasil must come before Peru
        // in layout order.
        assertTrue(text, text.indexOf("Brasil") < text.indexOf("Peru"));
        assertFalse("an older match is not today's", text.contains("Bolivia"));
        // textView55 is the empty-list text and stays hidden while there are matches today.
        assertEquals(View.GONE, hub.findViewById(R.id.textView55).getVisibility());
    }

    private void elevenMoreToday() {
        for (int i = 0; i < 11; i++) {
            Map<String, Object> p = new HashMap<>();
            p.put("EQUIPO1", "Local" + i);
            p.put("EQUIPO2", "Visita" + i);
            // Kickoffs fall on today's date, one to eleven minutes after local midnight, so every
            // match counts as today's wherever the tests run.
            p.put("FECHA", new Timestamp(java.util.Date.from(java.time.LocalDate.now().atStartOfDay(ZoneId.systemDefault())
                    .plusMinutes(i + 1).toInstant())));
            // The hour digit cycles with i % 10, so the first and eleventh matches share the same
            // FECHAP.
            p.put("FECHAP", "2024/06/14 1" + (i % 10) + ":00:00");
            p.put("ZONAH", "America/Lima");
            wait(db().collection("PARTIDOSFUTBOL").document("futPagina" + i).set(p));
        }
    }

    private static void scrollToTheEnd(RecyclerView list) {
        // Position 9 is the last row of the first page of ten, and the extra 10 pixels scroll past
        // it, which is what asks for more.
        list.scrollToPosition(9);
        idle(200);
        list.scrollBy(0, 10);
        idle(200);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        elevenMoreToday();
        Activity hub = hub();
        RecyclerView list = hub.findViewById(R.id.reciclerpartido);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToTheEnd(list);
        // Eleven added matches plus the two already stored for today make 13: ten on the first
        // page and three on the next.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void theMatchesTabListsFromTheTopAgainWhenThePagerRebuildsItsView() {
        elevenMoreToday();
        Activity hub = hub();
        scrollToTheEnd(hub.findViewById(R.id.reciclerpartido));
        androidx.fragment.app.FragmentManager fm = ((AppCompatActivity) hub).getSupportFragmentManager();
        // FragmentPagerAdapter tags the fragment at position 0 this way, so this finds the matches
        // tab.
        Fragment tab = fm.findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        // paged away again before the first page arrives
        fm.beginTransaction().detach(tab).commitNow();
        idle(200);
        // The view rebuilt here must list the first page of ten again, with nothing added from the
        // earlier scroll or the abandoned load.
        fm.beginTransaction().attach(tab).commitNow();
        idle(200);
        RecyclerView list = tab.getView().findViewById(R.id.reciclerpartido);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void noMatchesTodayShowsTheText() {
        // Deleting today's two matches leaves none for today, so the empty text must show.
        wait(db().collection("PARTIDOSFUTBOL").document("futHoy1").delete());
        wait(db().collection("PARTIDOSFUTBOL").document("futHoy2").delete());
        Activity hub = hub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.textView55).getVisibility());
    }

    @Test
    public void channelsTabOpensAChannelAndSwitchesSaveAndSubscribe() throws Exception {
        Activity hub = hub();
        tap(hub, "Canal Deportes 2");
        Intent open = nextIntent();
        // Class names are compared as text, so the test needs no reference to the target screen
        // classes.
        assertEquals("movil.app.zonahack.pruebas.DetalleItems", open.getComponent().getClassName());
        assertEquals("https://tv.example/deportes2", open.getStringExtra("url"));
        assertEquals("Ligas y copas", open.getStringExtra("detalle"));

        android.content.SharedPreferences prefs = hub.getSharedPreferences("notificaciones", Context.MODE_PRIVATE);
        // Each switch flips a stored flag and its topic subscription together. The second tap on
        // snoti turns off only the match flag and topic, and the news ones stay on.
        click(hub, R.id.snoti);
        click(hub, R.id.snoticias);
        assertTrue(prefs.getBoolean("notificacionfutbol", false) && prefs.getBoolean("notificacionnoticia", false));
        assertTrue(topics().contains("futbol") && topics().contains("futbolnoticias"));
        click(hub, R.id.snoti);
        assertFalse(prefs.getBoolean("notificacionfutbol", true));
        assertFalse(topics().contains("futbol"));
        assertTrue(topics().contains("futbolnoticias"));
    }

    @Test
    public void aGroupOpensItsMatches() {
        Activity hub = hub();
        tap(hub, "Grupo A");
        Activity grupo = next();
        assertTrue(grupo instanceof PartidosCategoria);
        // The group's name becomes the action bar title, and the list holds only that group's
        // matches.
        assertEquals("Grupo A", ((AppCompatActivity) grupo).getSupportActionBar().getTitle());
        String text = screenText(grupo);
        assertTrue(text, text.contains("Chile") && text.contains("Bolivia") && !text.contains("Brasil"));
    }

    @Test
    public void playedMatchShowsTeamsLocalTimeScoreAndShares() throws Exception {
        Activity detail = detail("futHoy1");
        // FECHAP is Lima time and the screen shows device time. With the device at UTC, a 20:00
        // kickoff in Lima, five hours behind, shows as 01:00 of the next day.
        LocalDateTime local = LocalDateTime.parse("2024/06/14 20:00:00", FECHAP)
                .atZone(ZoneId.of("America/Lima")).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        assertEquals(local.format(DateTimeFormatter.ofPattern("HH:mm")), text(detail, R.id.horapartido));
        assertEquals(local.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")), text(detail, R.id.dciudad));
        assertEquals("Peru vs Chile", text(detail, R.id.textodetallecopa));
        assertEquals("Estadio Nacional", text(detail, R.id.destadio));
        assertEquals("Lima", text(detail, R.id.destadioc));
        assertEquals("Grupo A", text(detail, R.id.dcapacidad));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lygoles).getVisibility());
        assertEquals("2", text(detail, R.id.gole1));
        assertEquals("TERMINADO", text(detail, R.id.estadopartido));

        click(detail, R.id.buttondescargar2);
        Intent chooser = nextIntent();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Opens the shared text as a link and resolves it the way a tap would, to check which
        // screen and match it leads back to.
        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT)));
        Uri link = wait(FirebaseDynamicLinks.getInstance().getDynamicLink(opened)).getLink();
        assertEquals("detallepartido", link.getQueryParameter("activity"));
        assertEquals("futHoy1", link.getQueryParameter("idpartido"));

        click(detail, R.id.buttondescargar123);
        assertEquals("movil.app.zonahack.tiendapuntos.TiendaComprarPuntos", nextIntent().getComponent().getClassName());
    }

    @Test
    public void matchStatusFollowsTheClock() {
        Activity future = detail("futHoy2");
        assertEquals(View.VISIBLE, future.findViewById(R.id.lyfechas).getVisibility());
        // The countdown text is filled after a tick, so the test waits before reading it.
        idle(1500);
        assertTrue(text(future, R.id.countDown), text(future, R.id.countDown).startsWith("Faltan "));

        Map<String, Object> live = new HashMap<>();
        live.put("FECHAP", LocalDateTime.now(ZoneId.of("America/Lima")).minusMinutes(30).format(FECHAP));
        // Moving kickoff to 30 minutes ago while the screen stays open checks that it follows the
        // live document: the status turns to JUGANDO with a score of 0.
        wait(db().collection("PARTIDOSFUTBOL").document("futHoy2").update(live));
        idle(100);
        assertEquals("JUGANDO", text(future, R.id.estadopartido));
        assertEquals("0", text(future, R.id.gole1));
    }

    @Test
    public void aRescheduledMatchCountsDownToItsNewKickoff() {
        ZoneId lima = ZoneId.of("America/Lima");
        wait(db().collection("PARTIDOSFUTBOL").document("futHoy2")
                .update("FECHAP", LocalDateTime.now(lima).plusSeconds(60).format(FECHAP)));
        Activity detail = detail("futHoy2");
        wait(db().collection("PARTIDOSFUTBOL").document("futHoy2")
                .update("FECHAP", LocalDateTime.now(lima).plusDays(1).format(FECHAP)));
        // At open, kickoff was a minute away; it was then moved a day later. After 65 seconds, a
        // countdown that is still running shows the screen took the new time instead of reaching
        // the old one.
        idle(65_000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.countDown).getVisibility());
        assertTrue(text(detail, R.id.countDown), text(detail, R.id.countDown).startsWith("Faltan "));
    }

    @Test
    public void leftScreensStopTheirListeners() {
        Activity hub = hub();
        tap(hub, "Peru");
        Activity detail = next();
        // Kept to compare by identity after leaving: the same object means no new slider list was
        // built from the later image write.
        Object slides = ((FutbolenVivo) hub).getSliderAdapter();
        leave(detail);
        leave(hub);
        wait(db().collection("PARTIDOSFUTBOL").document("futHoy1").update("EQUIPO1", "Peru B"));
        Map<String, Object> img = new HashMap<>();
        img.put("IMAGEN", "https://img.example/futbol3.png");
        wait(db().collection("FUTBOLIMAGENES").document("futImg3").set(img));
        idle(300);
        // The detail screen still shows the old team name after the update, so its listener no
        // longer changed the view.
        assertEquals("Peru", text(detail, R.id.nombreequipo1));
        assertTrue(slides == ((FutbolenVivo) hub).getSliderAdapter());
    }

    private void leave(Activity a) {
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            if (c.get() == a) {
                // The controller stays in started, so closeScreens runs these steps again later
                // and ignores any RuntimeException they raise.
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void linksSheetMarksRecommendedRowsAndOpensEachKind() {
        Activity detail = detail("futHoy1");
        View sheet = openSheet(detail);
        String text = String.join(" | ", texts(sheet));
        // Recommended rows show their name with -recomendado appended, and the tap below relies on
        // that text.
        assertTrue(text, text.contains("Liga Sudamericana") && text.contains("Canal Deportes 1-recomendado"));
        tapIn(sheet, "Canal Deportes 1-recomendado");
        Intent web = nextIntent();
        assertEquals("movil.app.zonahack.navegadores.NavegadorKotlin", web.getComponent().getClassName());
        assertEquals("https://tv.example/deportes1", web.getStringExtra("url"));

        tapIn(sheet, "Enlace Externo");
        // An external link first asks for confirmation, and only the positive button opens the
        // special browser.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alerta vas a salir de la App", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent especial = nextIntent();
        assertEquals("movil.app.zonahack.navegadores.NavegadorEspecialFutbol", especial.getComponent().getClassName());
        assertEquals("https://partido.example/externo", especial.getStringExtra("url"));

        sheet.findViewById(R.id.transmitirfutbol).performClick();
        Intent tv = nextIntent();
        assertEquals("movil.app.zonahack.reproductores.ReproductorJava2WEB", tv.getComponent().getClassName());
        // The broadcast button passes menu bPaginasFutbol to the player.
        assertEquals("bPaginasFutbol", tv.getStringExtra("menu"));
    }

    @Test
    public void linksSheetWithoutLinksSaysSo() {
        View sheet = openSheet(detail("futHoy2"));
        // textnose is the no-links text, and the test expects it for futHoy2.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.textnose).getVisibility());
    }

    private static View openSheet(Activity detail) {
        click(detail, R.id.extended_fab2);
        idle(300);
        // The sheet is shown as a fragment tagged TV en VIVO, and its view holds the rows the
        // tests read.
        Fragment sheet = ((AppCompatActivity) detail).getSupportFragmentManager().findFragmentByTag("TV en VIVO");
        assertNotNull(sheet);
        return sheet.getView();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> topics() throws Exception {
        // Topics are read by reflection from the messaging instance's declared topics field, made
        // accessible first.
        Field f = FirebaseMessaging.class.getDeclaredField("topics");
        f.setAccessible(true);
        return (Set<String>) f.get(FirebaseMessaging.getInstance());
    }

    /** Taps the row that shows this text, as a finger on it would. */
    static void tap(Activity a, String shown) {
        tapIn(a.getWindow().getDecorView(), shown);
    }

    static void tapIn(View root, String shown) {
        View v = find(root, shown);
        assertNotNull("no view shows " + shown, v);
        // Climbs from the matched text to the nearest ancestor with a click listener, the view a
        // finger press would reach.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(300);
    }

    static View find(View v, String shown) {
        // Unlike collect in AppTest, this also matches hidden views, and it needs an exact match
        // after trimming, not a substring.
        if (v instanceof TextView && shown.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
