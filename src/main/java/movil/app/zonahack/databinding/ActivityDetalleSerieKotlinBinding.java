/*
 * Collects typed references to the views of the activity_detalle_serie_kotlin layout in one
 * object. Either inflate builds the layout and hands its root to bind, or bind is called on a tree
 * that was already inflated. bind looks up each required child by id in a fixed order. It returns
 * a binding whose every field points at a view in that tree, or throws a NullPointerException
 * naming the first id it could not find. After construction the binding holds no state beyond
 * these final references.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * All fields are final and set once by the private constructor, so a binding keeps pointing at the
 * same views; a newly inflated tree needs a new call to bind or inflate.
 */
public final class ActivityDetalleSerieKotlinBinding implements ViewBinding {
  /**
   * The tree's top view; bind also stores this same object in pruebatranferec, so both names refer
   * to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button buttoncomparteserie;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Button comprarpuntos2;

  @NonNull
  public final TextView comprarserie;

  @NonNull
  public final FrameLayout fondoopaco1;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ShapeableImageView imageView2;

  @NonNull
  public final ImageView imageViewmanitem;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final LinearLayout lysugerido;

  @NonNull
  public final Button mascapitulos;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled by casting the root in bind rather than by an id lookup, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout pruebatranferec;

  @NonNull
  public final RecyclerView recicler;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView44;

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

  @NonNull
  public final TextView vermas;

  /**
   * Private, so instances come only from bind, which passes only views that have passed its null
   * checks; the constructor just stores them and does no checks of its own.
   */
  private ActivityDetalleSerieKotlinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button buttoncomparteserie,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Button comprarpuntos2,
      @NonNull TextView comprarserie, @NonNull FrameLayout fondoopaco1, @NonNull GridView gridView,
      @NonNull ShapeableImageView imageView2, @NonNull ImageView imageViewmanitem,
      @NonNull RelativeLayout loadingPanel, @NonNull LinearLayout lysugerido,
      @NonNull Button mascapitulos, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout pruebatranferec, @NonNull RecyclerView recicler,
      @NonNull Spinner spinner, @NonNull TextView textView, @NonNull TextView textView3,
      @NonNull TextView textView33, @NonNull TextView textView44, @NonNull Toolbar toolbar,
      @NonNull TextView txtcategoria, @NonNull TextView txtdetallep, @NonNull TextView txtfavoritos2,
      @NonNull TextView txtfecha, @NonNull TextView txtnombreitem, @NonNull TextView txtsugerido,
      @NonNull TextView vermas) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttoncomparteserie = buttoncomparteserie;
    this.collapsingToolbar = collapsingToolbar;
    this.comprarpuntos2 = comprarpuntos2;
    this.comprarserie = comprarserie;
    this.fondoopaco1 = fondoopaco1;
    this.gridView = gridView;
    this.imageView2 = imageView2;
    this.imageViewmanitem = imageViewmanitem;
    this.loadingPanel = loadingPanel;
    this.lysugerido = lysugerido;
    this.mascapitulos = mascapitulos;
    this.progressBar = progressBar;
    this.pruebatranferec = pruebatranferec;
    this.recicler = recicler;
    this.spinner = spinner;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView33 = textView33;
    this.textView44 = textView44;
    this.toolbar = toolbar;
    this.txtcategoria = txtcategoria;
    this.txtdetallep = txtdetallep;
    this.txtfavoritos2 = txtfavoritos2;
    this.txtfecha = txtfecha;
    this.txtnombreitem = txtnombreitem;
    this.txtsugerido = txtsugerido;
    this.vermas = vermas;
  }

  /**
   * Returns the root typed as CoordinatorLayout, narrower than the View the ViewBinding interface
   * asks for, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalleSerieKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is built without a container to generate its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleSerieKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false and adds the root by hand afterwards, so the parent
    // still supplies layout params while the view handed to bind is always the layout's own root
    // rather than the parent; parent must not be null when attachToParent is true, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_detalle_serie_kotlin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be this layout's root, or at least a CoordinatorLayout holding all the ids
   * below; any other root type makes the casts throw ClassCastException once the lookups pass.
   */
  @NonNull
  public static ActivityDetalleSerieKotlinBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below, so the checks stay flat instead of nested.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing view is
      // reported per call: with both toolbar and vermas absent, the message names toolbar, and
      // vermas is reported only after toolbar is restored.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttoncomparteserie;
      Button buttoncomparteserie = ViewBindings.findChildViewById(rootView, id);
      if (buttoncomparteserie == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.comprarpuntos2;
      Button comprarpuntos2 = ViewBindings.findChildViewById(rootView, id);
      if (comprarpuntos2 == null) {
        break missingId;
      }

      id = R.id.comprarserie;
      TextView comprarserie = ViewBindings.findChildViewById(rootView, id);
      if (comprarserie == null) {
        break missingId;
      }

      id = R.id.fondoopaco1;
      FrameLayout fondoopaco1 = ViewBindings.findChildViewById(rootView, id);
      if (fondoopaco1 == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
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

      id = R.id.mascapitulos;
      Button mascapitulos = ViewBindings.findChildViewById(rootView, id);
      if (mascapitulos == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the given view, so the root's own id
      // would never be found that way; the root is cast instead and needs no null check.
      CoordinatorLayout pruebatranferec = (CoordinatorLayout) rootView;

      id = R.id.recicler;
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

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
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

      id = R.id.vermas;
      TextView vermas = ViewBindings.findChildViewById(rootView, id);
      if (vermas == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded, so every field of the new binding is non-null
      // as its annotation states; the root is passed twice, as rootView and as pruebatranferec.
      return new ActivityDetalleSerieKotlinBinding((CoordinatorLayout) rootView, appbar,
          buttoncomparteserie, collapsingToolbar, comprarpuntos2, comprarserie, fondoopaco1,
          gridView, imageView2, imageViewmanitem, loadingPanel, lysugerido, mascapitulos,
          progressBar, pruebatranferec, recicler, spinner, textView, textView3, textView33,
          textView44, toolbar, txtcategoria, txtdetallep, txtfavoritos2, txtfecha, txtnombreitem,
          txtsugerido, vermas);
    }
    // At this point id still holds the value from the failed step; getResourceName turns it into
    // the package:type/name form so the message identifies the view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
