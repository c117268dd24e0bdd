/*
 * Binds the views of the activity_detalle_mundial layout to typed final fields so callers need no
 * id lookups. inflate creates the layout and hands its root to bind. bind resolves eighteen
 * required children one by one and builds the instance only if all exist. If any is absent, bind
 * throws with the resource name of the first missing id and no instance is created.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import movil.app.zonahack.R;

public final class ActivityDetalleMundialBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; stored as a CoordinatorLayout because bind casts the
   * layout root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btncangear;

  @NonNull
  public final TextView coins;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageViewmanitem;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView nombreitem;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtFECHA;

  @NonNull
  public final TextView txtdetallep;

  @NonNull
  public final TextView txtdetallep2;

  @NonNull
  public final TextView txtdetallep3;

  @NonNull
  public final TextView txtdetallep4;

  @NonNull
  public final Button veritemconpublicidad;

  /**
   * Reachable only from bind, after every lookup succeeded, so each argument is non-null as its
   * annotation states.
   */
  private ActivityDetalleMundialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button btncangear, @NonNull TextView coins,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView imageView6,
      @NonNull ImageView imageViewmanitem, @NonNull RelativeLayout loadingPanel,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView nombreitem,
      @NonNull TextView textView12, @NonNull TextView textView18, @NonNull Toolbar toolbar,
      @NonNull TextView txtFECHA, @NonNull TextView txtdetallep, @NonNull TextView txtdetallep2,
      @NonNull TextView txtdetallep3, @NonNull TextView txtdetallep4,
      @NonNull Button veritemconpublicidad) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btncangear = btncangear;
    this.coins = coins;
    this.collapsingToolbar = collapsingToolbar;
    this.imageView6 = imageView6;
    this.imageViewmanitem = imageViewmanitem;
    this.loadingPanel = loadingPanel;
    this.nestedScrollView = nestedScrollView;
    this.nombreitem = nombreitem;
    this.textView12 = textView12;
    this.textView18 = textView18;
    this.toolbar = toolbar;
    this.txtFECHA = txtFECHA;
    this.txtdetallep = txtdetallep;
    this.txtdetallep2 = txtdetallep2;
    this.txtdetallep3 = txtdetallep3;
    this.txtdetallep4 = txtdetallep4;
    this.veritemconpublicidad = veritemconpublicidad;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalleMundialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleMundialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose: with true, inflate would return the parent, not the layout
    // root that bind expects. Attaching is done manually just after.
    View root = inflater.inflate(R.layout.activity_detalle_mundial, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetalleMundialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every check writes its id before the lookup and jumps out on null, so id still names the
    // failing view when control leaves this block.
    missingId: {
      id = R.id.appbar;
      // Returns null when no descendant of rootView carries the id; a view of another class under
      // that id causes a ClassCastException on assignment.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btncangear;
      Button btncangear = ViewBindings.findChildViewById(rootView, id);
      if (btncangear == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.image_viewmanitem;
      ImageView imageViewmanitem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewmanitem == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nombreitem;
      TextView nombreitem = ViewBindings.findChildViewById(rootView, id);
      if (nombreitem == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Bound to the appcompat Toolbar class, so a different toolbar class under this id fails on
      // assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtFECHA;
      TextView txtFECHA = ViewBindings.findChildViewById(rootView, id);
      if (txtFECHA == null) {
        break missingId;
      }

      id = R.id.txtdetallep;
      TextView txtdetallep = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep == null) {
        break missingId;
      }

      id = R.id.txtdetallep2;
      TextView txtdetallep2 = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep2 == null) {
        break missingId;
      }

      id = R.id.txtdetallep3;
      TextView txtdetallep3 = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep3 == null) {
        break missingId;
      }

      id = R.id.txtdetallep4;
      TextView txtdetallep4 = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep4 == null) {
        break missingId;
      }

      id = R.id.veritemconpublicidad;
      Button veritemconpublicidad = ViewBindings.findChildViewById(rootView, id);
      if (veritemconpublicidad == null) {
        break missingId;
      }

      // Only reached after all eighteen lookups returned a view.
      return new ActivityDetalleMundialBinding((CoordinatorLayout) rootView, appbar, btncangear,
          coins, collapsingToolbar, imageView6, imageViewmanitem, loadingPanel, nestedScrollView,
          nombreitem, textView12, textView18, toolbar, txtFECHA, txtdetallep, txtdetallep2,
          txtdetallep3, txtdetallep4, veritemconpublicidad);
    }
    // Example: if the toolbar view is absent, the eleven checks before it pass and id becomes
    // R.id.toolbar. The lookup returns null and the break leaves that id set, so the message ends
    // with the toolbar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a view the non-null fields depend on is not in the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
