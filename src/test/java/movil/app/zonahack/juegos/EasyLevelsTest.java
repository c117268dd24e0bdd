/*
 * Plays the easy ladder from the casino: level 1 is a picture quiz with paid help, level 2 is
 * multiple choice, and level 3 grants PRIME with PRIMETIPO PLATA. NIVELFACIL in the user's
 * document selects which level the secret screen's button opens and rises by one per cleared
 * level. Each coin cost is checked against the stored total after the step that charges it.
 */
package movil.app.zonahack.juegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import movil.app.zonahack.JuegoZonaHack.ActivitySecret;
import movil.app.zonahack.JuegoZonaHack.FACIL.JuegoFacil2;
import movil.app.zonahack.JuegoZonaHack.FACIL.JuegoFacil3;
import movil.app.zonahack.JuegoZonaHack.FACIL.JuegoZonaHack;
import movil.app.zonahack.R;

/** The easy levels from the casino: picture quiz, multiple choice and the PLATA prize. */
public class EasyLevelsTest extends JuegosSteps {
    @Test
    public void quizThenChoicesThenPrimePlata() {
        Activity menu = mainMenu(300, false);
        click(menu, R.id.imageView10);
        click(next(), R.id.textfacil1);
        Activity secret = next();
        assertTrue(secret instanceof ActivitySecret);
        assertEquals("NIVEL 1", text(secret, R.id.textdificil1));
        click(secret, R.id.botonbuscar);

        Activity quiz = next();
        assertTrue(quiz instanceof JuegoZonaHack);
        assertEquals("¿Qué hay en la imagen?", text(quiz, R.id.textpregunta));
        type(quiz, R.id.editrespuesta, "Perro");
        click(quiz, R.id.btnaceptar);
        assertEquals("Muy Mal", toast());
        // A wrong answer costs 1 coin, taking 300 to 299.
        assertEquals(299L, user("COINS"));
        click(quiz, R.id.btnayuda);
        confirm();
        assertEquals("Maúlla", text(quiz, R.id.textorespuesta));
        // Confirmed help costs 5, taking 299 to 294.
        assertEquals(294L, user("COINS"));
        // Padding spaces and lower case are accepted for the answer.
        type(quiz, R.id.editrespuesta, " gato ");
        click(quiz, R.id.btnaceptar);
        assertEquals("Muy Bien", toast());
        assertEquals(R.raw.mariovida, lastSound());
        click(quiz, R.id.btnrespuesta);
        confirm();
        assertEquals("Árbol", text(quiz, R.id.editrespuesta));
        // Revealing the answer costs 100, taking 294 to 194, and fills the edit field with it.
        assertEquals(194L, user("COINS"));
        click(quiz, R.id.btnaceptar);
        click(quiz, R.id.btnaceptar);
        // Two accepts are needed before the level is stored as cleared at NIVELFACIL 2.
        assertEquals(2L, user("NIVELFACIL"));

        Activity choices = next();
        assertTrue(choices instanceof JuegoFacil2);
        assertEquals("¿Cuántas patas tiene una araña?", text(choices, R.id.textView37));
        answer(choices, "Seis");
        // A wrong choice costs 100, taking 194 to 94.
        assertEquals(94L, user("COINS"));
        answer(choices, "Ocho");
        // A right choice moves on to the next question; the second right one clears the level.
        assertEquals("¿Qué planeta es el rojo?", text(choices, R.id.textView37));
        answer(choices, "Marte");
        assertEquals(3L, user("NIVELFACIL"));

        // Reaching level 3 grants the prize at once and stores NIVELFACIL as 4.
        assertTrue(next() instanceof JuegoFacil3);
        assertEquals(true, user("PRIME"));
        assertEquals("PLATA", user("PRIMETIPO"));
        assertEquals(4L, user("NIVELFACIL"));
        assertEquals("GANASTE USUARIO VIP PLATA!!! TIENES UN SEMANA TODO GRATIS", toast());
    }

    @Test
    public void leavingLevelTwoBeforeItsQuestionArrives() {
        Activity menu = mainMenu(300, false);
        // Starting at level 2 makes the secret screen's button lead straight to JuegoFacil2.
        wait(db().collection("USUARIOS").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .update("NIVELFACIL", 2L));
        click(menu, R.id.imageView10);
        click(next(), R.id.textfacil1);
        click(next(), R.id.botonbuscar);
        // the player leaves level 2 at once; its question arrives after the screen is gone
        Robolectric.buildActivity(JuegoFacil2.class, nextIntent()).create().start().resume().pause().stop().destroy();
        idle(100);
        noScreen();
    }

    /**
     * Looks for the choice by label across the four buttons, clicks it, lets the handler run and
     * confirms the resulting dialog; an absent label fails the test instead of clicking nothing.
     */
    private static void answer(Activity choices, String text) {
        for (int id : new int[] {R.id.boton1, R.id.boton2, R.id.boton3, R.id.boton4}) {
            Button button = choices.findViewById(id);
            if (button.getText().toString().equals(text)) {
                button.performClick();
                idle(100);
                confirm();
                return;
            }
        }
        throw new AssertionError("no answer " + text);
    }
}
