/*
 * Signs in a user with 500 coins, goes from the registration screen into the games hub, and checks
 * the coin label and the prize button's text. It then taps each hub button and checks which screen
 * that button asks for. For the two game buttons it also checks which sound is playing.
 */
package movil.app.zonahack.juegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import movil.app.zonahack.JuegoZonaHack.MainMenuJuegosZona;
import movil.app.zonahack.R;
import movil.app.zonahack.zpendientes.Registro;

/** The games hub from MenuPrueba's picture, with its buttons from JUEGOZONA/BOTONES/0000. */
public class HubTest extends JuegosSteps {
    @Test
    public void hubShowsCoinsAndOpensCasinoPrizesAndGames() {
        signIn("Ana", 500, false);
        start(new Intent(app(), Registro.class));
        Activity prueba = next();
        click(prueba, R.id.imagenprincipal);
        Activity hub = next();
        assertTrue(hub instanceof MainMenuJuegosZona);
        assertEquals("Mis Puntos : 500", text(hub, R.id.textollaves));
        assertEquals("Canjear Premios", text(hub, R.id.boton05));

        click(hub, R.id.boton03);
        // Each tap is followed by exactly one nextIntent read, so the checks follow the taps in
        // order. The regex removes everything up to the last dot, which leaves only the simple
        // class name.
        assertEquals("MenuCasino", nextIntent().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        click(hub, R.id.boton05);
        assertEquals("PREMIOS", nextIntent().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        click(hub, R.id.textfacil1);
        assertEquals("JuegoZonaHack", nextIntent().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(R.raw.mariotuberia, lastSound());
        click(hub, R.id.textdificil1);
        assertEquals("JuegoZonaHackDificil", nextIntent().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(R.raw.mk1, lastSound());
    }
}
