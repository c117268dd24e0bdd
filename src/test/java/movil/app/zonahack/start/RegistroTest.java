/*
 * Runs the registration screen from a cold launch with nobody signed in, and checks its input
 * checks, what it stores and where it sends the user. An attempt that fails a check leaves no
 * signed-in user. One that passes signs in a user named after the text field, writes that user's
 * USUARIOS document with starting values, closes the screen and hands the main menu an intent. The
 * second test opens the screen with a user already signed in and expects an immediate redirect.
 */
package movil.app.zonahack.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;
import movil.app.zonahack.menuprincipal.MenuPrincipal;
import movil.app.zonahack.zpendientes.MenuPrueba;
import movil.app.zonahack.zpendientes.Registro;

public class RegistroTest extends AppTest {
    @Test
    public void registersAnonymouslyAndOpensMainMenu() {
        // With no signed-in user, the splash moves on to Registro after its delay, and next()
        // returns that screen.
        launch();
        idle(2000);
        Activity registro = next();
        assertEquals("https://terminos-app.example/termino.html",
                shadowOf((WebView) registro.findViewById(R.id.webregisto)).getLastLoadedUrl());

        ((EditText) registro.findViewById(R.id.edtnombreusuario)).setText("Luis");
        // The terms are still unchecked while a valid name is typed, so the terms check runs
        // before the name check.
        click(registro, R.id.btnregistro);
        assertEquals("Acepte los Terminos para Continuar", ShadowToast.getTextOfLatestToast());
        ((CheckBox) registro.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) registro.findViewById(R.id.edtnombreusuario)).setText("  ");
        // Two spaces count as no name, so the name must be trimmed or tested for blankness before
        // the empty test.
        click(registro, R.id.btnregistro);
        assertEquals("Ingrese un Nombre", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt created a user.
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());

        ((EditText) registro.findViewById(R.id.edtnombreusuario)).setText("Luis");
        // idle(500) gives the sign-in and the document write time to finish before they are read
        // back.
        click(registro, R.id.btnregistro);
        idle(500);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Luis", user.getDisplayName());
        DocumentSnapshot saved = doc("USUARIOS/" + user.getUid());
        assertEquals("Luis", saved.getString("NOMBRE"));
        assertEquals(user.getUid(), saved.getString("ID"));
        // COINS holds a Long of 30, the starting balance; comparing it with an Integer 30 would
        // fail.
        assertEquals(30L, saved.get("COINS"));
        assertEquals(false, saved.get("PRIME"));
        // PRIMETIPO starts as an empty string, not null.
        assertEquals("", saved.get("PRIMETIPO"));
        assertEquals("A", saved.get("ESTADO"));
        assertEquals("X", saved.get("FOTO"));
        assertTrue(saved.get("FECHAREGISTRO") instanceof Timestamp);
        // The screen finishes itself after a successful registration, so Back does not return to
        // it.
        assertTrue(registro.isFinishing());

        Intent intent = nextIntent();
        assertEquals("nada", intent.getStringExtra("publicidad"));
        // Starting the captured intent by hand opens MenuPrincipal, whose text must begin with the
        // registered name and the 30 starting coins.
        Activity menu = start(intent);
        assertTrue(menu instanceof MenuPrincipal);
        assertTrue(screenText(menu).startsWith("Luis | 30"));
    }

    @Test
    public void signedInUserOnRegistroGoesToMenuPrueba() {
        // With a user already signed in (50 coins), Registro must show its toast, send the user to
        // MenuPrueba rather than MenuPrincipal, and finish without waiting for input.
        signIn("Ana", 50, false);
        Activity registro = start(new Intent(app(), Registro.class));
        assertEquals("Ya se Encuentra Registrado", ShadowToast.getTextOfLatestToast());
        assertEquals(MenuPrueba.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(registro.isFinishing());
    }
}
