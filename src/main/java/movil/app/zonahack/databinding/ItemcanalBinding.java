/*
 * Binds the itemcanal layout, whose root is a LinearLayout, to fields for a FrameLayout, a
 * ShapeableImageView, two text views and a plain View. bind looks up each child in turn and throws
 * a NullPointerException naming the first missing ID. The root itself is not looked up but reused
 * as llitem. inflate builds the hierarchy and always passes the layout's own root into bind.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import movil.app.zonahack.R;

public final class ItemcanalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flpelicula;

  @NonNull
  public final ShapeableImageView imagebanne;

  /**
   * Holds the same object as rootView, so llitem and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout llitem;

  @NonNull
  public final TextView txtnoticiadetalle;

  @NonNull
  public final TextView txtnoticianombre;

  /**
   * Typed as plain View, so a widget of any type under the view5 ID satisfies the lookup.
   */
  @NonNull
  public final View view5;

  private ItemcanalBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flpelicula,
      @NonNull ShapeableImageView imagebanne, @NonNull LinearLayout llitem,
      @NonNull TextView txtnoticiadetalle, @NonNull TextView txtnoticianombre, @NonNull View view5) {
    this.rootView = rootView;
    this.flpelicula = flpelicula;
    this.imagebanne = imagebanne;
    this.llitem = llitem;
    this.txtnoticiadetalle = txtnoticiadetalle;
    this.txtnoticianombre = txtnoticianombre;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemcanalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemcanalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, which bind
    // needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.itemcanal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemcanalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.flpelicula;
      FrameLayout flpelicula = ViewBindings.findChildViewById(rootView, id);
      if (flpelicula == null) {
        break missingId;
      }

      id = R.id.imagebanne;
      ShapeableImageView imagebanne = ViewBindings.findChildViewById(rootView, id);
      if (imagebanne == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of findChildViewById, so it can never be missing and
      // id is not updated here; a root that is not a LinearLayout throws ClassCastException at
      // this line.
      LinearLayout llitem = (LinearLayout) rootView;

      id = R.id.txtnoticiadetalle;
      TextView txtnoticiadetalle = ViewBindings.findChildViewById(rootView, id);
      if (txtnoticiadetalle == null) {
        break missingId;
      }

      id = R.id.txtnoticianombre;
      TextView txtnoticianombre = ViewBindings.findChildViewById(rootView, id);
      if (txtnoticianombre == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      return new ItemcanalBinding((LinearLayout) rootView, flpelicula, imagebanne, llitem,
          txtnoticiadetalle, txtnoticianombre, view5);
    }
    // id still holds the last ID tried, so the message names the first missing view; for example,
    // it ends in id/view5 if only that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
