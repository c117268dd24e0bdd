/*
 * View binding for a layout whose ConstraintLayout root exposes no child views, so it only wraps
 * the root. inflate always passes its result to bind, which rejects a null view and casts any
 * other.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import movil.app.zonahack.R;

/**
 * Binding for activity_reproductor2. Its views are looked up by id in the activity, so only the
 * ConstraintLayout root is held here.
 */
public final class ActivityReproductor2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityReproductor2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReproductor2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReproductor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the root, not the parent, comes back and can be cast in
    // bind.
    View root = inflater.inflate(R.layout.activity_reproductor2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReproductor2Binding bind(@NonNull View rootView) {
    // A cast of null would succeed and store null as the root, so this check is what keeps getRoot
    // from returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityReproductor2Binding((ConstraintLayout) rootView);
  }
}
