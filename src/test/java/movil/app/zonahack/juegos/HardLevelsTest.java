/*
 * Plays the hard ladder from the casino with 2500 coins. A long click on each level's control
 * advances to the next level, while ordinary taps cost coins. Winning the third level stores
 * NIVELDIFICIL 4 and PRIME with PRIMETIPO ORO. Coin totals are read from the user's stored
 * document after each step.
 */
package movil.app.zonahack.juegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import movil.app.zonahack.JuegoZonaHack.DIFICIL.JuegoZonaHackDificil;
import movil.app.zonahack.JuegoZonaHack.DIFICIL.NIVELDIFICILCUANDOGANA;
import movil.app.zonahack.JuegoZonaHack.DIFICIL.NivelDificil2;
import movil.app.zonahack.JuegoZonaHack.DIFICIL.NivelDificil3;
import movil.app.zonahack.R;

/** The hard levels from the casino, their coin costs and passes, up to the ORO prize. */
public class HardLevelsTest extends JuegosSteps {
    @Test
    public void threeLevelsThenPrimeOro() {
        Activity menu = mainMenu(2500, false);
        click(menu, R.id.imageView10);
        click(next(), R.id.textdificil1);
        Activity first = next();
        assertTrue(first instanceof JuegoZonaHackDificil);
        click(first, R.id.relog1);
        assertEquals("PERDISTE TODO LOS PUNTOS", toast());
        // The clock tap shows 0 PUNTOS, but the stored total is untouched, since the next level
        // charges from 2500.
        assertEquals("0 PUNTOS", text(first, R.id.mispuntos1));
        first.findViewById(R.id.relog1).performLongClick();

        Activity second = next();
        assertTrue(second instanceof NivelDificil2);
        assertEquals(R.raw.mk2, lastSound());
        click(second, R.id.btnsi);
        // Yes costs 5, taking 2500 to 2495.
        assertEquals(2495L, user("COINS"));
        second.findViewById(R.id.btnno).performLongClick();

        Activity third = next();
        assertTrue(third instanceof NivelDificil3);
        click(third, R.id.labio);
        // The first lip tap does nothing and opens no screen.
        noScreen();
        click(third, R.id.toque);
        click(third, R.id.gifImageView7);
        assertEquals("MALA SURTE BRO! =(", toast());
        // After the touch and gif taps, the losing toast appears and the total drops by 30, from
        // 2495 to 2465.
        assertEquals(2465L, user("COINS"));
        // The lip tap now wins the level.
        click(third, R.id.labio);
        assertEquals(4L, user("NIVELDIFICIL"));

        assertTrue(next() instanceof NIVELDIFICILCUANDOGANA);
        assertEquals(true, user("PRIME"));
        assertEquals("ORO", user("PRIMETIPO"));
        assertEquals("GANASTE USUARIO VIP ORO!!! TIENES UN MES TODO GRATIS", toast());
    }

    @Test
    public void aTapBeforeTheCoinsArriveTakesFiveFromTheStoredTotal() {
        Activity menu = mainMenu(2500, false);
        click(menu, R.id.imageView10);
        click(next(), R.id.textdificil1);
        // The long click only queues the second level's intent; the test builds the activity
        // itself so it can tap before any idle.
        next().findViewById(R.id.relog1).performLongClick();
        // the second level is tapped before the user's document has arrived
        ActivityController<NivelDificil2> second =
                Robolectric.buildActivity(NivelDificil2.class, nextIntent()).create().start().resume();
        // Added to started so teardown covers this controller like the screens the helpers open.
        started.add(second);
        // The tap comes before the user's document has arrived, yet the charge is still 5 off the
        // stored 2500.
        second.get().findViewById(R.id.btnsi).performClick();
        idle(100);
        assertEquals(2495L, user("COINS"));
    }
}
