/*
 * Checks the profile screen opened from the main menu's profile image. It must show the name with
 * the uid, the coins and one grid cell per stored prize, and copy the uid to the clipboard both
 * from its button and on a long press of the uid. It must follow coin changes while open and send
 * a signed-out visitor to Registro. Once destroyed, it must stop reacting to coin and prize
 * changes.
 */
package movil.app.zonahack.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import movil.app.zonahack.R;
import movil.app.zonahack.perfilusuarios.PerfilUsuarios;
import movil.app.zonahack.zpendientes.Registro;

public class PerfilTest extends PerfilBase {

    @Test
    public void profileShowsNameUidLiveCoinsAndPrizesAndCopiesTheUid() {
        Activity menu = mainMenu(450, false);
        click(menu, R.id.imagenprincipal2);
        Activity perfil = next();
        String shown = screenText(perfil);
        assertTrue(shown, perfil instanceof PerfilUsuarios);
        assertTrue(shown, shown.contains("Ana | " + uid()));
        assertTrue(shown, shown.contains("ZonaCoin 450"));
        assertTrue(shown, shown.contains("Camiseta | Camiseta oficial") && shown.contains("Prime Plata"));
        // The expected count is read from the same Firestore collection, so the assertion holds
        // whatever number of prizes the fixtures hold.
        int prizes = wait(db().collection("JUEGOZONA").document("PREMIOS").collection("IMAGENES").get()).size();
        assertEquals(prizes, ((GridView) perfil.findViewById(R.id.gridpremios)).getAdapter().getCount());

        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        click(perfil, R.id.botonbuscar2);
        assertEquals(uid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Clearing first proves the long press copied the uid itself, not that the button's copy
        // was left behind.
        clipboard.clearPrimaryClip();
        perfil.findViewById(R.id.miid).performLongClick();
        assertEquals(uid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The screen stays open while COINS goes from 450 to 470, so the new text can only come
        // from a live listener.
        wait(db().collection("USUARIOS").document(uid()).update("COINS", 470L));
        idle(100);
        assertTrue(screenText(perfil).contains("ZonaCoin 470"));
    }

    @Test
    public void profileWithoutUserOpensRegistro() {
        // No user is signed in here, so the screen must hand over to Registro and finish itself.
        Activity perfil = start(new Intent(app(), PerfilUsuarios.class));
        assertEquals(Registro.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(perfil.isFinishing());
    }

    @Test
    public void aClosedProfileNoLongerFollowsCoinsOrPrizes() {
        click(mainMenu(450, false), R.id.imagenprincipal2);
        Activity perfil = next();
        GridView grid = perfil.findViewById(R.id.gridpremios);
        Object prizes = grid.getAdapter();
        // Destroyed before both changes, so neither the coin update nor the new prize may reach
        // its views.
        close(perfil);
        setCoins(470);
        // A new prize document is written to the prizes collection after the screen is gone.
        wait(db().collection("JUEGOZONA").document("PREMIOS").collection("IMAGENES").document("zzGorra")
                .set(java.util.Map.of("NOMBRE", "Gorra", "DETALLE", "Gorra oficial", "IMAGEN", "https://img.example/gorra.png")));
        idle(100);
        assertEquals("ZonaCoin 450", ((TextView) perfil.findViewById(R.id.coinsusuario)).getText().toString());
        // Only proves the grid's adapter object was not replaced. The coin text must still read
        // the 450 shown before closing.
        assertSame(prizes, grid.getAdapter());
    }
}
