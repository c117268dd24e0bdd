/*
 * Checks the film request form and the leaderboard, both reached from the extras screen. A request
 * costs 2000 coins, stores one PEDIDOSPELICULA document for the user and switches the form to its
 * pending view, while a user with fewer coins is refused. The leaderboard lists users by coins,
 * highest first, and closed screens stop following coin changes.
 */
package movil.app.zonahack.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;

import java.util.List;

import movil.app.zonahack.R;
import movil.app.zonahack.perfilusuarios.FormularioPeli;
import movil.app.zonahack.perfilusuarios.MejoresUsuariosZona;

public class PedidosTest extends PerfilBase {

    @Test
    public void filmRequestCosts2000AndShowsThePendingViewAndEveryRequestsState() {
        Activity form = fromExtras(2500, false, "Pedir pelicula");
        assertTrue(form instanceof FormularioPeli);
        String shown = screenText(form);
        assertTrue(shown, shown.contains("2500 ZonaCoin"));
        // The form lists earlier requests with their states, including one shown as PENDIENTE.
        assertTrue(shown, shown.contains("Matrix") && shown.contains("Titanic") && shown.contains("Coco | PENDIENTE"));

        ((EditText) form.findViewById(R.id.textopedir)).setText("Dune");
        ((EditText) form.findViewById(R.id.textoreferencia)).setText("2021");
        click(form, R.id.botonguardar);
        tap(dialog(), "SI");
        idle(200);

        // Confirming with SI takes 2000 of the 2500 coins and stores one request in state P, with
        // the name and reference typed.
        assertEquals(500L, coins());
        List<DocumentSnapshot> mine = wait(db().collection("PEDIDOSPELICULA").whereEqualTo("USUARIO", uid()).get()).getDocuments();
        assertEquals(1, mine.size());
        assertEquals("Dune", mine.get(0).getString("NOMBRE"));
        assertEquals("2021", mine.get(0).getString("REFERENCIA"));
        assertEquals("P", mine.get(0).getString("ESTADO"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.lypendiente).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.lypedido).getVisibility());

        form.finish();
        // A fresh form opened later must show the pending view again, so that view comes from the
        // stored request and not from the first screen.
        Activity again = start(new android.content.Intent(app(), FormularioPeli.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.lypendiente).getVisibility());
    }

    @Test
    public void filmRequestIsRefusedUnder2000Coins() {
        Activity form = fromExtras(1999, false, "Pedir pelicula");
        click(form, R.id.botonguardar);
        assertTrue(toast().contains("No Tienes Suficientes Puntos"));
        assertEquals(1999L, coins());
        // No request document is written when the coins fall short.
        assertEquals(0, wait(db().collection("PEDIDOSPELICULA").whereEqualTo("USUARIO", uid()).get()).size());
    }

    @Test
    public void leaderboardRanksUsersByCoins() {
        Activity ranking = fromExtras(5000, false, "Mejores usuarios");
        assertTrue(ranking instanceof MejoresUsuariosZona);
        String shown = screenText(ranking);
        // Rank 1 appears at the start or between separators. The sample users' rows follow in
        // falling coin order, 9000, 7000, 5000 and then 4500, with the signed-in user at 5000.
        assertTrue(shown, shown.startsWith("1 | ") || shown.contains(" | 1 | "));
        int luz = shown.indexOf("Luz | 9000 ZonaCoin"), mateo = shown.indexOf("Mateo | 7000 ZonaCoin");
        int ana = shown.indexOf("Ana | 5000 ZonaCoin"), sofia = shown.indexOf("Sofia | 4500 ZonaCoin");
        assertTrue(shown, 0 <= luz && luz < mateo && mateo < ana && ana < sofia);
    }

    @Test
    public void closedRequestAndRankingScreensNoLongerFollowCoins() {
        Activity form = fromExtras(2500, false, "Pedir pelicula");
        close(form);
        Activity ranking = start(new android.content.Intent(app(), MejoresUsuariosZona.class));
        Object rows = ((GridView) ranking.findViewById(R.id.gridusuarios)).getAdapter();
        close(ranking);
        setCoins(9500);
        // After closing, a coin change to 9500 leaves the form showing 2500 and the ranking grid
        // with the adapter it had.
        assertEquals("2500 ZonaCoin", ((TextView) form.findViewById(R.id.coinusuario2)).getText().toString());
        assertSame(rows, ((GridView) ranking.findViewById(R.id.gridusuarios)).getAdapter());
    }
}
