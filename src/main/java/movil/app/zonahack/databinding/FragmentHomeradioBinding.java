/*
 * Holds the ConstraintLayout root inflated from fragment_homeradio, with no child fields. inflate
 * creates the view detached, optionally adds it to the parent, then passes it to bind, which
 * checks it is non-null and casts it. Both inflate overloads return through that single check.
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
 * Binding for fragment_homeradio; the fragment looks up its views itself, so only the
 * ConstraintLayout root is held.
 */
public final class FragmentHomeradioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentHomeradioBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeradioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeradioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater for layout params only, since attachToRoot is false and the
    // result must be the root for the cast in bind.
    View root = inflater.inflate(R.layout.fragment_homeradio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeradioBinding bind(@NonNull View rootView) {
    // Without this check, a null view would pass the cast and yield a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHomeradioBinding((ConstraintLayout) rootView);
  }
}
