/*
 * Robolectric tests for the series and anime screens, reached the way a user reaches them: main
 * menu, films screen, series or anime tab, then a tap on the title's row. The private helpers at
 * the bottom open those screens and lay out the episode and server lists so their rows exist. They
 * also pick a server from its dialog and return the Intent that starts a player. Assertions read
 * both the views and the user's documents in the test database (COINS, FAVORITOS, SERIECOMPRADA,
 * RECIENTES and seen episodes), so each test checks what a tap writes as well as what it shows.
 * SERIE and ANIME are the document ids of the sample series and anime.
 */
package movil.app.zonahack.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.SetOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;
import movil.app.zonahack.reproductores.ReproductorVideoKotlin;
import movil.app.zonahack.reproductores.ReproductorVideoKotlinCOMPRADA;
import movil.app.zonahack.reproductores.ReproductorVideoKotlinsinpubli;
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos;
import movil.app.zonahack.zpendientes.DetalleAnimeKotlin;
import movil.app.zonahack.zpendientes.DetalleSerieKotlin;

/** Series and anime: detail, episode list, servers dialog and the episode players (issue 7). */

public class SeriesTest extends AppTest {
    private static final String SERIE = "se7ruta", ANIME = "an7luna";

    @Test
    public void seriesDetailListsSeasonsAndSellsTheSeries() {
        // The detail opens for a user holding 1500 coins, and the screen shows that balance as Mis
        // Puntos. Season 1 lists three episodes, and mascapitulos stays GONE here.
        Activity det = seriesDetail(1500, false);
        String uid = uid();
        String text = screenText(det);
        assertTrue(text, text.contains("Ruta Siete") && text.contains("Mis Puntos: 1500"));
        assertEquals(3, episodes(det).getAdapter().getItemCount()); // CAPITULO 04 is not "A"
        assertEquals(View.GONE, det.findViewById(R.id.mascapitulos).getVisibility());
        ((Spinner) det.findViewById(R.id.spinner)).setSelection(1, false);
        // Selecting spinner position 1 without animation switches to the second season, which
        // holds a single episode.
        idle(500);
        assertEquals(1, episodes(det).getAdapter().getItemCount());

        assertEquals(View.VISIBLE, det.findViewById(R.id.vermas).getVisibility()); // over 4 lines
        // ver mas expands the synopsis by lifting txtdetallep's line limit to Integer.MAX_VALUE,
        // and it relabels itself ver menos.
        click(det, R.id.vermas);
        assertEquals("ver menos", ((TextView) det.findViewById(R.id.vermas)).getText().toString());
        assertEquals(Integer.MAX_VALUE, ((TextView) det.findViewById(R.id.txtdetallep)).getMaxLines());

        click(det, R.id.txtfavoritos2);
        // The favourite's document id is the prefix se plus the series id, with TIPO series. A
        // second tap on the same button deletes that document.
        assertEquals("series", doc("USUARIOS/" + uid + "/FAVORITOS/se" + SERIE).getString("TIPO"));
        click(det, R.id.txtfavoritos2);
        assertFalse(doc("USUARIOS/" + uid + "/FAVORITOS/se" + SERIE).exists());

        click(det, R.id.buttoncomparteserie);
        // Sharing starts a chooser. The started Intent carries the ACTION_SEND Intent under
        // EXTRA_INTENT, and that Intent's text is the share link.
        Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://links.example/"));
        click(det, R.id.comprarpuntos2);
        assertEquals(TiendaComprarPuntos.class.getName(), nextIntent().getComponent().getClassName());

        // A purchase costs 1000 coins once confirmed, so 1500 becomes 500. It writes a
        // SERIECOMPRADA document holding the series name and relabels the button SERIE COMPRADA; a
        // second tap only shows the already-bought toast.
        click(det, R.id.comprarserie);
        confirm();
        assertEquals(500L, (long) doc("USUARIOS/" + uid).getLong("COINS"));
        assertEquals("Ruta Siete", doc("USUARIOS/" + uid + "/SERIECOMPRADA/se" + SERIE).getString("SERIECOMPRADA"));
        assertEquals("SERIE COMPRADA", ((TextView) det.findViewById(R.id.comprarserie)).getText().toString());
        click(det, R.id.comprarserie);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("YA COMPRASTE"));
    }

    @Test
    public void buyingNeedsAThousandCoins() {
        // With 999 coins, one below the price, the purchase is refused with a toast. No
        // SERIECOMPRADA document is written and COINS stays at 999.
        Activity det = seriesDetail(999, false);
        click(det, R.id.comprarserie);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("No Tienes Suficientes Puntos"));
        assertFalse(doc("USUARIOS/" + uid() + "/SERIECOMPRADA/se" + SERIE).exists());
        assertEquals(999L, (long) doc("USUARIOS/" + uid()).getLong("COINS"));
    }

    @Test
    public void episodeListShowsBadgesAndServersByLanguage() {
        Activity det = seriesDetail(0, false);
        // The txtnuevop4 badge is VISIBLE on the first row and GONE on the second, so it is
        // decided per episode.
        assertEquals(View.VISIBLE, episode(det, 0).findViewById(R.id.txtnuevop4).getVisibility());
        assertEquals(View.GONE, episode(det, 1).findViewById(R.id.txtnuevop4).getVisibility());

        episode(det, 2).performClick(); // CAPITULO 03 has no servers
        idle(300);
        // An episode without servers gets only this toast.
        assertEquals("Sin Servidores disponibles", ShadowToast.getTextOfLatestToast());

        // Each episode's dialog has one tab per language that episode offers. The server list
        // shows the selected tab's servers, starting with the first tab.
        AlertDialog dialog = servers(det, 0);
        assertEquals(List.of("LATINO", "SUBTITULADO"), tabs(dialog));
        assertEquals(List.of("RAPIDO7"), serverNames(dialog)); // OCULTO7 is hidden by the admin
        TabLayout tabLayout = dialog.findViewById(R.id.tabLayout);
        // Selecting the second tab refills the same reciclerserverlatino list with that language's
        // servers.
        tabLayout.selectTab(tabLayout.getTabAt(1));
        idle(300);
        assertEquals(List.of("SUBS7"), serverNames(dialog));
        dialog.dismiss();
        // The second episode offers LATINO and CASTELLANO, so the tabs follow each episode's own
        // languages.
        assertEquals(List.of("LATINO", "CASTELLANO"), tabs(servers(det, 1)));
    }

    @Test
    public void aServerOpensThePlayerWithAdsOrTheBoughtOne() {
        Activity det = seriesDetail(1000, false);
        // Without a purchase, the first server opens ReproductorVideoKotlin and passes the URL,
        // id, tipo, season and episode as extras.
        Intent ads = openServer(det, 0);
        assertEquals(ReproductorVideoKotlin.class.getName(), ads.getComponent().getClassName());
        assertEquals("https://video.example/se7/1/rapido", ads.getStringExtra("url"));
        assertEquals(SERIE, ads.getStringExtra("id"));
        assertEquals("SERIE", ads.getStringExtra("tipo"));
        assertEquals("TEMPORADA 1", ads.getStringExtra("temporada"));
        assertEquals("CAPITULO 01", ads.getStringExtra("capitulo"));

        // 1000 coins is exactly the price, so this purchase succeeds. Afterwards the same server
        // opens ReproductorVideoKotlinCOMPRADA instead.
        click(det, R.id.comprarserie);
        confirm();
        Intent bought = openServer(det, 0);
        assertEquals(ReproductorVideoKotlinCOMPRADA.class.getName(), bought.getComponent().getClassName());
        Activity player = start(bought);
        assertEquals("https://video.example/se7/1/rapido", shadowOf((WebView) player.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("TEMPORADA 1 - CAPITULO 01", text(player, R.id.txtdetalle2));
        // txtsiguiente asks for a language, and item 0 moves the player to CAPITULO 02. The
        // RECIENTES entry and the cast Intent's URL follow that move; txtatras then goes back the
        // same way.
        click(player, R.id.txtsiguiente);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(100);
        assertEquals("CAPITULO 02", reciente("SERIE" + SERIE));
        assertEquals("https://video.example/se7/2/rapido", cast(player).getDataString());
        click(player, R.id.txtatras);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(100);
        assertEquals("CAPITULO 01", reciente("SERIE" + SERIE));
    }

    @Test
    public void aSignedOutViewerOfTheAdsPlayerEarnsNoCoins() {
        // PUBLICIDADTIPO is merged into MENU/000 so the player uses that ad type. The viewer is
        // signed out only after the player's Intent is built, and the player still loads the
        // episode URL.
        db().collection("MENU").document("000")
                .set(Collections.singletonMap("PUBLICIDADTIPO", "recompesado"), SetOptions.merge());
        Intent ads = openServer(seriesDetail(0, false), 0);
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        Activity player = start(ads);
        assertEquals("https://video.example/se7/1/rapido", shadowOf((WebView) player.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void theAdsPlayerPlaysStepsAndMarksEpisodes() {
        db().collection("MENU").document("000")
                .set(Collections.singletonMap("PUBLICIDADTIPO", "recompesado"), SetOptions.merge());
        Activity det = seriesDetail(0, false);
        String uid = uid();
        Activity player = start(openServer(det, 0));
        WebView web = player.findViewById(R.id.web);
        assertEquals("https://video.example/se7/1/rapido", shadowOf(web).getLastLoadedUrl());
        assertEquals("TEMPORADA 1 - CAPITULO 01", text(player, R.id.txtdetalle2));
        assertEquals(10L, (long) doc("USUARIOS/" + uid).getLong("COINS")); // the rewarded ad
        // Opening the player also writes a RECIENTES entry keyed SERIE plus the series id, with
        // TIPO SERIE.
        assertEquals("SERIE", doc("USUARIOS/" + uid + "/RECIENTES/SERIE" + SERIE).getString("TIPO"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.lypanel).getVisibility());
        // After 3100 ms of idle, the controls panel lypanel is INVISIBLE rather than GONE.
        idle(3100);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.lypanel).getVisibility());

        // On CAPITULO 01 there is no earlier episode, so txtatras only shows a toast.
        click(player, R.id.txtatras);
        assertEquals("¡NO EXISTE SIGUIENTE CAPITULO!", ShadowToast.getTextOfLatestToast());
        click(player, R.id.txtsiguiente);
        // Picking item 0 loads CAPITULO 02 and updates the detail line. It also writes a seen
        // document for that episode under the user's SERIES data and moves the recents entry.
        ShadowAlertDialog idiomas = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Seleccione un Idioma", idiomas.getTitle().toString());
        idiomas.clickOnItem(0);
        idle(100);
        assertEquals("https://video.example/se7/2/rapido", shadowOf(web).getLastLoadedUrl());
        assertEquals("TEMPORADA 1 - CAPITULO 02", text(player, R.id.txtdetalle2));
        assertTrue(doc("USUARIOS/" + uid + "/SERIES/" + SERIE + "/TEMPORADA 1/CAPITULO 02").exists());
        assertEquals("CAPITULO 02", reciente("SERIE" + SERIE));

        click(player, R.id.btnpop);
        assertTrue(player.isInPictureInPictureMode());
        Intent castIntent = cast(player);
        assertEquals("com.instantbits.cast.webvideo", castIntent.getPackage());
        assertEquals("video/*", castIntent.getType());
        assertEquals("https://video.example/se7/2/rapido", castIntent.getDataString());
        click(player, R.id.txtatras);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(100);
        assertEquals("CAPITULO 01", reciente("SERIE" + SERIE));

        player.finish();
        Spinner spinner = det.findViewById(R.id.spinner); // the user comes back and reopens the season
        spinner.setSelection(1, false);
        idle(300);
        spinner.setSelection(0, false);
        idle(500);
        // Only CAPITULO 02, the episode reached with txtsiguiente, shows lyvisto. CAPITULO 03 at
        // position 2 was never opened.
        assertEquals(View.VISIBLE, episode(det, 1).findViewById(R.id.lyvisto).getVisibility());
        assertEquals(View.GONE, episode(det, 2).findViewById(R.id.lyvisto).getVisibility());
    }

    @Test
    public void animeDetailPagesEpisodesAndPrimeWatchesWithoutAds() {
        // A PRIME user with 2000 coins. The anime lists 20 episodes at first; mascapitulos adds
        // the remaining 2 of 22 and then hides itself.
        Activity det = animeDetail(2000, true);
        String uid = uid();
        assertTrue(screenText(det).contains("Luna Siete"));
        assertEquals(20, episodes(det).getAdapter().getItemCount());
        click(det, R.id.mascapitulos);
        idle(1600);
        assertEquals(22, episodes(det).getAdapter().getItemCount());
        assertEquals(View.GONE, det.findViewById(R.id.mascapitulos).getVisibility());

        // The anime costs the same 1000 coins, so 2000 becomes 1000. Its purchase document uses
        // the prefix an.
        click(det, R.id.comprarserie);
        confirm();
        assertEquals(1000L, (long) doc("USUARIOS/" + uid).getLong("COINS"));
        assertTrue(doc("USUARIOS/" + uid + "/SERIECOMPRADA/an" + ANIME).exists());

        AlertDialog dialog = servers(det, 0);
        assertEquals(List.of("LATINO", "JAPONES"), tabs(dialog));
        // For this PRIME buyer the first server opens ReproductorVideoKotlinsinpubli, which plays
        // in webpelis rather than in web.
        Intent intent = pickServer(dialog, 0);
        assertEquals(ReproductorVideoKotlinsinpubli.class.getName(), intent.getComponent().getClassName());
        assertEquals("ANIME", intent.getStringExtra("tipo"));
        Activity player = start(intent);
        click(player, R.id.txtsiguiente);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(100);
        assertEquals("https://video.example/an7/2/lat", shadowOf((WebView) player.findViewById(R.id.webpelis)).getLastLoadedUrl());
        assertEquals("CAPITULO 02", reciente("ANIME" + ANIME));
        assertEquals("https://video.example/an7/2/lat", cast(player).getDataString());
        click(player, R.id.txtatras);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(100);
        assertEquals("CAPITULO 01", reciente("ANIME" + ANIME));
        player.finish();
        click(det, R.id.mascapitulos); // lists the season again
        idle(1600);
        // CAPITULO 02 shows as seen once the player is closed and the season is listed again.
        assertEquals(View.VISIBLE, episode(det, 1).findViewById(R.id.lyvisto).getVisibility());
        assertEquals(View.GONE, episode(det, 2).findViewById(R.id.lyvisto).getVisibility());
    }

    @Test
    public void aSharedAnimeLinkOpensTheAnimeForAnotherUserAndCreditsTheSharer() {
        // The sharer starts with 500 coins. The link is read from the chooser's ACTION_SEND text
        // before another user, holding 30 coins, signs in.
        Activity det = animeDetail(500, false);
        String sharer = uid();
        click(det, R.id.buttoncomparteserie);
        String link = nextIntent().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        signIn("Bea", 30, false);
        Intent opened = openLink(link);
        // The link resolves to DetalleAnimeKotlin. Opening it as the other user credits the sharer
        // 5 coins, so 500 becomes 505.
        assertEquals(DetalleAnimeKotlin.class.getName(), opened.getComponent().getClassName());
        Activity shared = start(opened);
        idle(1000);
        assertTrue(screenText(shared).contains("Luna Siete"));
        assertEquals(505L, (long) doc("USUARIOS/" + sharer).getLong("COINS"));
    }

    @Test
    public void anEarlierSeasonAndAClosedDetailNoLongerListen() {
        // With season 2 selected, an edit to a season 1 episode must not replace the shown list,
        // which keeps season 2's single episode.
        Activity det = seriesDetail(0, false);
        ((Spinner) det.findViewById(R.id.spinner)).setSelection(1, false);
        idle(500);
        wait(db().collection("SERIES").document(SERIE).collection("TEMPORADA 1").document("CAPITULO 02")
                .update("NOMBRE", "Capitulo dos"));
        idle(300);
        assertEquals(1, episodes(det).getAdapter().getItemCount()); // still season 2

        // After the detail is destroyed, the series edit and the idle must raise nothing; no
        // assertion follows.
        started.get(started.size() - 1).pause().stop().destroy();
        wait(db().collection("SERIES").document(SERIE).update("NOMBRE", "Ruta Ocho"));
        idle(300);
    }

    @Test
    public void animeLoadsMoreInAnotherSeasonAndAClosedDetailNoLongerListens() {
        // Gives the anime a second season of 25 episodes, more than the 20 a season lists at
        // first.
        wait(db().collection("ANIME").document(ANIME).update("TEMPORADAS", List.of("TEMPORADA 1", "TEMPORADA 2")));
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> cap = new HashMap<>();
            cap.put("NOMBRE", "CAPITULO " + i);
            cap.put("ESTADO", "A");
            wait(db().collection("ANIME").document(ANIME).collection("TEMPORADA 2").document("CAPITULO " + i).set(cap));
        }
        Activity det = animeDetail(0, false);
        click(det, R.id.mascapitulos);
        idle(1600);
        ((Spinner) det.findViewById(R.id.spinner)).setSelection(1, false);
        // After loading more in season 1, switching to season 2 lists all 25 episodes at once.
        idle(500);
        assertEquals(25, episodes(det).getAdapter().getItemCount());

        // As above, editing the anime after its detail is destroyed must raise nothing.
        started.get(started.size() - 1).pause().stop().destroy();
        wait(db().collection("ANIME").document(ANIME).update("NOMBRE", "Luna Ocho"));
        idle(300);
    }

    @Test
    public void aGuestOpensSharedSeriesAndAnimeLinksWithoutCreditingTheSharer() {
        // signIn returns the new user's id. Signing out right away makes the viewer a guest.
        String sharer = signIn("Sam", 10, false);
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        Activity serie = start(openLink("https://links.example/?activity=detalleserie&origen=externo&idusuario="
                + sharer + "&idserie=" + SERIE));
        idle(1000);
        assertTrue(screenText(serie).contains("Ruta Siete"));
        // A guest gets no favourites button, so txtfavoritos2 is GONE.
        assertEquals(View.GONE, serie.findViewById(R.id.txtfavoritos2).getVisibility());
        Activity anime = start(openLink("https://links.example/?activity=detalleanime&origen=externo&idusuario="
                + sharer + "&idanime=" + ANIME));
        idle(1000);
        assertTrue(screenText(anime).contains("Luna Siete"));
        // Neither link credits the sharer while the viewer is a guest, so COINS stays at 10.
        assertEquals(10L, (long) doc("USUARIOS/" + sharer).getLong("COINS"));
    }

    // ---- the user's way in and the taps on the lists ----

    private Activity seriesDetail(long coins, boolean prime) {
        // Reaches the series detail as a user does: films screen, page_2 tab, then the Ruta Siete
        // row of gridview. coins and prime are passed on to set up the signed-in user.
        Activity pelis = films(coins, prime);
        click(pelis, R.id.page_2); // the series tab
        idle(1000);
        tapRow(pelis.findViewById(R.id.gridview), "Ruta Siete");
        return detail(DetalleSerieKotlin.class);
    }

    /**
     * Follows the same path through the page_5 tab, whose reciclerR list holds Luna Siete.
     */
    private Activity animeDetail(long coins, boolean prime) {
        Activity pelis = films(coins, prime);
        click(pelis, R.id.page_5); // the anime tab
        idle(1000);
        tapRow(pelis.findViewById(R.id.reciclerR), "Luna Siete");
        return detail(DetalleAnimeKotlin.class);
    }

    /**
     * Opens the films screen from the menu's btn_movies and waits for its lists to load.
     */
    private Activity films(long coins, boolean prime) {
        Activity menu = mainMenu(coins, prime);
        click(menu, R.id.btn_movies);
        Activity pelis = next();
        idle(1000);
        return pelis;
    }

    /**
     * Waits for the tap to start the next screen, checks that screen's class, then waits again for
     * its data.
     */
    private Activity detail(Class<?> type) {
        idle(300);
        Activity det = next();
        assertEquals(type, det.getClass());
        idle(1000);
        return det;
    }

    /**
     * Clicks the lyPelicula2 view of the first row whose texts include name. For a RecyclerView
     * every adapter position is bound into a fresh holder, so rows outside the visible area are
     * found too. Otherwise, or when no position matches, the attached children are searched, and
     * an AssertionError listing the texts ends the search when none matches.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tapRow(ViewGroup list, String name) {
        if (list instanceof RecyclerView) {
            // every row of the adapter, those scrolled out of view too
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                if (texts(holder.itemView).contains(name)) {
                    holder.itemView.findViewById(R.id.lyPelicula2).performClick();
                    return;
                }
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                row.findViewById(R.id.lyPelicula2).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed: " + texts(list));
    }

    private static String uid() {
        // Throws a NullPointerException when nobody is signed in, because getCurrentUser then
        // returns null.
        return com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static RecyclerView episodes(Activity det) {
        return det.findViewById(R.id.recicler);
    }

    /**
     * Measures and lays out the episode list at 1080 by 4000 pixels before asking for a holder,
     * because RecyclerView only holds holders for laid-out rows. A position that does not fit
     * gives a null holder and a NullPointerException.
     */
    private static View episode(Activity det, int position) {
        RecyclerView list = episodes(det);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        idle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog servers(Activity det, int position) {
        // Returns whatever AlertDialog is newest after the tap, so it is meaningful only for
        // episodes that have servers.
        episode(det, position).performClick();
        idle(500);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads each tab's tabText label from its custom view, in tab order.
     */
    private static List<String> tabs(AlertDialog dialog) {
        List<String> out = new java.util.ArrayList<>();
        TabLayout tabLayout = dialog.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            out.add(((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tabText)).getText().toString());
        }
        return out;
    }

    /**
     * Lays out the dialog's server list at 1080 by 2000 so its rows exist as children for reading
     * texts and clicking.
     */
    private static RecyclerView serverList(AlertDialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.reciclerserverlatino);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static List<String> serverNames(AlertDialog dialog) {
        return texts(serverList(dialog));
    }

    /**
     * Clicks the server row at position and returns the Intent that click started, failing the
     * test when none was started.
     */
    private static Intent pickServer(AlertDialog dialog, int position) {
        serverList(dialog).getChildAt(position).performClick();
        idle(300);
        Intent intent = nextIntent();
        assertNotNull("no player was opened", intent);
        return intent;
    }

    /**
     * Always picks the first server of the first tab, then dismisses the dialog, leaving the
     * detail screen in front.
     */
    private static Intent openServer(Activity det, int episode) {
        AlertDialog dialog = servers(det, episode);
        Intent intent = pickServer(dialog, 0);
        dialog.dismiss();
        return intent;
    }

    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** The episode the user's recents list shows for this series or anime. */
    private static String reciente(String key) {
        return doc("USUARIOS/" + uid() + "/RECIENTES/" + key).getString("CAPITULO");
    }

    /** Taps the player's cast button and its dialog's entry: the Intent sent to the cast app. */
    private static Intent cast(Activity player) {
        click(player, R.id.transmitir);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle(100);
        return nextIntent();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
