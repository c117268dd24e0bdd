/*
 * Adds the steps the games tests share on top of AppTest. The @Before hook records every
 * MediaPlayer that Robolectric creates, and lastSound reads the newest of them. The helpers
 * confirm dialogs, read toasts and text, type into fields, and find or tap items by their visible
 * text. They work on both a RecyclerView and an adapter-backed grid or list. Only players created
 * after the hook has run are recorded, so sounds from anything started before it are never seen.
 */
package movil.app.zonahack.juegos;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;

/** Steps shared by the games tests: sounds, dialogs, menu entries, rows and the user's fields. */
public abstract class JuegosSteps extends AppTest {
    /**
     * Filled by the create listener in creation order, so the last element is always the newest
     * player. Each test instance gets a new list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void soundsPlay() {
        // Every media source reports an 800 ms duration and no preparation delay, so the app's
        // players can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The sound the app played last. */
    protected int lastSound() {
        // Throws when no player was created at all. A player that exists but is not in STARTED
        // gives 0, so a sound that was created but never started does not count.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        return last.getState() == ShadowMediaPlayer.State.STARTED ? last.getSourceResId() : 0;
    }

    /** Fails when the app asked for a screen of its own (the splash's permission request aside). */
    protected static void noScreen() {
        // Drains the whole queue of started intents. Intents without a component are skipped, and
        // the first one naming a component fails the test.
        for (android.content.Intent sent = nextIntent(); sent != null; sent = nextIntent()) {
            if (sent.getComponent() != null) throw new AssertionError("started " + sent);
        }
    }

    protected static Object user(String field) {
        // Reads one field of the signed-in user's document under USUARIOS. If no user is signed
        // in, getCurrentUser is null and this throws.
        return doc("USUARIOS/" + FirebaseAuth.getInstance().getCurrentUser().getUid()).get(field);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the dialog on screen. */
    protected static String confirm() {
        // Casts to the androidx AlertDialog, so if the latest dialog is of another kind this fails
        // with a ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the click run. It then returns the positive button's label, read
        // from the same dialog object.
        idle(100);
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the item (grid cell or row) showing this text; false when none does. */
    protected static boolean tapItem(View list, String text) {
        // RecyclerView children exist only after layout, so the row is laid out first and only the
        // children that fit are searched. Adapter views instead get a new view from the adapter
        // for every position.
        if (list instanceof RecyclerView) {
            RecyclerView row = (RecyclerView) list;
            lay(row);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (click(row.getChildAt(i), text)) return true;
            }
            return false;
        }
        AdapterView<?> grid = (AdapterView<?>) list;
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (click(adapter.getView(i, null, grid), text)) return true;
        }
        return false;
    }

    private static boolean click(View item, String text) {
        // Matches when the text is one exact entry of the item's texts. It then clicks the first
        // view, depth first, that has a click listener; if none has one, find returns null and
        // performClick throws.
        if (!texts(item).contains(text)) return false;
        View clickable = find(item);
        clickable.performClick();
        idle(100);
        return true;
    }

    private static View find(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void lay(View row) {
        int exactly = View.MeasureSpec.EXACTLY;
        // An exact 4000 by 1000 pixel size gives the row room to lay out several children without
        // a real screen.
        row.measure(View.MeasureSpec.makeMeasureSpec(4000, exactly), View.MeasureSpec.makeMeasureSpec(1000, exactly));
        row.layout(0, 0, 4000, 1000);
    }

    /** The texts of every item a row or grid holds. */
    protected static List<String> items(View list) {
        List<String> out = new ArrayList<>();
        if (list instanceof RecyclerView) {
            RecyclerView row = (RecyclerView) list;
            lay(row);
            for (int i = 0; i < row.getChildCount(); i++) out.addAll(texts(row.getChildAt(i)));
        } else {
            AdapterView<?> grid = (AdapterView<?>) list;
            // Every adapter position is built here, so items that would be off screen are still
            // counted.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                out.addAll(texts(grid.getAdapter().getView(i, null, grid)));
            }
        }
        return out;
    }
}
