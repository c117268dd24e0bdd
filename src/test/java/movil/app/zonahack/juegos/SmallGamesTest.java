/*
 * Opens three small games from their main-menu entries and drives them with built touch events and
 * the idle clock. For the last-finger game it checks the countdown and the result. For the fortune
 * cookie it checks the five-coin charge and the refusal once the balance is too low. For the
 * spinning-top game it checks the hold-and-release spin, the mode menu and the rules dialog, and
 * that a destroyed screen survives a later image update. The spin checks read the image Glide was
 * asked to load from the request stored on the view.
 */
package movil.app.zonahack.juegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import movil.app.zonahack.JuegoZonaHack.ApretarPantall;
import movil.app.zonahack.R;
import movil.app.zonahack.zpendientes.GalletaFortuna;
import movil.app.zonahack.zpendientes.Perinola;

/** The small games, reached through their MENU entries in the main menu. */
public class SmallGamesTest extends JuegosSteps {
    /**
     * Builds a MotionEvent with the given action and count of pointers. Pointer i has id i and
     * sits at x = 200 + 400·i, y = 600. With two fingers the points are (200,600) and (600,600),
     * two separate touches.
     */
    private static MotionEvent touch(int action, int fingers) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 200 + 400 * i;
            at[i].y = 600;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void lastFingerGameMarksOneRed() {
        Activity game = menuEntry(mainMenu(0, false), "Último Dedo");
        assertTrue(game instanceof ApretarPantall);
        View towch = ((ViewGroup) game.findViewById(R.id.container)).getChildAt(0);
        towch.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals("Toquen la pantalla", text(game, R.id.textView52));
        // Pointer index 1 is shifted into the action's index bits, so the game sees the second
        // finger going down and not the first one again.
        towch.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
        assertEquals("Mantengan presionado", text(game, R.id.textView52));
        // The clock advances in two steps so that the countdown value can be read at 2 s and the
        // result at 4.5 s in total.
        idle(2000);
        assertEquals("2", text(game, R.id.textView52));
        idle(2500);
        assertEquals("El punto Rojo perdio", text(game, R.id.textView52));
    }

    @Test
    public void fortuneCookieCostsFiveCoins() {
        Activity cookie = menuEntry(mainMenu(7, false), "Galleta de la Fortuna");
        assertTrue(cookie instanceof GalletaFortuna);
        assertEquals("Toca la Galleta!", text(cookie, R.id.textogalleta));
        click(cookie, R.id.galleta);
        confirm();
        // Starting from 7 coins, one play at 5 coins leaves 2. That is below the cost, so the
        // second tap after dismissing the dialog is refused with a toast.
        assertEquals(2L, user("COINS"));
        String fortune = text(cookie, R.id.textogalleta);
        assertNotEquals("Toca la Galleta!", fortune);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(cookie, R.id.galleta);
        assertEquals("Necesitas tener 5 puntos", toast());
    }

    /** The image address Glide was last asked to show in this view. */
    private static String shown(View view) throws ReflectiveOperationException {
        // Takes Glide's request from the view's tag and reads its declared model field by
        // reflection. If Glide never targeted this view, the tag is null and getClass throws.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    private static String spin(Activity perinola) throws Exception {
        View tirar = perinola.findViewById(R.id.botontirar);
        tirar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals("Girando...", text(perinola, R.id.botontirar));
        assertEquals(View.VISIBLE, perinola.findViewById(R.id.chargeSeekBar).getVisibility());
        assertEquals("https://img.example/jue-perinola-girando.png", shown(perinola.findViewById(R.id.diceImageView)));
        // The real sleep and the idle of 650 ms each make both wall-clock time and looper time
        // pass before the finger is lifted.
        Thread.sleep(650);
        idle(650);
        tirar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        idle(100);
        // After the release, the button's label and the seek bar are back to their idle state. The
        // returned image is the result of the spin.
        assertEquals("🍀MANTEN PRESIONADO PARA TIRAR🍀", text(perinola, R.id.botontirar).trim());
        assertEquals(View.INVISIBLE, perinola.findViewById(R.id.chargeSeekBar).getVisibility());
        return shown(perinola.findViewById(R.id.diceImageView));
    }

    @Test
    public void perinolaSpinsOnReleaseWithModesAndRules() throws Exception {
        Activity perinola = menuEntry(mainMenu(0, false), "Perinola");
        assertTrue(perinola instanceof Perinola);
        String normal = spin(perinola);
        assertTrue(normal, normal.matches(".*/jue-(pon-1|pon-2|toma-2|todos-ponen|toma-todo)\\.png"));

        click(perinola, R.id.modojuego);
        PopupMenu modes = ShadowPopupMenu.getLatestPopupMenu();
        // Runs the second mode's menu action through the popup's menu, as a tap on that item
        // would, without drawing the popup.
        modes.getMenu().performIdentifierAction(R.id.opcionModo2, 0);
        assertEquals("PREVIA", text(perinola, R.id.textView54));
        String previa = spin(perinola);
        // In the PREVIA mode a spin may only land on the two drinking outcomes and never on the
        // normal ones.
        assertTrue(previa, previa.matches(".*/jue-(toma-shot|todos-toman)\\.png"));

        click(perinola, R.id.txtcomojugar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClosedPerinolaNoLongerListensForImages() throws Exception {
        Activity perinola = menuEntry(mainMenu(0, false), "Perinola");
        spin(perinola);
        // Destroys the last started screen and then changes an image document. There is no
        // assertion, so the test passes only if nothing throws when the update arrives after
        // destroy.
        started.get(started.size() - 1).pause().stop().destroy();
        wait(db().collection("JUEGOZONA").document("PERINOLA").collection("PERINOLAIMAGEN").document("juePon1")
                .update("IMAGEN", "https://img.example/jue-pon-uno.png"));
        idle(100);
    }
}
