/*
 * Binds the movie detail layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up every required child by id and either returns
 * a binding holding them all or throws, naming the first one absent. Callers can also pass an
 * already inflated root straight to bind. The root must be a CoordinatorLayout; it is returned by
 * getRoot and is also the pruebafondototal field.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import movil.app.zonahack.R;

/**
 * Instances are made only by bind through the private constructor, so every field refers to a view
 * that was found in the tree at bind time and none is null.
 */
public final class ActivityDetallePeliculaKotlinBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as pruebafondototal, since bind passes the cast root for
   * both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button Buttonview;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button bntverpeli;

  @NonNull
  public final Button btncangear;

  @NonNull
  public final Button buttondescargar;

  @NonNull
  public final TextView coins;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Button comprarpuntos;

  /**
   * Typed FrameLayout here, while the series screen binds the same id as a LinearLayout, so each
   * layout file decides the class its binding expects.
   */
  @NonNull
  public final FrameLayout fondoopaco1;

  /**
   * Field for the id image_view2: underscores in ids become camel case, while ids without
   * underscores, such as Buttonview, keep their spelling.
   */
  @NonNull
  public final ShapeableImageView imageView2;

  @NonNull
  public final ImageView imageViewmanitem;

  @NonNull
  public final ImageView imagenplay;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final LinearLayout lysugerido;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot return the
   * same instance.
   */
  @NonNull
  public final CoordinatorLayout pruebafondototal;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView5;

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
   * Only stores the views; all null checks happen in bind before this is called.
   */
  private ActivityDetallePeliculaKotlinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button Buttonview, @NonNull AppBarLayout appbar, @NonNull Button bntverpeli,
      @NonNull Button btncangear, @NonNull Button buttondescargar, @NonNull TextView coins,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Button comprarpuntos,
      @NonNull FrameLayout fondoopaco1, @NonNull ShapeableImageView imageView2,
      @NonNull ImageView imageViewmanitem, @NonNull ImageView imagenplay,
      @NonNull RelativeLayout loadingPanel, @NonNull LinearLayout lysugerido,
      @NonNull CoordinatorLayout pruebafondototal, @NonNull TextView textView3,
      @NonNull TextView textView32, @NonNull TextView textView35, @NonNull TextView textView44,
      @NonNull TextView textView45, @NonNull TextView textView5, @NonNull Toolbar toolbar,
      @NonNull TextView txtcategoria, @NonNull TextView txtdetallep, @NonNull TextView txtfavoritos2,
      @NonNull TextView txtfecha, @NonNull TextView txtnombreitem, @NonNull TextView txtsugerido,
      @NonNull TextView vermas) {
    this.rootView = rootView;
    this.Buttonview = Buttonview;
    this.appbar = appbar;
    this.bntverpeli = bntverpeli;
    this.btncangear = btncangear;
    this.buttondescargar = buttondescargar;
    this.coins = coins;
    this.collapsingToolbar = collapsingToolbar;
    this.comprarpuntos = comprarpuntos;
    this.fondoopaco1 = fondoopaco1;
    this.imageView2 = imageView2;
    this.imageViewmanitem = imageViewmanitem;
    this.imagenplay = imagenplay;
    this.loadingPanel = loadingPanel;
    this.lysugerido = lysugerido;
    this.pruebafondototal = pruebafondototal;
    this.textView3 = textView3;
    this.textView32 = textView32;
    this.textView35 = textView35;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView5 = textView5;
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
   * Returns the root given to bind, typed as CoordinatorLayout rather than View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityDetallePeliculaKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetallePeliculaKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater uses parent only to build layout params;
    // attaching is done by addView below, and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_detalle_pelicula_kotlin, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views get the same id checks as a root passed to bind directly.
    return bind(root);
  }

  /**
   * Checks the required ids one by one in the order below, and the first lookup that yields null
   * stops the search. When several views are missing, only the earliest is reported: with both
   * coins and toolbar absent, the error names coins.
   */
  @NonNull
  public static ActivityDetallePeliculaKotlinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below with id already
    // set, skipping the return.
    missingId: {
      // Each step sets id before its lookup, so a failure leaves the matching id for the message.
      id = R.id.Buttonview;
      // The generic lookup is cast to the local's type on assignment, so a view with this id but
      // of another class throws ClassCastException instead of being reported as missing.
      Button Buttonview = ViewBindings.findChildViewById(rootView, id);
      if (Buttonview == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bntverpeli;
      Button bntverpeli = ViewBindings.findChildViewById(rootView, id);
      if (bntverpeli == null) {
        break missingId;
      }

      id = R.id.btncangear;
      Button btncangear = ViewBindings.findChildViewById(rootView, id);
      if (btncangear == null) {
        break missingId;
      }

      id = R.id.buttondescargar;
      Button buttondescargar = ViewBindings.findChildViewById(rootView, id);
      if (buttondescargar == null) {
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

      id = R.id.comprarpuntos;
      Button comprarpuntos = ViewBindings.findChildViewById(rootView, id);
      if (comprarpuntos == null) {
        break missingId;
      }

      id = R.id.fondoopaco1;
      FrameLayout fondoopaco1 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.imagenplay;
      ImageView imagenplay = ViewBindings.findChildViewById(rootView, id);
      if (imagenplay == null) {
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

      // The root must itself be a CoordinatorLayout. This cast runs after the first fourteen ids
      // pass, and any other root class throws ClassCastException here, before the ids below are
      // checked.
      CoordinatorLayout pruebafondototal = (CoordinatorLayout) rootView;

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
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

      // Reached only when all twenty-eight lookups above returned views.
      return new ActivityDetallePeliculaKotlinBinding((CoordinatorLayout) rootView, Buttonview,
          appbar, bntverpeli, btncangear, buttondescargar, coins, collapsingToolbar, comprarpuntos,
          fondoopaco1, imageView2, imageViewmanitem, imagenplay, loadingPanel, lysugerido,
          pruebafondototal, textView3, textView32, textView35, textView44, textView45, textView5,
          toolbar, txtcategoria, txtdetallep, txtfavoritos2, txtfecha, txtnombreitem, txtsugerido,
          vermas);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Makes a layout that lacks a required id fail at bind time instead of leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
