/*
 * Checks the in-app browsers. Each one must load exactly the url it was given, decide which
 * further navigations are blocked and, after a touch, show a button that copies the url or hands
 * it to a cast app. It also checks when ads appear: a splash with an interstitial for non-prime
 * users, a rewarded ad chosen through an admin setting that adds coins, and an interstitial only
 * for non-prime users in the football browser. Shown interstitials are read from the "Ads" log
 * through intersticiales().
 */
package movil.app.zonahack.reproductores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import movil.app.zonahack.R;
import movil.app.zonahack.navegadores.Navegador;
import movil.app.zonahack.navegadores.NavegadorEspecialFutbol;
import movil.app.zonahack.navegadores.NavegadorKotlin;
import movil.app.zonahack.navegadores.NavegadorLlave;
import movil.app.zonahack.navegadores.PublicidadSplash;

public class NavegadoresTest extends Pantallas {
    /**
     * Package the cast intent must target; assertCast compares it with the intent's package.
     */
    private static final String CAST = "com.instantbits.cast.webvideo";

    @Test
    public void webEntryLoadsOnlyItsUrlShowsTheAdSplashAndTheButtonCopiesAndCastsIt() {
        Activity menu = mainMenu(0, false);
        Activity web = menuEntry(menu, "Navegador Web");
        String url = "https://web.example/inicio";
        // The browser is opened from the menu with no explicit url, so this url comes from stored
        // data.
        assertEquals(url, cargada(web, R.id.webpelis));
        // With false the launch url may still load, while any other address must be blocked.
        assertBlocks(web, R.id.webpelis, false);

        Activity splash = next();
        assertTrue(splash instanceof PublicidadSplash);
        // Exactly one interstitial, shown on the splash screen itself and not on the browser.
        assertEquals(Collections.singletonList("PublicidadSplash"), intersticiales());
        // The splash closes itself once 2 s have passed.
        idle(2000);
        assertTrue(splash.isFinishing());

        botonTrasToque(web, R.id.webpelis);
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertCast(url);
    }

    @Test
    public void primeUsersGetTheVipToastInsteadOfTheSplash() {
        signIn("Ana", 0, true);
        // A prime user gets a toast instead, and no activity is started, so no splash follows.
        start(new Intent(app(), NavegadorKotlin.class).putExtra("url", "https://web.example/inicio"));
        assertEquals("Eres Vip\uD83D\uDE0E", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
    }

    @Test
    public void splashRewardedAdAddsTheRewardToCoinsAndNadaShowsNoAd() {
        String uid = signIn("Ana", 5, false);
        // Switches the admin setting so the splash shows a rewarded ad instead of an interstitial.
        publicidad("recompensado");
        Activity splash = start(new Intent(app(), PublicidadSplash.class));
        // 5 + 10 = 15, and FECHACOIN is written along with the reward.
        assertEquals(15L, doc("USUARIOS/" + uid).get("COINS"));
        assertNotNull(doc("USUARIOS/" + uid).get("FECHACOIN"));
        assertTrue(intersticiales().isEmpty());
        idle(2000);
        assertTrue(splash.isFinishing());

        // With "nada" the splash shows no ad: coins stay at 15 and no interstitial is logged.
        publicidad("nada");
        start(new Intent(app(), PublicidadSplash.class));
        assertEquals(15L, doc("USUARIOS/" + uid).get("COINS"));
        assertTrue(intersticiales().isEmpty());
    }

    @Test
    public void gameBrowserShowsARewardedAdThatAddsCoins() {
        String uid = signIn("Ana", 5, false);
        // as the game detail screen opens it
        Activity nav = start(new Intent(app(), Navegador.class).putExtra("url", "https://juego.example/"));
        assertEquals("https://juego.example/", cargada(nav, R.id.web));
        // Opening the game browser alone is enough to grant the reward: 5 becomes 15.
        assertEquals(15L, doc("USUARIOS/" + uid).get("COINS"));
    }

    @Test
    public void footballBrowserShowsAnInterstitialToNonPrimeUsersOnly() {
        String uid = signIn("Ana", 0, false);
        // as the football links list opens it
        Intent intent = new Intent(app(), NavegadorEspecialFutbol.class)
                .putExtra("url", "https://canal.example/").putExtra("tipo", "FUTBOL");
        assertEquals("https://canal.example/", cargada(start(intent), R.id.web));
        assertEquals(Collections.singletonList("NavegadorEspecialFutbol"), intersticiales());

        // Once the user is prime, a second opening must not log another interstitial, so the count
        // stays 1.
        wait(db().collection("USUARIOS").document(uid).update("PRIME", true));
        start(intent);
        assertEquals(1, intersticiales().size());
    }

    @Test
    public void keyBrowserBlocksEveryNavigationAndCastsItsUrl() {
        signIn("Ana", 0, true);
        // as the film and item detail screens open it
        String url = "https://llave.example/ver";
        Activity nav = start(new Intent(app(), NavegadorLlave.class).putExtra("url", url));
        assertEquals(url, cargada(nav, R.id.web));
        // Passing true means even the launch url is blocked when navigated to again.
        assertBlocks(nav, R.id.web, true);
        botonTrasToque(nav, R.id.web);
        assertCast(url);
    }

    @Test
    public void menuEntriesOpenTheSpecialThe2023AndTheVideoBrowsers() {
        Activity menu = mainMenu(0, false);
        assertEquals("https://web.example/especial", cargada(menuEntry(menu, "Web Especial"), R.id.web));
        assertEquals("https://librefutboltv.com//en-vivo/tnt-sports-online/",
                cargada(menuEntry(menu, "Futbol Web 2023"), R.id.web_view));
        Activity video = menuEntry(menu, "Video Directo");
        // The VideoView is not the id itself but the first child of the container with that id.
        VideoView pantalla = (VideoView) ((ViewGroup) video.findViewById(R.id.video_view23123)).getChildAt(0);
        assertEquals("https://video.example/directo.mp4", shadowOf(pantalla).getVideoURIString());
    }

    private void publicidad(String tipo) {
        // Writes the admin setting that selects the splash's ad type; "recompensado" and "nada"
        // are the values used here.
        wait(db().collection("ADMINISTRADORES").document("zonahack").update("PUBLICIDADTIPO", tipo));
    }

    /** The launch url may load or not (same), any other address never does. */
    private static void assertBlocks(Activity screen, int webId, boolean mismaTambien) {
        // shouldOverrideUrlLoading returning true means the WebView refuses that navigation. The
        // launch url is taken from the shadow's last loaded url, and a different address must
        // always be refused.
        WebView web = screen.findViewById(webId);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(mismaTambien, client.shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl()));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://otro.example/"));
    }

    /** A touch on the page reveals the button for 5 s; the user taps it. */
    private static void botonTrasToque(Activity screen, int webId) {
        View button = screen.findViewById(R.id.button);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5), with down and event time both now, is dispatched to the
        // page, and the button must be visible at once.
        screen.findViewById(webId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, button.getVisibility());
        click(screen, R.id.button);
    }

    private static void assertCast(String url) {
        Intent cast = nextIntent();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, CAST, url, "video/*"),
                Arrays.asList(cast.getAction(), cast.getPackage(), cast.getDataString(), cast.getType()));
        // The extra defaults to true when absent, so this only passes if the browser put
        // secure_uri false explicitly.
        assertFalse(cast.getBooleanExtra("secure_uri", true));
    }
}
