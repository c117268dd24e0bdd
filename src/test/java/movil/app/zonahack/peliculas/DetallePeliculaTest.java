/*
 * Opens a film's detail from the premieres row of the films home, for a normal or a prime user,
 * and checks what it shows and what its buttons do. It covers favourites stored under the user's
 * document and a share chooser. It also covers the coin shop, and casting to an external app with
 * the address copied to the clipboard. Other tests cover paid play of a film with languages,
 * servers per language tab, free play of a film without languages, and a visitor who has not
 * signed in. The last test checks that a data change shows the play dialog again only while the
 * screen is alive.
 */
package movil.app.zonahack.peliculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import movil.app.zonahack.R;
import movil.app.zonahack.navegadores.NavegadorKotlin;
import movil.app.zonahack.reproductores.ReproductorVideoKotlin;
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos;

/** The film detail, opened from the premieres row of the films home. */
public class DetallePeliculaTest extends FilmsSteps {
    /** Opens the film at pos of the premieres row (0 Noche Azul, with languages; 1 Rio Verde, without). */
    private Activity detail(boolean prime, int pos) {
        // The user always starts with 500 coins. coins() then reads the stored balance, so any
        // charge shows up as a difference from 500.
        Activity films = films(500, prime);
        tap(item(films, R.id.reciclereestrenos, pos));
        Activity detail = next();
        idle(500);
        return detail;
    }

    private long coins() {
        return doc("USUARIOS/" + uid()).getLong("COINS");
    }

    @Test
    public void showsTheFilmKeepsFavouriteSharesAndCasts() {
        Activity detail = detail(false, 0);
        String screen = screenText(detail);
        for (String shown : new String[]{"Noche Azul", "Infantil", "2023", "Sinopsis", "ZonaCoin: 500", "Agregar a Favoritos"}) {
            assertTrue(screen, screen.contains(shown));
        }
        click(detail, R.id.txtfavoritos2);
        assertEquals("peliculas", doc("USUARIOS/" + uid() + "/FAVORITOS/pepe6p01").getString("TIPO"));
        assertEquals("Eliminar de Favoritos", ((TextView) detail.findViewById(R.id.txtfavoritos2)).getText().toString());
        click(detail, R.id.txtfavoritos2);
        // A second tap removes the favourite document again, so the button works as a toggle.
        assertFalse(doc("USUARIOS/" + uid() + "/FAVORITOS/pepe6p01").exists());

        click(detail, R.id.buttondescargar);
        Intent chooser = nextIntent();
        // The share goes through a chooser, so the real SEND intent is the one held in the
        // chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://enlaces.example/"));

        click(detail, R.id.comprarpuntos);
        asked(TiendaComprarPuntos.class);

        click(detail, R.id.Buttonview);
        pick(0);
        Intent cast = nextIntent();
        // Casting targets one fixed external package with the video address as data. The same
        // address is placed on the clipboard.
        assertEquals("com.instantbits.cast.webvideo", cast.getPackage());
        String url = cast.getData().toString();
        assertTrue(url.startsWith("https://video.example/p01/"));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void playChargesForLanguagesVipNeedsPrimeServersHideTheHiddenAndPlayIntoRecentTitles() {
        Activity detail = detail(false, 0);
        click(detail, R.id.imagenplay);
        pick(0);
        assertTrue(asked(NavegadorKotlin.class).getStringExtra("url").startsWith("https://video.example/p01/"));
        // Playing the film with languages costs 100 coins: 500 − 100 = 400.
        assertEquals(400, coins());

        // Keeps the open dialog, so the check can confirm that the VIP button, refused to a
        // non-prime user, leaves that dialog in place.
        android.app.Dialog languages = dialog();
        click(detail, R.id.btncangear);
        assertEquals("\uD83D\uDE14 No eres VIP \uD83D\uDE14", ShadowToast.getTextOfLatestToast());
        assertSame(languages, dialog());

        click(detail, R.id.bntverpeli);
        TabLayout tabs = dialog().findViewById(R.id.tabLayout);
        assertEquals("LATINO | SUBTITULADO", text(tabs));
        assertEquals("Servidor Uno", text(dialog().findViewById(R.id.reciclerserverlatino)));
        // Selecting the second tab refills the same list with the subtitled servers.
        tabs.getTabAt(1).select();
        idle(500);
        assertEquals("Servidor Sub", text(dialog().findViewById(R.id.reciclerserverlatino)));
        tap(((androidx.recyclerview.widget.RecyclerView) dialog().findViewById(R.id.reciclerserverlatino)).getChildAt(0));
        Intent player = asked(ReproductorVideoKotlin.class);
        assertEquals("https://video.example/p01/sub", player.getStringExtra("url"));
        start(player);
        // After the player has started, reopening the films home shows the film in its recent row.
        Activity films = start(new Intent(app(), Peliculas2.class));
        idle(1000);
        assertEquals("Pelicula | Noche Azul | Noche Azul", text(films.findViewById(R.id.reciclerDr)));
    }

    @Test
    public void aFilmWithoutLanguagesPlaysFreeAndPrimeGetsVip() {
        Activity detail = detail(true, 1);
        click(detail, R.id.imagenplay);
        pick(0);
        assertEquals("https://video.example/p02", asked(NavegadorKotlin.class).getStringExtra("url"));
        click(detail, R.id.btncangear);
        pick(0);
        assertEquals("https://video.example/p02", asked(NavegadorKotlin.class).getStringExtra("url"));
        // A film without languages leaves the balance at 500, even after plays through both
        // buttons.
        assertEquals(500, coins());
    }

    @Test
    public void aVisitorNotSignedInSeesTheFilm() {
        // Started directly with the film id extra and no sign-in step.
        Activity detail = start(new Intent(app(), DetallePeliculaKotlin.class).putExtra("id", "pe6p01"));
        idle(500);
        assertTrue(screenText(detail).contains("Noche Azul"));
    }

    @Test
    public void playAsksAgainOnlyForItsLastTapAndNotAfterLeaving() {
        Activity detail = detail(false, 0);
        click(detail, R.id.imagenplay);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(detail, R.id.imagenplay);
        // Counts the shown dialogs after the second tap, so the data change that follows can be
        // checked to add exactly one.
        int shown = ShadowDialog.getShownDialogs().size();
        wait(db().collection("PELICULAS").document("pe6p01").update("DETALLE", "Otra sinopsis"));
        idle(500);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // After the detail is destroyed, a later change to the same film adds no dialog.
        started.get(started.size() - 1).pause().stop().destroy();
        wait(db().collection("PELICULAS").document("pe6p01").update("DETALLE", "Sinopsis"));
        idle(500);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
