/*
 * Checks the radio screens: the panel opened by the main menu's radio button, which plays through
 * the shared MediaPlayerManager, and the older "Radios del Mundo" entry, which plays through the
 * static Reproductor2.mediaPlayer. Before each test every stream is made to prepare at once on the
 * shadowed MediaPlayer, and after each test the shared manager is stopped so a playing state
 * cannot leak into the next test. The tests cover playback, favourites, stations that fail or
 * drop, late answers after leaving or changing country, the sleep timer, back handling and paging.
 */
package movil.app.zonahack.reproductores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.radio2024.PanelRadio2024;
import unnamed.MediaPlayerManager;

public class RadioTest extends Pantallas {

    @Before
    public void streamsAnswer() {
        // every stream url prepares at once on the host's MediaPlayer
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void radioOff() {
        // MediaPlayerManager.INSTANCE outlives each test, so it is stopped here.
        MediaPlayerManager.INSTANCE.detener();
    }

    private Activity panel() {
        click(mainMenu(0, false), R.id.botonfradiop);
        return next();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String uid() {
        // Throws NullPointerException if nobody is signed in;
        // myRadiosListsTheUsersSavedRadiosTenAtATime signs in before using it.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Writes one station document; IPST is a fixed prefix plus the name with spaces as
     * underscores.
     */
    private static void radio(String path, String nombre, String pais) {
        Map<String, Object> r = new HashMap<>();
        r.put("NOMBRE", nombre);
        r.put("FRECUENCIA", "FM 100");
        r.put("IMAGEN", "https://img.example/radio.png");
        r.put("IPST", "https://radio.example/" + nombre.replace(' ', '_'));
        r.put("PAIS", pais);
        // Path segments alternate collection and document, e.g. "USUARIOS/u/RADIOS2/mia10" is
        // collection USUARIOS, document u, subcollection RADIOS2, document mia10. An odd segment
        // count runs past the array.
        String[] p = path.split("/");
        com.google.firebase.firestore.DocumentReference ref = db().collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) {
            ref = ref.collection(p[i]).document(p[i + 1]);
        }
        wait(ref.set(r));
    }

    @Test
    public void radioButtonShowsSampleRadiosAndATapPlaysTheStationWhichCanBeAFavourite() {
        Activity p = panel();
        // With no saved radios the panel falls back to sample radios and says so in this hint.
        assertTrue(texto(p, R.id.textooculto).startsWith("Radios de Muestra!"));
        RecyclerView list = p.findViewById(R.id.listaradio);
        assertEquals(Arrays.asList("Radio Pampa", "Radio Tango"), nombres(list));

        tocar(list, "Radio Tango");
        assertEquals(View.VISIBLE, p.findViewById(R.id.desaparecerxcvxcvcx).getVisibility());
        // Tapping shows the player panel with the station's name and frequency and a playing
        // label.
        assertEquals(Arrays.asList("Radio Tango", "AM 870", "Reproduciendo ▶️"),
                Arrays.asList(texto(p, R.id.nombreradio), texto(p, R.id.frecuencia), texto(p, R.id.playButtonnuevo)));
        assertTrue(MediaPlayerManager.INSTANCE.isReproduciendo());
        SharedPreferences prefs = app().getSharedPreferences("DatosReproduccion", 0);
        // The station's name, frequency, image, stream url and id are stored for later playback;
        // "frencuencia" is the key as the screen writes it.
        assertEquals(Arrays.asList("Radio Tango", "AM 870", "https://img.example/rd8_ar2.png",
                        "https://radio.example/rd8_ar2", "rd8_ar2"),
                Arrays.asList(prefs.getString("nombreradio", ""), prefs.getString("frencuencia", ""),
                        prefs.getString("imagenradio", ""), prefs.getString("url", ""), prefs.getString("id", "")));

        // The same button toggles: the first click saves the station under the user's RADIOS2 with
        // its id, and the second deletes it and restores the label.
        click(p, R.id.botonfavoritos);
        DocumentSnapshot fav = doc("USUARIOS/" + uid() + "/RADIOS2/rd8_ar2");
        assertEquals(Arrays.asList("Radio Tango", "AM 870", "https://radio.example/rd8_ar2"),
                Arrays.asList(fav.get("NOMBRE"), fav.get("FRECUENCIA"), fav.get("IPST")));
        assertEquals("Eliminar de Favoritos", texto(p, R.id.botonfavoritos));
        click(p, R.id.botonfavoritos);
        assertFalse(doc("USUARIOS/" + uid() + "/RADIOS2/rd8_ar2").exists());
        assertEquals("Agregar a Favoritos ⭐", texto(p, R.id.botonfavoritos));
    }

    @Test
    public void aStationThatCannotOpenOrBreaksOffIsNotReportedAsPlaying() {
        Activity p = panel();
        RecyclerView list = p.findViewById(R.id.listaradio);
        tocar(list, "Radio Tango");
        assertTrue(MediaPlayerManager.INSTANCE.isReproduciendo());
        // Makes opening this station's stream throw IOException, so switching to it must leave
        // nothing reported as playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://radio.example/rd8_ar1"), new IOException("offline"));
        tocar(list, "Radio Pampa");
        assertFalse(MediaPlayerManager.INSTANCE.isReproduciendo());

        // the stream drops one second after it starts
        ShadowMediaPlayer.MediaInfo corta = new ShadowMediaPlayer.MediaInfo(600000, 0);
        // The error fires 1000 ms into playback, so the station first plays and the 2 s idle then
        // passes the error.
        corta.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> corta);
        tocar(list, "Radio Tango");
        assertTrue(MediaPlayerManager.INSTANCE.isReproduciendo());
        idle(2000);
        assertFalse(MediaPlayerManager.INSTANCE.isReproduciendo());
    }

    @Test
    public void leavingMyRadiosBeforeTheSavedRadiosArriveDoesNotCrash() {
        click(mainMenu(0, false), R.id.botonfradiop);
        // the user leaves the radio panel before the saved radios' answer comes back
        Robolectric.buildActivity(PanelRadio2024.class, nextIntent()).create().start().resume()
                .pause().stop().destroy();
        idle(100);
    }

    @Test
    public void aCountryPickedBeforeThePreviousOneAnswersListsOnlyItsOwnRadios() {
        Activity p = panel();
        ((BottomNavigationView) p.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        idle(100);
        Spinner paises = p.findViewById(R.id.spinner);
        AdapterView.OnItemSelectedListener elegir = paises.getOnItemSelectedListener();
        // Calls the listener directly twice in a row, so both queries are in flight; only the last
        // country's radios may end up listed.
        elegir.onItemSelected(paises, null, 1, 1); // Chile, and before its answer Peru
        elegir.onItemSelected(paises, null, 4, 4);
        idle(100);
        assertEquals(Arrays.asList("Radio Cusco"), nombres((RecyclerView) p.findViewById(R.id.listaradio)));

        Activity r2 = menuEntry(mainMenu(0, false), "Radios del Mundo");
        paises = r2.findViewById(R.id.spinner);
        elegir = paises.getOnItemSelectedListener();
        elegir.onItemSelected(paises, null, 1, 1); // Chile, and before its answer Perú
        // On this older screen Perú is at position 3, not 4, so the spinners' country orders
        // differ.
        elegir.onItemSelected(paises, null, 3, 3);
        idle(100);
        assertEquals(Arrays.asList("Radio Lima"), nombres((RecyclerView) r2.findViewById(R.id.listaradio)));
    }

    @Test
    public void sleepTimerStopsTheRadioAfter15MinutesThenStopAndBackHideThePanels() {
        Activity p = panel();
        RecyclerView list = p.findViewById(R.id.listaradio);
        tocar(list, "Radio Pampa");
        // Each press adds 15 minutes (15:00, then 30:00), and the reset button brings it back to
        // 00:00.
        click(p, R.id.buttonStartTimer);
        assertEquals("La Radio se apagara en: 15:00", texto(p, R.id.textViewTimer));
        click(p, R.id.buttonStartTimer);
        assertEquals("La Radio se apagara en: 30:00", texto(p, R.id.textViewTimer));
        click(p, R.id.reiniciartempo);
        assertEquals("Tiempo restante: 00:00", texto(p, R.id.textViewTimer));
        click(p, R.id.buttonStartTimer);
        // 15 * 60 * 1000 = 900000 ms, exactly one press's worth, after which the timer shows its
        // end text and the radio is off.
        idle(15 * 60 * 1000);
        assertEquals("TIEMPO CUMPLIDO", texto(p, R.id.textViewTimer));
        assertFalse(MediaPlayerManager.INSTANCE.isReproduciendo());

        tocar(list, "Radio Pampa");
        assertTrue(MediaPlayerManager.INSTANCE.isReproduciendo());
        // The close button stops playback, hides the player panel and resets the play label.
        click(p, R.id.cerrar);
        assertFalse(MediaPlayerManager.INSTANCE.isReproduciendo());
        assertEquals(View.GONE, p.findViewById(R.id.desaparecerxcvxcvcx).getVisibility());
        assertEquals("Radio Apagada", texto(p, R.id.playButtonnuevo));

        tocar(list, "Radio Pampa");
        // The first back only hides the open player panel; only a second back finishes the screen.
        p.onBackPressed();
        assertEquals(View.GONE, p.findViewById(R.id.desaparecerxcvxcvcx).getVisibility());
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void myRadiosListsTheUsersSavedRadiosTenAtATime() {
        signIn("Ana", 0, false);
        // Twelve saved radios, mia10 to mia21, all under the signed-in user's RADIOS2.
        for (int i = 10; i < 22; i++) {
            radio("USUARIOS/" + uid() + "/RADIOS2/mia" + i, "Mi Radio " + i, "Chile");
        }
        // The app is launched only after the radios are written and gets 2 s before its menu is
        // used.
        launch();
        idle(2000);
        click(next(), R.id.botonfradiop);
        Activity p = next();
        RecyclerView list = p.findViewById(R.id.listaradio);
        // The first page holds 10, and the sample hint is hidden because the user has saved
        // radios.
        assertEquals(10, nombres(list).size());
        assertEquals(View.GONE, p.findViewById(R.id.textooculto).getVisibility());
        click(p, R.id.mascapitulos3);
        // The more button loads the remaining 2, so 12 in total, the last being "Mi Radio 21",
        // then hides since nothing is left.
        assertEquals(12, nombres(list).size());
        assertEquals("Mi Radio 21", nombres(list).get(11));
        assertEquals(View.GONE, p.findViewById(R.id.mascapitulos3).getVisibility());
    }

    @Test
    public void dashboardListsRadiosByCountryPagingOnScrollAndNotificationsShowItsText() {
        for (int i = 4; i < 13; i++) {
            // Ids run rd8_are to rd8_arm: (char) ('a' + 4) is 'e' and (char) ('a' + 12) is 'm'.
            radio("RADIOS2/rd8_ar" + (char) ('a' + i), "Radio Extra " + i, "Argentina");
        }
        Activity p = panel();
        BottomNavigationView nav = p.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        idle(100);
        RecyclerView list = p.findViewById(R.id.listaradio);
        // The dashboard first shows a page of 10 radios from the current country.
        assertEquals(10, nombres(list).size());
        // Scrolling to index 9, the last loaded row, fetches the next page, giving 12 in total.
        list.scrollToPosition(9);
        idle(100);
        assertEquals(12, nombres(list).size());

        Spinner paises = p.findViewById(R.id.spinner);
        // false skips the selection animation; position 4 is Peru, which lists only its own radio.
        paises.setSelection(4, false);
        idle(100);
        assertEquals("Peru", paises.getSelectedItem());
        assertEquals(Arrays.asList("Radio Cusco"), nombres(list));
        tocar(list, "Radio Cusco");
        assertEquals("Radio Cusco", texto(p, R.id.nombreradio));

        nav.setSelectedItemId(R.id.navigation_notifications);
        idle(100);
        // The notifications tab only shows its fixed text.
        assertEquals("Sin notificaciones", texto(p, R.id.text_notifications));
    }

    @Test
    public void olderRadioEntryPlaysATappedStationStopsItAndShowsFavourites() {
        Activity r2 = menuEntry(mainMenu(0, false), "Radios del Mundo");
        RecyclerView list = r2.findViewById(R.id.listaradio);
        assertEquals(Arrays.asList("Radio Pampa", "Radio Tango", "Radio Plata"), nombres(list));
        tocar(list, "Radio Tango");
        // This screen keeps its player in the static Reproductor2.mediaPlayer, set while playing
        // and nulled once stopped.
        assertTrue(Reproductor2.mediaPlayer.isPlaying());
        assertEquals(Arrays.asList("Radio Tango", "AM 870", "Apagar Radio"),
                Arrays.asList(texto(r2, R.id.nombreradio), texto(r2, R.id.frecuencia), texto(r2, R.id.playButtonnuevo)));
        // While playing, this button reads "Apagar Radio" and stops the station; once stopped it
        // becomes the favourites button.
        click(r2, R.id.playButtonnuevo);
        assertEquals(null, Reproductor2.mediaPlayer);
        assertEquals("Mis Radios Favoritas", texto(r2, R.id.playButtonnuevo));
        tocar(list, "Radio Pampa");
        assertTrue(Reproductor2.mediaPlayer.isPlaying());
        click(r2, R.id.cerrar);
        assertEquals(null, Reproductor2.mediaPlayer);
        assertEquals(View.GONE, r2.findViewById(R.id.desaparecerxcvxcvcx).getVisibility());

        Spinner paises = r2.findViewById(R.id.spinner);
        paises.setSelection(3, false);
        idle(100);
        assertEquals(Arrays.asList("Radio Lima"), nombres(list));

        // With nothing playing, the same button toasts and opens the favourites panel.
        click(r2, R.id.playButtonnuevo);
        assertEquals("favoritos", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, r2.findViewById(R.id.favoritoslinear).getVisibility());
        // The first back closes the favourites panel, and only the second finishes the screen.
        r2.onBackPressed();
        assertEquals(View.GONE, r2.findViewById(R.id.favoritoslinear).getVisibility());
        assertFalse(r2.isFinishing());
        r2.onBackPressed();
        assertTrue(r2.isFinishing());
    }
}
