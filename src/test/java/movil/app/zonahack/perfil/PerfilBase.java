/*
 * Helpers for the profile, prizes and store tests on a phone-sized screen. They find a visible
 * TextView whose trimmed text equals a label anywhere in an activity's or a dialog's view tree,
 * walk up to the nearest ancestor with a click listener, click it and then call idle(100). Other
 * helpers read the latest dialog and toast, read and write the signed-in user's COINS field in
 * USUARIOS, and walk the main menu into Extras entries. Everything built on uid() needs a user to
 * be signed in first.
 */
package movil.app.zonahack.perfil;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.android.controller.ActivityController;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;

/** Taps by visible text, as a user picks a row, a grid cell or a dialog button, on a phone-sized screen. */
@Config(qualifiers = "w411dp-h891dp")
abstract class PerfilBase extends AppTest {

    /**
     * Dereferences the current user directly, so with nobody signed in this throws
     * NullPointerException; coins() and setCoins() inherit that precondition.
     */
    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * The failure text is the whole screen's text, so a missing label shows what was there
     * instead.
     */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text, screenText(activity));
    }

    static void tap(Dialog dialog, String text) {
        // Dialogs have no screenText, so their visible texts are joined with " | " to build the
        // same kind of failure message.
        tap(dialog.getWindow().getDecorView(), text, String.join(" | ", texts(dialog.getWindow().getDecorView())));
    }

    /**
     * A label is often a plain TextView inside a clickable row or grid cell, so the matched view
     * is not clicked directly.
     */
    private static void tap(View root, String text, String shown) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no '" + text + "' in: " + shown);
        }
        // Climbs until a view has a listener; if none has one, the loop stops at the root, whose
        // parent is not a View, and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the click's effects, such as a started activity or a shown dialog, a chance to run
        // before the caller checks them.
        idle(100);
    }

    /**
     * Depth-first in child order, and the first match wins. A view that is not VISIBLE prunes its
     * whole subtree, so hidden copies of a label are never tapped.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match after trimming counts: " Canales " matches "Canales" but "Canales 2"
        // does not. Buttons are TextViews, so their labels match too.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog dialog() {
        // Null when no dialog has been shown, which makes dialogText() throw.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return String.join(" | ", texts(dialog().getWindow().getDecorView()));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static long coins() {
        // getLong returns a Long; unboxing it throws NullPointerException if the user document has
        // no COINS field.
        return doc("USUARIOS/" + uid()).getLong("COINS");
    }

    /** Leaves a screen: it pauses, stops and is destroyed. */
    void close(Activity screen) {
        // Only controllers in started are affected, and an activity that was never started through
        // them is silently ignored. The pause, stop, destroy order follows the activity lifecycle.
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** A change to the signed-in user's coins, seen by the screens still listening. */
    static void setCoins(long coins) {
        // Waits for the write to finish, then idles so snapshot listeners on open screens can
        // deliver the new value.
        wait(db().collection("USUARIOS").document(uid()).update("COINS", coins));
        idle(100);
    }

    /** The main menu's extras button, then an entry of the Extras grid. */
    Activity fromExtras(long coins, boolean prime, String entry) {
        // Each step takes the next started activity, so the calls must run in this order: menu,
        // Extras, then the entry's screen.
        Activity menu = mainMenu(coins, prime);
        click(menu, R.id.btnextras);
        Activity extras = next();
        tap(extras, entry);
        return next();
    }

    /** Extras, the "Canales" submenu, its "Noticias" grid, then the "Canal 24" channel. */
    Activity canal24(long coins) {
        // Builds on fromExtras with prime false, so the detail screen is reached as a non-prime
        // user.
        Activity submenu = fromExtras(coins, false, "Canales");
        tap(submenu, "Noticias");
        Activity grid = next();
        tap(grid, "Canal 24");
        return next();
    }
}
