/*
 * Binds the itemfavorito layout: a LinearLayout root holding an ImageView, a RelativeLayout,
 * further LinearLayouts and three text views. inflate builds the hierarchy and passes its root to
 * bind. bind looks up each child by ID in order, reuses the root itself as lyPelicula2, and throws
 * a NullPointerException naming the first ID it cannot find. A returned binding therefore has
 * every field set to a view of that one hierarchy.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ItemfavoritoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout camibarfondo;

  @NonNull
  public final ImageView imageViewmanitem;

  /**
   * Required like the rest; the binding only holds the reference, and showing or hiding this panel
   * is left to callers.
   */
  @NonNull
  public final RelativeLayout loadingPanel;

  /**
   * Same object as rootView, because bind assigns it from the root by cast; lyPelicula2 and
   * getRoot() return one view.
   */
  @NonNull
  public final LinearLayout lyPelicula2;

  @NonNull
  public final LinearLayout lyvisto;

  @NonNull
  public final TextView slifermundioa;

  @NonNull
  public final TextView txtnombreitem;

  @NonNull
  public final TextView txtnuevop4;

  private ItemfavoritoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout camibarfondo,
      @NonNull ImageView imageViewmanitem, @NonNull RelativeLayout loadingPanel,
      @NonNull LinearLayout lyPelicula2, @NonNull LinearLayout lyvisto,
      @NonNull TextView slifermundioa, @NonNull TextView txtnombreitem,
      @NonNull TextView txtnuevop4) {
    this.rootView = rootView;
    this.camibarfondo = camibarfondo;
    this.imageViewmanitem = imageViewmanitem;
    this.loadingPanel = loadingPanel;
    this.lyPelicula2 = lyPelicula2;
    this.lyvisto = lyvisto;
    this.slifermundioa = slifermundioa;
    this.txtnombreitem = txtnombreitem;
    this.txtnuevop4 = txtnuevop4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemfavoritoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemfavoritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root, not parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.itemfavorito, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemfavoritoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block with id holding the failed ID, which the throw below resolves to
    // a resource name.
    missingId: {
      id = R.id.camibarfondo;
      LinearLayout camibarfondo = ViewBindings.findChildViewById(rootView, id);
      if (camibarfondo == null) {
        break missingId;
      }

      // The layout ID is image_viewmanitem; the field drops the underscore as imageViewmanitem.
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

      // No lookup and no id update: the root is cast, so it cannot be missing, but a root of
      // another type throws ClassCastException here.
      LinearLayout lyPelicula2 = (LinearLayout) rootView;

      id = R.id.lyvisto;
      LinearLayout lyvisto = ViewBindings.findChildViewById(rootView, id);
      if (lyvisto == null) {
        break missingId;
      }

      id = R.id.slifermundioa;
      TextView slifermundioa = ViewBindings.findChildViewById(rootView, id);
      if (slifermundioa == null) {
        break missingId;
      }

      id = R.id.txtnombreitem;
      TextView txtnombreitem = ViewBindings.findChildViewById(rootView, id);
      if (txtnombreitem == null) {
        break missingId;
      }

      id = R.id.txtnuevop4;
      TextView txtnuevop4 = ViewBindings.findChildViewById(rootView, id);
      if (txtnuevop4 == null) {
        break missingId;
      }

      return new ItemfavoritoBinding((LinearLayout) rootView, camibarfondo, imageViewmanitem,
          loadingPanel, lyPelicula2, lyvisto, slifermundioa, txtnombreitem, txtnuevop4);
    }
    // Example: if txtnombreitem were absent while the earlier views existed, id equals
    // R.id.txtnombreitem here, txtnuevop4 is never checked, and the message ends in
    // id/txtnombreitem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
