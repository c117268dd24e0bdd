/*
 * Opens the casino from the main menu's casino icon with a chosen coin total, then checks the
 * balance label, the prize grid and the mode gates. Coins and level counters are changed directly
 * in the user's USUARIOS document, and a short idle lets the open screen's listener pick them up.
 */
package movil.app.zonahack.juegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.JuegoZonaHack.MenuCasino;
import movil.app.zonahack.R;

/** MenuCasino from the main menu's casino icon: prizes, live coins and the level gates. */
public class CasinoTest extends JuegosSteps {
    private Activity casino(long coins) {
        Activity menu = mainMenu(coins, false);
        click(menu, R.id.imageView10);
        Activity casino = next();
        // The screen type is asserted here, so every test fails early if the icon leads elsewhere.
        assertTrue(casino instanceof MenuCasino);
        return casino;
    }

    @Test
    public void prizesAndLiveCoins() {
        Activity casino = casino(2500);
        assertEquals("ZonaCoin : 2500", text(casino, R.id.mispuntosreg));
        String prizes = String.join(" | ", items(casino.findViewById(R.id.gridpremios)));
        assertTrue(prizes, prizes.contains("Auriculares") && prizes.contains("Tarjeta de regalo"));
        // The label follows the stored document live: 2500 becomes 2600 without reopening the
        // screen.
        wait(db().collection("USUARIOS").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .update("COINS", 2600L));
        idle(100);
        assertEquals("ZonaCoin : 2600", text(casino, R.id.mispuntosreg));
    }

    @Test
    public void gatesKeepPlayersOut() {
        // With 1999 coins the hard mode is refused, while HardLevelsTest enters it with 2500.
        Activity casino = casino(1999);
        click(casino, R.id.textdificil1);
        assertEquals("No Tienes Suficiente Puntos Para Jugar este MODO", toast());
        noScreen();

        // Level 4 is what each ladder reaches after its prize, so both modes answer with the
        // next-level toast instead of opening a screen.
        Map<String, Object> levels = new HashMap<>();
        levels.put("COINS", 5000L);
        levels.put("NIVELFACIL", 4L);
        levels.put("NIVELDIFICIL", 4L);
        wait(db().collection("USUARIOS").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .update(levels));
        idle(100);
        click(casino, R.id.textdificil1);
        assertEquals("ESPERA!!! ESTAMOS PROGRAMANDO EL SIGUIENTE NIVEL", toast());
        click(casino, R.id.textfacil1);
        assertEquals("ESPERA!!! ESTAMOS PROGRAMANDO EL SIGUIENTE NIVEL", toast());
        noScreen();
    }
}
