/*
 * Walks the screens reached from the main menu: the extras screen, the classic menu with its web
 * and submenu entries, a submenu's channel grid, a channel's detail screen, and the test menu
 * opened through Registro. Each step is checked by the screen a tap opens or by the intent it asks
 * for, and coins are read back after the paid channel step. The last test closes screens and then
 * changes coins and items, to check that closed screens keep what they showed.
 */
package movil.app.zonahack.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.menuprincipal.MatrixView;
import movil.app.zonahack.navegadores.NavegadorKotlin;
import movil.app.zonahack.navegadores.NavegadorLlave;
import movil.app.zonahack.perfilusuarios.MejoresUsuariosZona;
import movil.app.zonahack.pruebas.DetalleItems;
import movil.app.zonahack.pruebas.PruebaVistaGeneral;
import movil.app.zonahack.zpendientes.Extras;
import movil.app.zonahack.zpendientes.Menu;
import movil.app.zonahack.zpendientes.MenuPrueba;
import movil.app.zonahack.zpendientes.Registro;
import movil.app.zonahack.zpendientes.Submenu;

public class MenusTest extends PerfilBase {

    @Test
    public void extrasLegacyMenuWebEntrySubmenuAndItemGridLeadToAChannel() {
        Activity menu = mainMenu(300, false);
        // The matrix view must be found, shown and have a height before drawing, because
        // Bitmap.createBitmap rejects a zero size. Drawing onto a bitmap of its own size runs its
        // onDraw.
        MatrixView matrix = find(menu.getWindow().getDecorView());
        assertTrue(matrix != null && matrix.isShown() && matrix.getHeight() > 0);
        matrix.draw(new Canvas(Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888)));

        click(menu, R.id.btnextras);
        Activity extras = next();
        assertTrue(extras instanceof Extras);
        String shown = screenText(extras);
        assertTrue(shown, shown.contains("Juegos Zona") && shown.contains("Canales") && shown.contains("Menu clasico"));

        tap(extras, "Menu clasico");
        Activity legacy = next();
        assertTrue(legacy instanceof Menu);
        assertTrue(screenText(legacy).contains("Canales | Canales por categoria"));
        // A MENU entry of TIPO WEB is added while the classic menu is open. Tapping it must ask
        // for NavegadorKotlin with its URL in the url extra.
        Map<String, Object> blog = new HashMap<>();
        blog.put("NOMBRE", "Blog");
        blog.put("IMAGEN", "https://img.example/blog.png");
        blog.put("ESTADO", "A");
        blog.put("DETALLE", "Noticias de la zona");
        blog.put("SUBMENU", "N");
        blog.put("TIPO", "WEB");
        blog.put("URL", "https://blog.example/zona");
        blog.put("ESTADO1", true);
        wait(db().collection("MENU").document("jaBlog").set(blog));
        tap(legacy, "Blog");
        Intent web = nextIntent();
        assertEquals(NavegadorKotlin.class.getName(), web.getComponent().getClassName());
        assertEquals("https://blog.example/zona", web.getStringExtra("url"));
        tap(legacy, "Canales");
        Activity submenu = next();
        assertTrue(submenu instanceof Submenu);
        shown = screenText(submenu);
        // The submenu lists Noticias and Cine but not Archivo, and it hides its empty message
        // because it has entries; a submenu with none shows the message instead.
        assertTrue(shown, shown.contains("Noticias") && shown.contains("Cine") && !shown.contains("Archivo"));
        assertEquals(View.GONE, submenu.findViewById(R.id.lymensaje).getVisibility());

