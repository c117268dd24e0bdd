/*
 * Gives typed access to every view of the activity_detalle_items layout, so callers can use them
 * without looking each one up by id. Both inflate overloads build the layout and pass its root to
 * bind. bind finds all twenty required children in a fixed order and builds the instance only when
 * every one is present. Otherwise it throws an exception naming the first id it could not find.
 * Every field is final and set once by the private constructor, so an instance always reflects the
 * one view tree it was bound from.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import movil.app.zonahack.R;

public final class ActivityDetalleItemsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed CoordinatorLayout because bind casts the layout root to
   * that type before storing it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btncangear;

  @NonNull
  public final Button btncomprarpuntos;

  @NonNull
  public final TextView coins;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout escondermensaje;

  @NonNull
  public final RecyclerView gridviewdetalleitem;

  @NonNull
  public final RecyclerView gridviewdetalleitem1;

  @NonNull
  public final ImageView imageViewmanitem;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final TextView nombreitem;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView191;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView txtdetallep;

  @NonNull
  public final TextView txtdetallep1;

  @NonNull
  public final Button veritemconpublicidad;

  @NonNull
  public final WebView videoView;

  private ActivityDetalleItemsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button btncangear, @NonNull Button btncomprarpuntos,
      @NonNull TextView coins, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout escondermensaje, @NonNull RecyclerView gridviewdetalleitem,
      @NonNull RecyclerView gridviewdetalleitem1, @NonNull ImageView imageViewmanitem,
      @NonNull RelativeLayout loadingPanel, @NonNull TextView nombreitem,
      @NonNull TextView textView19, @NonNull TextView textView191, @NonNull TextView textView20,
      @NonNull TextView textView23, @NonNull TextView textView25, @NonNull TextView txtdetallep,
      @NonNull TextView txtdetallep1, @NonNull Button veritemconpublicidad,
      @NonNull WebView videoView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btncangear = btncangear;
    this.btncomprarpuntos = btncomprarpuntos;
    this.coins = coins;
    this.collapsingToolbar = collapsingToolbar;
    this.escondermensaje = escondermensaje;
    this.gridviewdetalleitem = gridviewdetalleitem;
    this.gridviewdetalleitem1 = gridviewdetalleitem1;
    this.imageViewmanitem = imageViewmanitem;
    this.loadingPanel = loadingPanel;
    this.nombreitem = nombreitem;
    this.textView19 = textView19;
    this.textView191 = textView191;
    this.textView20 = textView20;
    this.textView23 = textView23;
    this.textView25 = textView25;
    this.txtdetallep = txtdetallep;
    this.txtdetallep1 = txtdetallep1;
    this.veritemconpublicidad = veritemconpublicidad;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalleItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below. Inflating with
    // true would return the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_detalle_items, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetalleItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id first and breaks out of this labelled block on null, so after the block
    // id holds the first missing view. Reaching the return inside means all twenty were found.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches. The target type comes from the declared variable, so a view of another class
      // under this id surfaces as a ClassCastException.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btncangear;
      Button btncangear = ViewBindings.findChildViewById(rootView, id);
      if (btncangear == null) {
        break missingId;
      }

      id = R.id.btncomprarpuntos;
      Button btncomprarpuntos = ViewBindings.findChildViewById(rootView, id);
      if (btncomprarpuntos == null) {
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

      id = R.id.escondermensaje;
      LinearLayout escondermensaje = ViewBindings.findChildViewById(rootView, id);
      if (escondermensaje == null) {
        break missingId;
      }

      id = R.id.gridviewdetalleitem;
      RecyclerView gridviewdetalleitem = ViewBindings.findChildViewById(rootView, id);
      if (gridviewdetalleitem == null) {
        break missingId;
      }

      id = R.id.gridviewdetalleitem1;
      RecyclerView gridviewdetalleitem1 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewdetalleitem1 == null) {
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

      id = R.id.nombreitem;
      TextView nombreitem = ViewBindings.findChildViewById(rootView, id);
      if (nombreitem == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView191;
      TextView textView191 = ViewBindings.findChildViewById(rootView, id);
      if (textView191 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.txtdetallep;
      TextView txtdetallep = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep == null) {
        break missingId;
      }

      id = R.id.txtdetallep1;
      TextView txtdetallep1 = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep1 == null) {
        break missingId;
      }

      id = R.id.veritemconpublicidad;
      Button veritemconpublicidad = ViewBindings.findChildViewById(rootView, id);
      if (veritemconpublicidad == null) {
        break missingId;
      }

      id = R.id.video_view;
      WebView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Only reached when no lookup broke out; the cast is the one place the root's type is
      // checked.
      return new ActivityDetalleItemsBinding((CoordinatorLayout) rootView, appbar, btncangear,
          btncomprarpuntos, coins, collapsingToolbar, escondermensaje, gridviewdetalleitem,
          gridviewdetalleitem1, imageViewmanitem, loadingPanel, nombreitem, textView19, textView191,
          textView20, textView23, textView25, txtdetallep, txtdetallep1, veritemconpublicidad,
          videoView);
    }
    // Example: if a layout variant lacks the coins view, the appbar, btncangear and
    // btncomprarpuntos checks pass. id is then set to R.id.coins, that lookup returns null, and
    // the break leaves id at that value. The message therefore names the coins resource in its
    // full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because the missing view would otherwise break the non-null
    // promise of the matching field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
