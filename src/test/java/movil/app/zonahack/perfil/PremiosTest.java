/*
 * Checks the prizes screen reached through Extras, "Juegos Zona" and its prizes button. A normal
 * prize asks for a mail, takes its price, records the purchase and shows a receipt, then a feed of
 * all purchases. A Prime prize takes its price, makes the user Prime of its tier and returns to
 * the main menu. Purchases are refused for too few coins, and Prime is refused when already Prime.
 * A destroyed prizes screen must stop following coins.
 */
package movil.app.zonahack.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;

import movil.app.zonahack.R;
import movil.app.zonahack.menuprincipal.MenuPrincipal;
import movil.app.zonahack.perfilusuarios.PREMIOS;
import movil.app.zonahack.perfilusuarios.TodosLosPremios;

public class PremiosTest extends PerfilBase {

    /** Extras, the games hub, its prizes button. */
    private Activity premios(long coins, boolean prime) {
        // Fails unless the prizes button really opens PREMIOS, so later casts and ids refer to
        // that screen.
        Activity hub = fromExtras(coins, prime, "Juegos Zona");
        click(hub, R.id.boton05);
        Activity premios = next();
        assertTrue(premios instanceof PREMIOS);
        return premios;
    }

    /** The buy button of the prize's row, then "Sí" in the confirmation. */
    private void buy(Activity premios, String prize) {
        // Scans only rows currently laid out (getChildCount), so the prize must be on screen. If
        // several rows contain the name, the last one wins.
        RecyclerView list = premios.findViewById(R.id.gridpremios);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(prize)) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(screenText(premios), row);
        row.findViewById(R.id.bottoncomprar).performClick();
        idle(100);
        // Every purchase goes through this confirmation, even one that will later be refused,
        // before "Sí" is tapped.
        assertTrue(dialogText().contains("Seguro quiere obtener este Producto"));
        tap(dialog(), "Sí");
        idle(500);
    }

    @Test
    public void normalPrizeAsksMailTakesCoinsRecordsAndShowsTheReceiptThenTheFeed() {
        Activity premios = premios(1200, false);
        String shown = screenText(premios);
        // The points line must show the 1200 coins given, and the rows must come in the order mug,
        // Prime Plata, shirt.
        assertTrue(shown, shown.contains("Mis Puntos : 1200 (cambia tus puntos por premios)"));
        assertTrue(shown, shown.indexOf("Taza ZonaHack") < shown.indexOf("Prime Plata")
                && shown.indexOf("Prime Plata") < shown.indexOf("Camiseta"));

        buy(premios, "Taza ZonaHack");
        ((EditText) dialog().findViewById(R.id.correo_edit_text)).setText("ana@mail.example");
        dialog().findViewById(R.id.dialog_buttonname).performClick();
        idle(500);

        // 1200 coins minus the mug's price of 300, which the purchase record stores as the string
        // "300", leaves 900.
        assertEquals(900L, coins());
        assertEquals("ana@mail.example", doc("USUARIOS/" + uid()).getString("CORREO"));
        QuerySnapshot compras = wait(db().collection("TODASLASCOMPRAS").whereEqualTo("USUARIO", "Ana").get());
        assertEquals(1, compras.size());
        DocumentSnapshot compra = compras.getDocuments().get(0);
        // The record's COMPRA joins the prize name and its type with a slash, here NORMAL.
        assertEquals("Taza ZonaHack/NORMAL", compra.getString("COMPRA"));
        assertEquals("300", compra.getString("PRECIO"));
        String receipt = dialogText();
        // The receipt dialog must echo the stored purchase id, the mail entered and the buyer's
        // uid.
        assertTrue(receipt, receipt.contains(compra.getString("IDCOMPRA")) && receipt.contains("ana@mail.example")
                && receipt.contains(uid()));

        // Closing the receipt opens the feed of every purchase, where the new one appears first.
        dialog().findViewById(R.id.dialog_button).performClick();
        Activity feed = next();
        assertTrue(feed instanceof TodosLosPremios);
        String rows = screenText(feed);
        assertTrue(rows, rows.contains("El usuario Ana ha canjeado el Premio Taza ZonaHack/NORMAL"));
        // The buyer's row must come before the two other users' rows, in a fixed order.
        assertTrue(rows, rows.indexOf("Ana") < rows.indexOf("Luz") && rows.indexOf("Luz") < rows.indexOf("Mateo"));
    }

    @Test
    public void primePrizeTakesItsPriceMakesTheUserPrimeOfItsTierAndReturnsToTheMainMenu() {
        Activity premios = premios(1200, false);
        // No mail dialog is filled in here: a Prime prize completes right after "Sí".
        buy(premios, "Prime Plata");
        DocumentSnapshot user = doc("USUARIOS/" + uid());
        assertEquals(Boolean.TRUE, user.getBoolean("PRIME"));
        assertEquals("PLATA", user.getString("PRIMETIPO"));
        // 1200 minus 1000 leaves 200, so Prime Plata costs 1000 coins and sets PRIMETIPO to PLATA.
        assertEquals(200L, (long) user.getLong("COINS"));
        assertEquals(1, wait(db().collection("USUARIOS").document(uid()).collection("MISCOMPRAS").get()).size());
        assertEquals(1, wait(db().collection("TODASLASCOMPRAS").whereEqualTo("COMPRA", "Prime Plata/PLATA")
                .whereEqualTo("USUARIO", "Ana").get()).size());
        // The screen opens the main menu and finishes itself instead of showing a receipt.
        assertTrue(next() instanceof MenuPrincipal);
        assertTrue(premios.isFinishing());
    }

    @Test
    public void prizesAreRefusedWithoutEnoughCoinsAndPrimeWhenAlreadyPrime() {
        // 200 coins cover neither the mug (300) nor Prime Plata (1000), so both buys end with the
        // same toast and change nothing.
        Activity premios = premios(200, false);
        buy(premios, "Taza ZonaHack");
        assertEquals("No tienes suficientes coins", toast());
        buy(premios, "Prime Plata");
        assertEquals("No tienes suficientes coins", toast());
        assertEquals(200L, coins());
        assertFalse(doc("USUARIOS/" + uid()).getBoolean("PRIME"));

        // With 5000 coins the only reason left to refuse is that PRIME is already true.
        java.util.Map<String, Object> rich = new java.util.HashMap<>();
        rich.put("COINS", 5000L);
        rich.put("PRIME", true);
        wait(db().collection("USUARIOS").document(uid()).update(rich));
        buy(premios, "Prime Plata");
        assertTrue(dialogText(), dialogText().contains("Ya tienes el Prime"));
        // The refusal must leave PRIMETIPO as it was and record no purchase under MISCOMPRAS.
        assertEquals("", doc("USUARIOS/" + uid()).getString("PRIMETIPO"));
        assertEquals(0, wait(db().collection("USUARIOS").document(uid()).collection("MISCOMPRAS").get()).size());
    }

    @Test
    public void aClosedPrizesScreenNoLongerFollowsCoins() {
        Activity premios = premios(1200, false);
        // The text is read before closing, so the check compares it with what the live screen
        // showed.
        String shown = ((TextView) premios.findViewById(R.id.mispuntosreg)).getText().toString();
        close(premios);
        setCoins(1300);
        assertEquals(shown, ((TextView) premios.findViewById(R.id.mispuntosreg)).getText().toString());
    }
}
