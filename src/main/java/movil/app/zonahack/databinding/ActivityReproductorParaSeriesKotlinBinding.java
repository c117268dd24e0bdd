/*
 * Binds the activity_reproductor_para_series_kotlin layout, which has a single required WebView
 * under a ConstraintLayout root. inflate builds the tree and calls bind. bind returns a binding if
 * the web view id is found and otherwise throws NullPointerException with that id's name.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ActivityReproductorParaSeriesKotlinBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final WebView webparaseries;

  private ActivityReproductorParaSeriesKotlinBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webparaseries) {
    this.rootView = rootView;
    this.webparaseries = webparaseries;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReproductorParaSeriesKotlinBinding inflate(
      @NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

  @NonNull
  public static ActivityReproductorParaSeriesKotlinBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true the root is added below, so bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.activity_reproductor_para_series_kotlin, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReproductorParaSeriesKotlinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With a single lookup, a break can only mean that webparaseries was not found in the tree.
    missingId: {
      id = R.id.webparaseries;
      WebView webparaseries = ViewBindings.findChildViewById(rootView, id);
      if (webparaseries == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityReproductorParaSeriesKotlinBinding((ConstraintLayout) rootView,
          webparaseries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
