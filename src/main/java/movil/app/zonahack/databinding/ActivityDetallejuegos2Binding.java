/*
 * Collects typed references to the views of the activity_detallejuegos2 layout, including an
 * AdView from com.google.android.gms.ads. inflate builds the layout and passes its root to bind.
 * bind can also be called on an existing tree, and it looks up each of the thirteen child views by
 * id in a fixed order. It returns a binding only when all are found, otherwise it throws naming
 * the first missing id. The binding holds only these final references.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import movil.app.zonahack.R;

public final class ActivityDetallejuegos2Binding implements ViewBinding {
  /**
   * The root is reachable only through getRoot; no public field refers to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AdView adView2;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnjuego;

  @NonNull
  public final TextView btnshare;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView descripcionjuego;

  @NonNull
  public final LinearLayout fondoopaco1;

  @NonNull
  public final RecyclerView gridmaga;

  @NonNull
  public final ImageView imageViewmanitem;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final TextView nombrejuego;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance and every argument it receives has passed
   * a null check.
   */
  private ActivityDetallejuegos2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AdView adView2, @NonNull AppBarLayout appbar, @NonNull Button btnjuego,
      @NonNull TextView btnshare, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView descripcionjuego, @NonNull LinearLayout fondoopaco1,
      @NonNull RecyclerView gridmaga, @NonNull ImageView imageViewmanitem,
      @NonNull RelativeLayout loadingPanel, @NonNull TextView nombrejuego, @NonNull TextView textView7,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView2 = adView2;
    this.appbar = appbar;
    this.btnjuego = btnjuego;
    this.btnshare = btnshare;
    this.collapsingToolbar = collapsingToolbar;
    this.descripcionjuego = descripcionjuego;
    this.fondoopaco1 = fondoopaco1;
    this.gridmaga = gridmaga;
    this.imageViewmanitem = imageViewmanitem;
    this.loadingPanel = loadingPanel;
    this.nombrejuego = nombrejuego;
    this.textView7 = textView7;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetallejuegos2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetallejuegos2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so inflate returns the layout's own root rather than the parent,
    // which bind needs; parent must be non-null when attachToParent is true because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.activity_detallejuegos2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a CoordinatorLayout, since the return casts it; a different root type
   * throws ClassCastException once all lookups have passed.
   */
  @NonNull
  public static ActivityDetallejuegos2Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block to the throw below, with its id left in id.
    missingId: {
      // Checks stop at the first miss in this order: if both btnjuego and toolbar are missing,
      // only btnjuego is named, and toolbar is reported on a later call once btnjuego is present.
      id = R.id.adView2;
      AdView adView2 = ViewBindings.findChildViewById(rootView, id);
      if (adView2 == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnjuego;
      Button btnjuego = ViewBindings.findChildViewById(rootView, id);
      if (btnjuego == null) {
        break missingId;
      }

      id = R.id.btnshare;
      TextView btnshare = ViewBindings.findChildViewById(rootView, id);
      if (btnshare == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.descripcionjuego;
      TextView descripcionjuego = ViewBindings.findChildViewById(rootView, id);
      if (descripcionjuego == null) {
        break missingId;
      }

      id = R.id.fondoopaco1;
      LinearLayout fondoopaco1 = ViewBindings.findChildViewById(rootView, id);
      if (fondoopaco1 == null) {
        break missingId;
      }

      id = R.id.gridmaga;
      RecyclerView gridmaga = ViewBindings.findChildViewById(rootView, id);
      if (gridmaga == null) {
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

      id = R.id.nombrejuego;
      TextView nombrejuego = ViewBindings.findChildViewById(rootView, id);
      if (nombrejuego == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached with all thirteen views found, so the non-null annotations hold for every
      // field.
      return new ActivityDetallejuegos2Binding((CoordinatorLayout) rootView, adView2, appbar,
          btnjuego, btnshare, collapsingToolbar, descripcionjuego, fondoopaco1, gridmaga,
          imageViewmanitem, loadingPanel, nombrejuego, textView7, toolbar);
    }
    // id is the value set just before the failed lookup; its resource name makes the message point
    // at the view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time instead of handing back a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
