/*
 * Robolectric tests for the TV channel screens: the ReproductorJava2WEB player reached by the main
 * menu's TV button, and the ZTV Canales and TV Grilla menu entries. Each test opens a screen
 * through the helpers inherited from Pantallas, drives it with clicks and with taps on grid rows
 * found by name, and checks the shown channel names, the loaded URLs, the banner's visibility and
 * the next started Intent. Channels are documents in the ITEMS collection of the test database,
 * and each screen's list depends on their MENU value. Tests therefore add or edit documents there,
 * either before a screen opens or after it is closed.
 */
package movil.app.zonahack.reproductores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.navegadores.NavegadorKotlin;
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos;

public class TelevisionTest extends Pantallas {
    /**
     * Names expected on the first page of the TV button's grid. The TV Grilla test also expects to
     * find them among its channels.
     */
    private static final List<String> PRIMERA =
            Arrays.asList("Canal 1", "Canal 2", "Canal 3", "Canal 4", "Canal 5");

    @Test
    public void tvButtonPagesTheChannelsPlaysOneAndOpensItFullScreen() {
        Activity menu = mainMenu(0, false);
        // 4 more children's channels after the sample's 2: pages of 5, 5 and 1
        for (int n = 3; n <= 6; n++) {
            // Each added document has MENU ddaTvInfantil, ESTADO "A" and an id from tv8_d3 to
            // tv8_d6. After Canal 1 to 5 the list then holds 11 names, split into pages of 5, 5
            // and 1.
            Map<String, Object> canal = new HashMap<>();
            canal.put("MENU", "ddaTvInfantil");
            canal.put("ESTADO", "A");
            canal.put("NOMBRE", "Infantil " + n);
            canal.put("URL", "https://tv.example/tv8_d" + n);
            wait(db().collection("ITEMS").document("tv8_d" + n).set(canal));
        }
        List<String> segunda = Arrays.asList("Infantil 1", "Infantil 2", "Infantil 3", "Infantil 4", "Infantil 5");
        click(menu, R.id.btntele);
        Activity tv = next();
        GridView grid = tv.findViewById(R.id.gridprueba10);
        assertEquals(PRIMERA, nombres(grid));

        // Each cargarpelism click moves one page forward and each pruebabotonrestar1 click one
        // page back. The clicks below visit pages 2, 3, 2, 1 and 2, then return to page 1.
        click(tv, R.id.cargarpelism);
        assertEquals("¡Se cargaron más canales!", ShadowToast.getTextOfLatestToast());
        assertEquals(segunda, nombres(grid));
        click(tv, R.id.cargarpelism);
        assertEquals(Collections.singletonList("Infantil 6"), nombres(grid));
        click(tv, R.id.pruebabotonrestar1);
        assertEquals(segunda, nombres(grid));
        click(tv, R.id.pruebabotonrestar1);
        assertEquals(PRIMERA, nombres(grid));
        click(tv, R.id.cargarpelism);
        assertEquals(segunda, nombres(grid));
        // Back on the first page, so that Canal 2 is one of the grid's rows for the tap below.
        click(tv, R.id.pruebabotonrestar1);

        tocar(grid, "Canal 2");
        // A tap loads the channel's URL into the video_viewweb web view. pruebaboton1 then hands
        // that same URL to NavegadorKotlin, which loads it into webpelis.
        assertEquals("https://tv.example/tv8_c2", cargada(tv, R.id.video_viewweb));
        click(tv, R.id.pruebaboton1);
        Activity navegador = next();
        assertTrue(navegador instanceof NavegadorKotlin);
        assertEquals("https://tv.example/tv8_c2", cargada(navegador, R.id.webpelis));
    }

