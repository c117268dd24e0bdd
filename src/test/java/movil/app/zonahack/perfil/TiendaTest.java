/*
 * Checks the points store opened from the Canal 24 channel detail. Its rewarded-ad button adds a
 * reward to the signed-in user's coins, and its buy button only toasts without touching them. The
 * separate billing test screen under Extras also only toasts and leaves coins as they were.
 */
package movil.app.zonahack.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import movil.app.zonahack.R;
import movil.app.zonahack.tiendapuntos.PuntosPruenaJava;
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos;

public class TiendaTest extends PerfilBase {

    @Test
    public void pointsStoreAddsTheRewardOfAWatchedAdAndBuyingStaysUnpaid() {
        Activity detalle = canal24(100);
        click(detalle, R.id.btncomprarpuntos);
        Activity tienda = next();
        assertTrue(tienda instanceof TiendaComprarPuntos);
        assertTrue(screenText(tienda), screenText(tienda).contains("En este momento tienes: 100 puntos"));

        click(tienda, R.id.comprarpuntos3);
        tap(dialog(), "Sí");
        // The reward arrives only after a long wait, so 5 s are idled before 100 + 10 = 110 is
        // checked in Firestore and on screen.
        idle(5000);
        assertEquals(110L, coins());
        assertTrue(screenText(tienda).contains("En este momento tienes: 110 puntos"));

        click(tienda, R.id.compraaa);
        idle(500);
        // The buy button only answers with a toast; the unchanged 110 shows nothing was paid or
        // credited.
        assertEquals("Aguarde un momento", toast());
        assertEquals(110L, coins());
    }

    @Test
    public void billingTestScreenLaunchesThePurchaseWhichStaysUnpaid() {
        Activity puntos = fromExtras(100, false, "Comprar puntos");
        assertTrue(puntos instanceof PuntosPruenaJava);
        click(puntos, R.id.compraaa);
        idle(500);
        // The toast text includes its surrounding spaces, so an exact match is needed.
        assertEquals(" click ", toast());
        assertEquals(100L, coins());
    }
}
