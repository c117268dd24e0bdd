/*
 * Drives the World Cup screens through Robolectric. Each test opens the main menu with 50 coins
 * for a non-prime user, taps a server-listed entry, then reads text, adapters and started intents.
 * Firestore documents in 00MUNDIAL, 00MUNDIALPARTIDOS, 00MUNDIALPRUEBA and USUARIOS are rewritten
 * mid-test to show that open screens follow the data and destroyed screens no longer do. Timing
 * rests on idle calls: countdowns need over a second to tick, and a pager tab switch needs a short
 * idle before its fragment shows text. Screens are torn down only through leave, which walks the
 * shared list of started controllers.
 */
package movil.app.zonahack.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.MUNDIAL.DetalleMundial;
import movil.app.zonahack.MUNDIAL.MundialMenu;
import movil.app.zonahack.MUNDIAL.ui.main.PlaceholderFragment;
import movil.app.zonahack.MUNDIAL.ui.main.TodosPartidos;
import movil.app.zonahack.R;
import movil.app.zonahack.juegos.Qatar;

/** The World Cup screens, reached from the main menu's server-driven entries. */
public class MundialTest extends AppTest {

    /**
     * Every test here starts from 50 coins, which is why the detail screens read Mis Puntos: 50.
     */
    private Activity fromMenu(String entry) {
        return menuEntry(mainMenu(50, false), entry);
    }

    @Test
    public void worldCupMenuShowsSliderGroupsAndKnockoutTabs() {
        Activity mundial = fromMenu("Copa Mundial");
        assertTrue(mundial instanceof MundialMenu);
        // Once the menu has loaded, the slider container must hold exactly one child.
        assertEquals(1, ((ViewGroup) mundial.findViewById(R.id.slider2)).getChildCount());
        String text = screenText(mundial);
        assertTrue(text, text.contains("Grupos") && text.contains("Final") && text.contains("GRUPO A"));
        int groups = 0;
        // Only PlaceholderFragment tabs carry the group grid, and each one found overwrites
        // groups, so the count checked is the grid of the last attached placeholder tab.
        for (Fragment tab : ((FragmentActivity) mundial).getSupportFragmentManager().getFragments()) {
            if (tab instanceof PlaceholderFragment) {
                groups = ((GridView) tab.getView().findViewById(R.id.listamundial)).getAdapter().getCount();
            }
        }
        assertEquals(2, groups);
        ViewPager pager = mundial.findViewById(R.id.view_pager);
        String[] shown = {"Argentina vs Australia", "Croacia vs Brasil", "Argentina vs Croacia", "Argentina vs Francia"};
        // Tabs 1 to 4 hold the knockout rounds and shown is zero-based, so tab 1 checks shown[0],
        // Argentina vs Australia, and tab 4 checks the final.
        for (int tab = 1; tab <= 4; tab++) {
            // Switching without smooth scroll, then idling 200 ms, lets the pager attach the tab's
            // fragment before its text is read.
            pager.setCurrentItem(tab, false);
            idle(200);
            text = screenText(mundial);
            assertTrue(tab + ": " + text, text.contains(shown[tab - 1]));
        }
    }

    @Test
    public void groupMatchDetailShowsDataCoinsAndWatchLinks() {
        Activity mundial = fromMenu("Copa Mundial");
        FutbolTest.tap(mundial, "GRUPO A");
        Activity grupo = next();
        assertTrue(grupo instanceof TodosPartidos);
        String text = screenText(grupo);
        // The absence of Francia shows the group screen lists only its own group's matches, not
        // the final.
        assertTrue(text, text.contains("GRUPO A") && text.contains("Qatar vs Ecuador") && !text.contains("Francia"));

        FutbolTest.tap(grupo, "Qatar vs Ecuador");
        Activity detalle = next();
        assertTrue(detalle instanceof DetalleMundial);
        assertEquals("Qatar vs Ecuador", text(detalle, R.id.nombreitem));
        assertEquals("Estadio Lusail", text(detalle, R.id.txtdetallep2));
        assertEquals("Mis Puntos: 50", text(detalle, R.id.coins));
        // Waits 1.5 s so the detail's countdown ticks at least once and replaces its date text
        // with Jugando for this match.
        idle(1500);
        assertEquals("Jugando", text(detalle, R.id.txtFECHA));

        click(detalle, R.id.veritemconpublicidad);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        // The links button opens a list dialog with two watch options.
        assertEquals(2, options.getAdapter().getCount());
        String picked = options.getAdapter().getItem(1).toString();
        options.performItemClick(null, 1, 1);
        idle(100);
        Intent web = nextIntent();
        assertEquals("movil.app.zonahack.navegadores.NavegadorKotlin", web.getComponent().getClassName());
        assertEquals("https://mundial.example/" + picked.substring(picked.length() - 1), web.getStringExtra("url"));

        // The redeem button starts the points shop screen.
        click(detalle, R.id.btncangear);
        assertEquals("movil.app.zonahack.tiendapuntos.TiendaComprarPuntos", nextIntent().getComponent().getClassName());
    }