    @Test
    public void removingTheBannerShowsAnInterstitialAndTheStoreButtonOpensTheStore() {
        Activity menu = mainMenu(0, false);
        click(menu, R.id.btntele);
        Activity tv = next();
        View banner = tv.findViewById(R.id.escondermensaje);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // textView23 asks for confirmation in an android.app AlertDialog. Only its positive button
        // hides the escondermensaje banner, and that click also records one interstitial
        // attributed to ReproductorJava2WEB.
        click(tv, R.id.textView23);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Eliminar Letras Blancas", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Collections.singletonList("ReproductorJava2WEB"), intersticiales());

        click(tv, R.id.comprarpuntos5);
        assertEquals(TiendaComprarPuntos.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void closedTvScreensNoLongerFollowTheUserOrTheChannels() {
        Activity menu = mainMenu(0, false);
        click(menu, R.id.btntele);
        View banner = next().findViewById(R.id.escondermensaje);
        // Each screen is destroyed right after it opens. banner, ztvBanner and canales keep views
        // of these dead screens so they can be checked after the database changes below.
        started.get(started.size() - 1).pause().stop().destroy();
        View ztvBanner = menuEntry(menu, "ZTV Canales").findViewById(R.id.escondermensaje);
        started.get(started.size() - 1).pause().stop().destroy();
        GridView grilla = menuEntry(menu, "TV Grilla").findViewById(R.id.gridprueba10);
        android.widget.ListAdapter canales = grilla.getAdapter();
        started.get(started.size() - 1).pause().stop().destroy();

        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A PRIME user gets no banner and a renamed channel changes the list, so a listener still
        // attached to a destroyed screen would alter these views. The checks expect both banners
        // still VISIBLE and the very same adapter object.
        wait(db().collection("USUARIOS").document(uid).update("PRIME", true));
        wait(db().collection("ITEMS").document("tv8_c1").update("NOMBRE", "Canal Uno"));
        idle(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, ztvBanner.getVisibility());
        assertTrue(canales == grilla.getAdapter());
    }

    @Test
    public void primeUsersSeeNoBannerAndFootballListsOnlyItsOwnChannels() {
        signIn("Ana", 0, true);
        // as the football sheet (ModalBottomMundial) opens the player
        Activity tv = start(new Intent(app(), ReproductorJava2WEB.class)
                .putExtra("publicidad", "asdasd").putExtra("menu", "bPaginasFutbol"));
        // A PRIME user sees no banner. The menu extra bPaginasFutbol limits the grid to football
        // channels, so Canal 1 from the general list is absent.
        assertEquals(View.GONE, tv.findViewById(R.id.escondermensaje).getVisibility());
        List<String> canales = nombres((GridView) tv.findViewById(R.id.gridprueba10));
        assertTrue(canales.containsAll(Arrays.asList("Futbol 1", "Futbol 2")));
        assertFalse(canales.contains("Canal 1"));
    }

    @Test
    public void menuEntriesOpenTheZtvPlayerAndTheTvGridAndATapPlaysTheChannel() {
        Activity menu = mainMenu(0, false);
        Activity ztv = menuEntry(menu, "ZTV Canales");
        GridView grid = ztv.findViewById(R.id.gridprueba10);
        assertEquals(Arrays.asList("ZTV Uno", "ZTV Dos"), nombres(grid));
        tocar(grid, "ZTV Dos");
        // ZTV plays the channel in a VideoView that is the first child of the video_view
        // container. Robolectric's video view never prepares media by itself, so the test calls
        // the listener the screen registered, and the screen starts playback from it.
        VideoView pantalla = (VideoView) ((ViewGroup) ztv.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals("https://tv.example/tv8_z2", shadowOf(pantalla).getVideoURIString());
        shadowOf(pantalla).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(pantalla).getCurrentVideoState());

        Activity tvGrilla = menuEntry(menu, "TV Grilla");
        VideoView video = tvGrilla.findViewById(R.id.videoView);
        // Before any tap, TV Grilla already plays a stream ending in master_5.m3u8. Tapping Canal
        // 3 swaps in that channel's URI and starts it.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("master_5.m3u8"));
        GridView grilla = tvGrilla.findViewById(R.id.gridprueba10);
        assertTrue(nombres(grilla).containsAll(PRIMERA));
        tocar(grilla, "Canal 3");
        assertEquals("https://tv.example/tv8_c3", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
