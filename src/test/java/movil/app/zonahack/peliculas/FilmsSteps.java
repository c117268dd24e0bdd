/*
 * Gives the films tests one way to reach the films screen from a signed-in main menu and to work
 * its lists. count reads the adapter of either an AbsListView or a RecyclerView, and toEnd and
 * item use that same count to decide where to scroll before reading views. tap searches an item's
 * view tree for its first click listener, text joins what a view shows, and asked checks which
 * screen the app asked for next without starting it. The helpers that change the screen call idle
 * before returning, so checks made right after see what the step set off.
 */
package movil.app.zonahack.peliculas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import movil.app.zonahack.AppTest;
import movil.app.zonahack.R;

/** Steps shared by the films tests: the films screen from the main menu, lists, taps and dialogs. */
public abstract class FilmsSteps extends AppTest {
    /** A signed-in user opens the films section with the main menu's button. */
    protected Activity films(long coins, boolean prime) {
        Activity menu = mainMenu(coins, prime);
        click(menu, R.id.btn_movies);
        Activity films = next();
        idle(1000);
        return films;
    }

    /** How many documents a collection of the sample data holds. */
    protected static int all(String collection) {
        return wait(db().collection(collection).get()).size();
    }

    /**
     * Counts through the adapter rather than the laid-out children, so items that are not on
     * screen still count, and an unset adapter counts as 0. Any view that is not an AbsListView is
     * cast to RecyclerView.
     */
    protected static int count(Activity a, int id) {
        View v = a.findViewById(id);
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) v).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Scrolls a grid or row to its last item, as a user swiping to the end. */
    protected static void toEnd(Activity a, int id) {
        View v = a.findViewById(id);
        if (v instanceof AbsListView) {
            ((AbsListView) v).setSelection(count(a, id) - 1);
        } else {
            ((RecyclerView) v).scrollToPosition(count(a, id) - 1);
        }
        v.requestLayout();
        idle(1000);
    }

    /** The view of item pos in a grid or row. */
    protected static View item(Activity a, int id, int pos) {
        View v = a.findViewById(id);
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            list.setSelection(pos);
            list.requestLayout();
            idle(100);
            // An AbsListView has children only for its visible rows, so the index is shifted by
            // the first visible position. For example, item 12 with row 10 first on screen is
            // child 2.
            return list.getChildAt(pos - list.getFirstVisiblePosition());
        }
        RecyclerView rv = (RecyclerView) v;
        rv.scrollToPosition(pos);
        idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps what a user taps in an item: its first view that answers clicks. */
    protected static void tap(View view) {
        View target = clickable(view);
        if (target == null) throw new AssertionError("nothing to tap");
        target.performClick();
        idle(500);
    }

    private static View clickable(View view) {
        // Depth first and in child order: the view itself wins, then the first child subtree that
        // holds a listener. An item whose root is clickable never reaches its children.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Puts " | " between the parts that texts returns for the view, which is the form the tests'
     * expected strings use.
     */
    protected static String text(View view) {
        return String.join(" | ", texts(view));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks entry pos of the latest list dialog. */
    protected static void pick(int pos) {
        // The latest dialog must be an androidx AlertDialog with a list. The position is passed as
        // both row and id, and getChildAt(pos) needs that entry to be on screen.
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        list.performItemClick(list.getChildAt(pos), pos, pos);
        idle(500);
    }

    protected static String uid() {
        return com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The next screen the app asked for, checked by class, without starting it. */
    protected static Intent asked(Class<?> screen) {
        // A missing intent, one without a component, or one for another class all fail with the
        // intent printed in the message.
        Intent intent = nextIntent();
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return intent;
    }
}
