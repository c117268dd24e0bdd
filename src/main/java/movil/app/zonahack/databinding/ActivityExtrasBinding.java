/*
 * Gives a typed reference to the single GridView, asdasdasd, in the activity_extras layout, whose
 * root must be a ConstraintLayout; inflate passes the inflated root to bind, which returns the
 * binding or throws if that view is absent.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ActivityExtrasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView asdasdasd;

  private ActivityExtrasBinding(@NonNull ConstraintLayout rootView, @NonNull GridView asdasdasd) {
    this.rootView = rootView;
    this.asdasdasd = asdasdasd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so bind gets the layout's root, not the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtrasBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.asdasdasd;
      GridView asdasdasd = ViewBindings.findChildViewById(rootView, id);
      if (asdasdasd == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout or it throws ClassCastException.
      return new ActivityExtrasBinding((ConstraintLayout) rootView, asdasdasd);
    }
    // Reached only when asdasdasd was not found below the root; the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
