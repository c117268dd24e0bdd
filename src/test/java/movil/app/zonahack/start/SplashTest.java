/*
 * Checks the splash screen: it shows the app's version and, with nobody signed in, moves on to
 * Registro. Given a link, it opens the detail screen named by the link's activity parameter.
 * linkWith builds such a link on a fixed base, assertOpens checks the target class and the id and
 * origen extras, and coins reads a user's stored balance. The credit tests sign in a sharer and
 * then other accounts. They expect 5 coins for the sharer per distinct other opener, recorded in
 * the sharer's LINKCOMPARTIDOS subcollection.
 */
package movil.app.zonahack.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;
import movil.app.zonahack.zpendientes.Registro;

public class SplashTest extends AppTest {
    @Test
    public void showsVersionThenRegistroWithoutUser() throws Exception {
        Activity splash = launch();
        // The expected label is built from the installed package's versionName, so it follows the
        // build rather than a fixed string.
        String version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertEquals("V." + version, ((TextView) splash.findViewById(R.id.txtversion)).getText().toString());
        idle(2000);
        assertTrue(next() instanceof Registro);
    }

    /**
     * The base already carries origen=externo, which assertOpens expects back as an extra. The
     * caller adds activity, idusuario and the type's id parameter.
     */
    private Intent linkWith(String query) {
        return openLink("https://enlaces.example/?origen=externo&" + query);
    }

    /**
     * Each link type has its own id parameter (idjuegos, idpelicula, idserie, idpartido), but the
     * screen receives the value under a single extra, "id".
     */
    private static void assertOpens(Intent intent, String screen, String id) {
        assertEquals("movil.app.zonahack." + screen, intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals("externo", intent.getStringExtra("origen"));
    }

    /**
     * A missing COINS fails on unboxing, and a value not stored as Long throws ClassCastException.
     */
    private static long coins(String uid) {
        return (Long) doc("USUARIOS/" + uid).get("COINS");
    }

    @Test
    public void linkOpensDetailAndCreditsSharerOncePerUser() {
        // The sharer starts with 10 coins, and each credit adds 5.
        String sharer = signIn("Sam", 10, false);

        // the sharer's own link gives nothing
        assertOpens(linkWith("activity=detallejuegos&idusuario=" + sharer + "&idjuegos=j1"),
                "juegos.DETALLEJUEGOS", "j1");
        // Opening one's own link still opens the screen but credits nothing.
        assertEquals(10, coins(sharer));

        FirebaseAuth.getInstance().signOut();
        String ana = signIn("Ana", 30, false);
        assertOpens(linkWith("activity=detallepelicula&idusuario=" + sharer + "&idpelicula=p1"),
                "peliculas.DetallePeliculaKotlin", "p1");
        // A different user opening the link credits 5, so 10 becomes 15.
        assertEquals(15, coins(sharer));
        QuerySnapshot links = wait(db().collection("USUARIOS").document(sharer)
                .collection("LINKCOMPARTIDOS").get());
        assertEquals(1, links.size());
        // IDUNICO joins the opener's uid and then the sharer's, with no separator: opener "u2" and
        // sharer "u1" give "u2u1". The opener's name is saved beside it.
        assertEquals(ana + sharer, links.getDocuments().get(0).getString("IDUNICO"));
        assertEquals("Ana", links.getDocuments().get(0).getString("NOMBRE"));

        // the same user again: no second credit
        assertOpens(linkWith("activity=detalleserie&idusuario=" + sharer + "&idserie=s1"),
                "zpendientes.DetalleSerieKotlin", "s1");
        // The same opener with a different link type and id gets no second credit, so the balance
        // stays at 15.
        assertEquals(15, coins(sharer));

        FirebaseAuth.getInstance().signOut();
        signIn("Bea", 30, false);
        assertOpens(linkWith("activity=detallepartido&idusuario=" + sharer + "&idpartido=f1"),
                "futbol.DetallePartidoFutbol", "f1");
        // A third account is a new opener, so the sharer is credited again: 15 becomes 20.
        assertEquals(20, coins(sharer));
    }

    @Test
    public void aSharerSavedWithoutTokenIsCredited() {
        String sharer = signIn("Sam", 10, false);
        // The sharer's TOKEN is cleared to null before the link is opened, yet the credit of 5
        // still arrives (10 to 15).
        wait(db().collection("USUARIOS").document(sharer).update("TOKEN", null));
        FirebaseAuth.getInstance().signOut();
        signIn("Ana", 30, false);
        assertOpens(linkWith("activity=detallepelicula&idusuario=" + sharer + "&idpelicula=p1"),
                "peliculas.DetallePeliculaKotlin", "p1");
        assertEquals(15, coins(sharer));
    }
}
