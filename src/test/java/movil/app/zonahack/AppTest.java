/*
 * Base class for Robolectric tests that drive the real screens. Each test starts activities from
 * Intents, lets the main looper run, and reads what became visible. start builds an activity
 * through its controller and records it in started, which closeScreens tears down after the test.
 * next and nextIntent take the Intents the app itself sent, so the app's own navigation decides
 * what a test opens. wait and idle turn asynchronous tasks and posted work into blocking steps by
 * running the main looper, and the view helpers walk the view tree to find texts and clickable
 * rows.
 */
package movil.app.zonahack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared steps of the app's tests: a fresh store loaded from the sample data, no signed-in user,
 * the launcher started as the phone starts it, and the screens the app itself opens next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Every controller built by start, in start order, so closeScreens can destroy the screens a
     * test left open.
     */
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void freshApp() {
        // Runs before every test, so documents written by one test, such as the profile from
        // signIn, never reach the next.
        FirebaseFirestore.resetForTests();
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            try {
                // Runs pause, stop and destroy in the system's order, so callbacks tied to those
                // steps run before the next test begins.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
    }

    protected static GlobalClase app() {
        // Throws ClassCastException if the manifest names a different application class.
        return (GlobalClase) org.robolectric.RuntimeEnvironment.getApplication();
    }

    protected static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    /** Signs a user in through the auth stand-in and writes the profile the registration writes. */
    protected String signIn(String name, long coins, boolean prime) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Each step waits for the one before it, so the profile update runs on a signed-in user
        // and the uid is read only after it exists.
        wait(auth.signInAnonymously());
        wait(auth.getCurrentUser().updateProfile(
                new UserProfileChangeRequest.Builder().setDisplayName(name).build()));
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("NOMBRE", name);
        user.put("ID", uid);
        // The token follows the uid: a user whose uid is u1 gets the token tok-u1.
        user.put("TOKEN", "tok-" + uid);
        user.put("COINS", coins);
        user.put("PRIME", prime);
        user.put("PRIMETIPO", "");
        user.put("ESTADO", "A");
        wait(db().collection("USUARIOS").document(uid).set(user));
        return uid;
    }

    protected static <T> T wait(com.google.android.gms.tasks.Task<T> task) {
        // Runs queued main-thread work up to 100 times until the task completes. If the task is
        // still pending after that, or has failed, getResult throws and the test stops there.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            ShadowLooper.idleMainLooper();
        }
        return task.getResult();
    }

    protected static DocumentSnapshot doc(String path) {
        String[] parts = path.split("/");
        com.google.firebase.firestore.DocumentReference ref = db().collection(parts[0]).document(parts[1]);
        // Takes segments two at a time after the first pair, so USUARIOS/u1/PAGOS/p1 reads
        // document p1 of collection PAGOS under USUARIOS/u1. The path needs an even number of
        // segments, at least two, or indexing past the end throws.
        for (int i = 2; i < parts.length; i += 2) {
            ref = ref.collection(parts[i]).document(parts[i + 1]);
        }
        return wait(ref.get());
    }

    /** Lets the app's timers and posted work run, as a user waits. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The second call runs work that became due only through tasks run by the first.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher activity through the manifest's launcher intent. */
    protected Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** A signed-in user with these coins opens the app and waits past the splash: the main menu. */
    protected Activity mainMenu(long coins, boolean prime) {
        signIn("Ana", coins, prime);
        launch();
        idle(2000);
        // Starts whatever screen the splash asked for after its wait, which callers treat as the
        // main menu.
        return next();
    }

    /** Taps the main menu grid's entry with this name (rows scrolled out of view too) and starts its screen. */
    protected Activity menuEntry(Activity menu, String nombre) {
        android.widget.AdapterView<?> grid = menu.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Building each row with getView reaches rows that are off screen, because creating
            // them needs no scrolling.
            View row = grid.getAdapter().getView(i, null, grid);
            if (texts(row).contains(nombre)) {
                // clickable returns null when no view in the row has a listener, and the call then
                // throws here.
                clickable(row).performClick();
                idle(100);
                return next();
            }
        }
        throw new AssertionError("no menu entry " + nombre);
    }

    private static View clickable(View view) {
        // Searches depth first, parent before children, so the row itself wins over its children
        // when both have listeners.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity an Intent names, as the system would. */
    protected Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            idle(100);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tapped share link, resolved through the manifest's VIEW filter: the screen the splash asks for next. */
    protected Intent openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app().getPackageName());
        // Matching is limited to this package. If no manifest filter accepts the link, info is
        // null and the next line throws.
        android.content.pm.ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        start(intent.setClassName(app(), info.activityInfo.name));
        idle(500);
        return nextIntent();
    }

    /** The next screen the app asked for, started; fails when it asked for none. */
    protected Activity next() {
        // Each call removes the Intent it returns from the queue, so nextIntent and next never see
        // the same Intent twice.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return start(intent);
    }

    /** The next Intent the app sent, without starting it. */
    protected static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle(100);
    }

    /** Every visible text on a screen, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so none of its children's texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest trimmed, so a TextView holding only spaces adds
            // nothing.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String screenText(Activity activity) {
        // Two TextViews showing Partidos and Canales give Partidos | Canales.
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }
}
