/*
 * Wraps the activity_peliculas2 layout: its root doubles as the container field, and one required
 * bottom navigation view is looked up by the nav_view2 id. Inflating always goes through bind,
 * which either builds the binding or throws NullPointerException naming the absent id.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import movil.app.zonahack.R;

public final class ActivityPeliculas2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navView2;

  private ActivityPeliculas2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView navView2) {
    this.rootView = rootView;
    this.container = container;
    this.navView2 = navView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeliculas2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeliculas2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, which bind casts. When
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_peliculas2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeliculas2Binding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The cast comes before the single lookup, so a root of another type throws
      // ClassCastException even when nav_view2 exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_view2;
      BottomNavigationView navView2 = ViewBindings.findChildViewById(rootView, id);
      if (navView2 == null) {
        break missingId;
      }

      return new ActivityPeliculas2Binding((ConstraintLayout) rootView, container, navView2);
    }
    // Example: without nav_view2, id still holds R.id.nav_view2, and getResourceName returns a
    // package:id/nav_view2 string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