    @Test
    public void finalCountsDownFromQatarTime() {
        Activity mundial = fromMenu("Copa Mundial");
        ((ViewPager) mundial.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        idle(200);
        FutbolTest.tap(mundial, "Argentina vs Francia");
        Activity detalle = next();
        idle(1500);
        // Days, hours, minutes and seconds are captured separately; minutes and seconds must be
        // two digits, while hours may take one or more.
        Matcher m = Pattern.compile("Empieza en: (\\d+) Dias (\\d+):(\\d\\d):(\\d\\d)").matcher(text(detalle, R.id.txtFECHA));
        assertTrue(text(detalle, R.id.txtFECHA), m.matches());
        // Folds the parts into seconds. For example, 1 Dias 2:03:04 gives ((1*24+2)*60+3)*60+4 =
        // 93784.
        long shown = ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60
                + Long.parseLong(m.group(3))) * 60 + Long.parseLong(m.group(4));
        // Kickoff is read in Qatar time rather than the device zone, so the screen's countdown
        // must be computed from that zone to land within a minute.
        long kickoff = LocalDateTime.parse("18/12/2030 18:00:00", DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"))
                .atZone(ZoneId.of("Asia/Qatar")).toEpochSecond();
        // The 60 s margin absorbs the idle and any tick between the screen update and this clock
        // read.
        assertTrue(Math.abs(kickoff - System.currentTimeMillis() / 1000 - shown) < 60);
    }

    @Test
    public void qatarShowsItsNewsSliderAndTheCupTabs() {
        Activity qatar = fromMenu("Qatar Noticias");
        assertTrue(qatar instanceof Qatar);
        // Like the cup menu's slider, the news slider must hold exactly one child.
        assertEquals(1, ((ViewGroup) qatar.findViewById(R.id.slifermundioa)).getChildCount());
        String text = screenText(qatar);
        // The Qatar screen embeds the cup's knockout and group tabs, so both Octavos and GRUPO A
        // appear.
        assertTrue(text, text.contains("Octavos") && text.contains("GRUPO A"));
    }

    @Test
    public void knockoutDetailOpensAPlainOrMissingAddressAndStopsListeningWhenLeft() {
        Activity mundial = fromMenu("Copa Mundial");
        ((ViewPager) mundial.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle(200);
        FutbolTest.tap(mundial, "Argentina vs Australia");
        Activity detalle = next();
        shadowOf(app()).clearNextStartedActivities(); // drops the permission request the splash sent
        // With no URL on the round's document, picking the first entry starts nothing and shows
        // the no-servers toast instead.
        assertNull(pickFirst(detalle));
        assertEquals("Sin Servidores disponibles", ShadowToast.getTextOfLatestToast());
        // The URL is written while the detail stays open, so it must reach the existing screen
        // live.
        wait(db().collection("00MUNDIALPARTIDOS").document("futOctavos").update("URL", "https://mundial.example/directo"));
        idle(100);
        assertEquals("https://mundial.example/directo", pickFirst(detalle).getStringExtra("url"));

        // After the detail is destroyed, later writes must neither pop a dialog nor refresh its
        // coins.
        leave(detalle);
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        wait(db().collection("00MUNDIALPARTIDOS").document("futOctavos").update("URL", "https://mundial.example/otro"));
        wait(db().collection("USUARIOS").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update("COINS", 80));
        idle(100);
        // Any new dialog would have replaced the latest one, so the same instance means none
        // appeared.
        assertSame(last, ShadowDialog.getLatestDialog());
        // Coins stay at the 50 shown before leaving, although the stored value is now 80.
        assertEquals("Mis Puntos: 50", text(detalle, R.id.coins));
    }

    @Test
    public void leftWorldCupScreensStopTheirListeners() {
        Activity mundial = fromMenu("Copa Mundial");
        ViewPager pager = mundial.findViewById(R.id.view_pager);
        List<AdapterView<?>> grids = new ArrayList<>();
        // Visits all five tabs so each fragment's grid exists; the tag is the
        // android:switcher:<pager id>:<position> name FragmentPagerAdapter gives its pages.
        for (int tab = 0; tab <= 4; tab++) {
            pager.setCurrentItem(tab, false);
            idle(200);
            grids.add(((FragmentActivity) mundial).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView().findViewById(R.id.listamundial));
        }
        // Returns to tab 0 so the group entry is on screen for the tap.
        pager.setCurrentItem(0, false);
        idle(200);
        FutbolTest.tap(mundial, "GRUPO A");
        Activity grupo = next();
        grids.add(grupo.findViewById(R.id.listapartidos));
        // Records each grid's current adapter; a replaced adapter after teardown would fail the
        // assertSame checks below.
        List<Object> shown = new ArrayList<>();
        for (AdapterView<?> grid : grids) {
            shown.add(grid.getAdapter());
        }
        Object slides = ((MundialMenu) mundial).getSliderAdapter();
        // The group screen is left first, then the menu that opened it.
        leave(grupo);
        leave(mundial);

        // One map is reused for every write: the group and slide writes go out before ESTADO1 is
        // added, so only the match documents carry it.
        Map<String, Object> doc = new HashMap<>();
        doc.put("ESTADO", "GRUPO");
        doc.put("NOMBRE", "GRUPO C");
        doc.put("IMAGEN", "https://img.example/mundial3.png");
        wait(db().collection("00MUNDIAL").document("futGrupoC").set(doc));
        wait(db().collection("00MUNDIALPRUEBA").document("futSlide3").set(doc));
        doc.put("ESTADO1", "N");
        // Each round gets a document named fut plus its state, for example futSEMI, which touches
        // every grid the screens showed.
        for (String estado : new String[] {"GRUPO A", "8VO", "4TO", "SEMI", "FINAL"}) {
            doc.put("ESTADO", estado);
            wait(db().collection("00MUNDIALPARTIDOS").document("fut" + estado).set(doc));
        }
        // The idle lets any remaining snapshot listener deliver before the adapters are compared.
        idle(200);
        for (int i = 0; i < grids.size(); i++) {
            assertSame("grid " + i, shown.get(i), grids.get(i).getAdapter());
        }
        assertSame(slides, ((MundialMenu) mundial).getSliderAdapter());
    }

    /** Taps the detail's links button and picks the dialog's first entry: the screen it opens. */
    private static Intent pickFirst(Activity detalle) {
        click(detalle, R.id.veritemconpublicidad);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The short idle lets the click's handler run; nextIntent then yields null when the choice
        // started nothing, as the missing-address case relies on.
        idle(100);
        return nextIntent();
    }

    private void leave(Activity a) {
        // Scans every started controller rather than only the last, so screens can be left in any
        // order; an activity not in started is left running.
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            if (c.get() == a) {
                // Runs the whole pause, stop and destroy sequence so teardown happens as on a real
                // exit.
                c.pause().stop().destroy();
            }
        }
    }

    private static String text(Activity a, int id) {
        // Trims the text, so padding spaces around labels don't matter; the recycled-row test
        // reads its row untrimmed because the padding is part of what it checks.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void aRecycledMatchRowShowsOnlyItsOwnCountdownAndColours() {
        java.util.Map<String, Object> futuro = new java.util.HashMap<>();
        futuro.put("ESTADO", "GRUPO A");
        futuro.put("ESTADO1", "N");
        futuro.put("NOMBRE", "Senegal vs Holanda");
        futuro.put("DETALLE", "Fase GRUPO A");
        futuro.put("IMAGEN", "https://img.example/partido.png");
        futuro.put("FECHA", "21/11/2030 19:00:00");
        // A match dated in the future is added to group A before the menu opens, so the group
        // screen lists it beside the match already playing.
        wait(db().collection("00MUNDIALPARTIDOS").document("futSenegalHolanda").set(futuro));
        Activity mundial = fromMenu("Copa Mundial");
        FutbolTest.tap(mundial, "GRUPO A");
        GridView partidos = next().findViewById(R.id.listapartidos);
        // A null convertView makes the adapter build a fresh row for position 0, the playing
        // match.
        View row = partidos.getAdapter().getView(0, null, partidos);
        TextView fecha = row.findViewById(R.id.fechaitem1);
        assertEquals("  Jugando  ", fecha.getText().toString());

        // Recycles that same row for position 1, the future match, as a scrolling GridView would;
        // fecha still points at the row's TextView.
        partidos.getAdapter().getView(1, row, partidos);
        idle(1000);
        assertTrue(fecha.getText().toString(), fecha.getText().toString().contains(" Dias "));
        // The future row has no background and non-white text, so the styling set for the playing
        // row must have been cleared on rebind.
        assertNull(fecha.getBackground());
        assertNotEquals(android.graphics.Color.WHITE, fecha.getCurrentTextColor());

        // Rebinding to position 0 and waiting two seconds checks that the countdown started for
        // position 1 no longer writes into this row.
        partidos.getAdapter().getView(0, row, partidos);
        idle(2000);
        assertEquals("  Jugando  ", fecha.getText().toString());
    }
}
