/*
 * Root-only view binding for fragment_mundial_menu. No child is looked up, so bind cannot fail on
 * a missing view, only on a null view or a root that is not a ConstraintLayout. Both inflate
 * overloads finish in bind.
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
 * Binding for fragment_mundial_menu; only the ConstraintLayout root is held.
 */
public final class FragmentMundialMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMundialMenuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMundialMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMundialMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; the optional attach is the addView
    // below, done before bind.
    View root = inflater.inflate(R.layout.fragment_mundial_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMundialMenuBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since casting null would not fail and would leave a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMundialMenuBinding((ConstraintLayout) rootView);
  }
}