        tap(submenu, "Noticias");
        Activity grid = next();
        assertTrue(grid instanceof PruebaVistaGeneral);
        shown = screenText(grid);
        assertTrue(shown, shown.contains("Ana | 300 Puntos"));
        // The channel grid lists Canal 24 and Noticias Mundo but not Noticias Archivo.
        assertTrue(shown, shown.contains("Canal 24") && shown.contains("Noticias Mundo") && !shown.contains("Noticias Archivo"));
        tap(grid, "Canal 24");
        assertTrue(next() instanceof DetalleItems);
    }

    @Test
    public void emptySubmenuShowsItsMessage() {
        Activity submenu = fromExtras(300, false, "Proximamente");
        assertTrue(submenu instanceof Submenu);
        assertEquals(View.VISIBLE, submenu.findViewById(R.id.lymensaje).getVisibility());
    }

    @Test
    public void channelPlaysInlineOpensTheBrowserListsRecentTitlesAndChargesVip() {
        Activity detalle = canal24(2500);
        String shown = screenText(detalle);
        assertTrue(shown, shown.contains("Canal 24") && shown.contains("Mis Puntos: 2500"));
        // The channel's URL loads inline in the WebView, both recent rows have items, and Clasico
        // Mudo is not listed.
        assertEquals("https://tv.example/canal24", shadowOf((WebView) detalle.findViewById(R.id.video_view)).getLastLoadedUrl());
        assertTrue(((RecyclerView) detalle.findViewById(R.id.gridviewdetalleitem)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) detalle.findViewById(R.id.gridviewdetalleitem1)).getAdapter().getItemCount() > 0);
        assertFalse(shown, shown.contains("Clasico Mudo"));

        click(detalle, R.id.veritemconpublicidad);
        Intent browser = nextIntent();
        assertEquals(NavegadorKotlin.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://tv.example/canal24", browser.getStringExtra("url"));

        click(detalle, R.id.btncangear);
        // The VIP button opens a dialog whose TOCA PARA VER entry asks for NavegadorLlave with the
        // same URL and takes 30 coins, so 2500 becomes 2470.
        tap(dialog(), "TOCA PARA VER");
        Intent vip = nextIntent();
        assertEquals(NavegadorLlave.class.getName(), vip.getComponent().getClassName());
        assertEquals("https://tv.example/canal24", vip.getStringExtra("url"));
        assertEquals(2470L, coins());
    }

    @Test
    public void vipIsRefusedUnder2000Coins() {
        Activity detalle = canal24(1999);
        click(detalle, R.id.btncangear);
        // At 1999, one under the 2000 needed, the toast shows and the coins stay as they were.
        assertTrue(toast().contains("No Tienes Suficientes Puntos"));
        assertEquals(1999L, coins());
    }

    @Test
    public void testMenuShowsUserAndItsEntries() {
        signIn("Ana", 40, false);
        // With a user signed in, starting Registro moves on to MenuPrueba. It shows the user's
        // name, 40 coins and the request entry, but not the classic menu link.
        start(new Intent(app(), Registro.class));
        Activity prueba = next();
        assertTrue(prueba instanceof MenuPrueba);
        String shown = screenText(prueba);
        assertTrue(shown, shown.contains("Ana") && shown.contains("40 Puntos") && shown.contains("Pedir pelicula"));
        assertFalse(shown, shown.contains("Menu clasico"));
        tap(prueba, "Mejores usuarios");
        assertTrue(next() instanceof MejoresUsuariosZona);
    }

    /**
     * Depth-first search for the first MatrixView in the tree, checking the view itself before its
     * children.
     */
    private static MatrixView find(View view) {
        if (view instanceof MatrixView) {
            return (MatrixView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MatrixView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void closedItemGridAndChannelNoLongerFollowCoinsOrItems() {
        Activity submenu = fromExtras(300, false, "Canales");
        tap(submenu, "Noticias");
        Activity grid = next();
        tap(grid, "Canal 24");
        Activity detalle = next();
        // The items adapter is kept before closing so the test can check that it is still the same
        // object after the item is renamed.
        Object items = ((GridView) grid.findViewById(R.id.gridwreco)).getAdapter();
        close(detalle);
        close(grid);
        setCoins(6000);
        wait(db().collection("ITEMS").document("perNoticiasMundo").update("NOMBRE", "Noticias Hoy"));
        idle(100);
        // Closed screens keep their old coins and items: the grid still shows 300 and keeps the
        // same adapter, and the detail still shows Mis Puntos: 300.
        assertEquals("300 Puntos", ((TextView) grid.findViewById(R.id.coinusuario)).getText().toString());
        assertSame(items, ((GridView) grid.findViewById(R.id.gridwreco)).getAdapter());
        assertEquals("Mis Puntos: 300", ((TextView) detalle.findViewById(R.id.coins)).getText().toString());
    }
}
