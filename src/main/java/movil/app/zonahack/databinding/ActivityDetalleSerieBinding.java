/*
 * Binds the series detail layout, which has a RecyclerView and a Spinner, to typed fields. inflate
 * creates the view tree and passes its root to bind. bind finds each required child by id and
 * either builds the binding or throws, naming the first id absent. The root must be a
 * CoordinatorLayout and also serves as mainContent.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import movil.app.zonahack.R;

/**
 * Built only by bind via the private constructor, so every field is a view found at bind time and
 * none is null.
 */
public final class ActivityDetalleSerieBinding implements ViewBinding {
  /**
   * Same instance as mainContent; both come from casting the root given to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed LinearLayout here, so the view with this id in this layout must be a LinearLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout fondoopaco1;

  @NonNull
  public final ShapeableImageView imageView2;

  @NonNull
  public final ImageView imageViewmanitem;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final LinearLayout lysugerido;

  /**
   * Not searched by id: bind assigns the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView recicler;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtcategoria;

  @NonNull
  public final TextView txtdetallep;

  @NonNull
  public final TextView txtfavoritos2;

  @NonNull
  public final TextView txtfecha;

  @NonNull
  public final TextView txtnombreitem;

  @NonNull
  public final TextView txtsugerido;

  /**
   * Stores the already checked views; no validation happens here.
   */
  private ActivityDetalleSerieBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout fondoopaco1, @NonNull ShapeableImageView imageView2,
      @NonNull ImageView imageViewmanitem, @NonNull RelativeLayout loadingPanel,
      @NonNull LinearLayout lysugerido, @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView recicler, @NonNull Spinner spinner, @NonNull TextView textView,
      @NonNull TextView textView3, @NonNull Toolbar toolbar, @NonNull TextView txtcategoria,
      @NonNull TextView txtdetallep, @NonNull TextView txtfavoritos2, @NonNull TextView txtfecha,
      @NonNull TextView txtnombreitem, @NonNull TextView txtsugerido) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.fondoopaco1 = fondoopaco1;
    this.imageView2 = imageView2;
    this.imageViewmanitem = imageViewmanitem;
    this.loadingPanel = loadingPanel;
    this.lysugerido = lysugerido;
    this.mainContent = mainContent;
    this.recicler = recicler;
    this.spinner = spinner;
    this.textView = textView;
    this.textView3 = textView3;
    this.toolbar = toolbar;
    this.txtcategoria = txtcategoria;
    this.txtdetallep = txtdetallep;
    this.txtfavoritos2 = txtfavoritos2;
    this.txtfecha = txtfecha;
    this.txtnombreitem = txtnombreitem;
    this.txtsugerido = txtsugerido;
  }

  /**
   * Returns the bound root typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ActivityDetalleSerieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleSerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below with addView, and parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.activity_detalle_serie, parent, false);
    // Calls addView on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated roots get the same id checks as one passed to bind directly.
    return bind(root);
  }

  /**
   * Lookups run in the order below, and the first that returns null ends the search. For example,
   * if recicler and spinner are both missing, only recicler appears in the error.
   */
  @NonNull
  public static ActivityDetalleSerieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves the labeled block for the throw with id still set; success returns from
    // inside the block.
    missingId: {
      id = R.id.appbar;
      // id is set before each lookup so that a failure leaves the matching value for the message.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fondoopaco1;
      LinearLayout fondoopaco1 = ViewBindings.findChildViewById(rootView, id);
      if (fondoopaco1 == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ShapeableImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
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

      id = R.id.lysugerido;
      LinearLayout lysugerido = ViewBindings.findChildViewById(rootView, id);
      if (lysugerido == null) {
        break missingId;
      }

      // Casts the root after the first seven ids pass; a root of another class throws
      // ClassCastException at this point.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.recicler;
      // The lookup result is cast to RecyclerView on assignment, so a different view class under
      // this id throws instead of counting as missing.
      RecyclerView recicler = ViewBindings.findChildViewById(rootView, id);
      if (recicler == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtcategoria;
      TextView txtcategoria = ViewBindings.findChildViewById(rootView, id);
      if (txtcategoria == null) {
        break missingId;
      }

      id = R.id.txtdetallep;
      TextView txtdetallep = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep == null) {
        break missingId;
      }

      id = R.id.txtfavoritos2;
      TextView txtfavoritos2 = ViewBindings.findChildViewById(rootView, id);
      if (txtfavoritos2 == null) {
        break missingId;
      }

      id = R.id.txtfecha;
      TextView txtfecha = ViewBindings.findChildViewById(rootView, id);
      if (txtfecha == null) {
        break missingId;
      }

      id = R.id.txtnombreitem;
      TextView txtnombreitem = ViewBindings.findChildViewById(rootView, id);
      if (txtnombreitem == null) {
        break missingId;
      }

      id = R.id.txtsugerido;
      TextView txtsugerido = ViewBindings.findChildViewById(rootView, id);
      if (txtsugerido == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned views.
      return new ActivityDetalleSerieBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, fondoopaco1, imageView2, imageViewmanitem, loadingPanel, lysugerido,
          mainContent, recicler, spinner, textView, textView3, toolbar, txtcategoria, txtdetallep,
          txtfavoritos2, txtfecha, txtnombreitem, txtsugerido);
    }
    // getResourceName gives the package:type/name form of the id left by the failed step, so a
    // missing spinner is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
