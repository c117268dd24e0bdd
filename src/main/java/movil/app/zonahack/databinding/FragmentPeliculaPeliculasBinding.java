/*
 * Binds the fragment_pelicula_peliculas layout. inflate builds the hierarchy, and bind finds a
 * GridView, a LinearLayout, a SwipeRefreshLayout and a TextView under a ConstraintLayout root. The
 * first missing ID stops bind with a NullPointerException naming it; otherwise the private
 * constructor stores all four, so no public field is ever null.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class FragmentPeliculaPeliculasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textHome;

  private FragmentPeliculaPeliculasBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gridview, @NonNull LinearLayout linearLayout3,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView textHome) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.linearLayout3 = linearLayout3;
    this.swipeRefresh = swipeRefresh;
    this.textHome = textHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeliculaPeliculasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeliculaPeliculasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own ConstraintLayout, which
    // bind requires; a true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_pelicula_peliculas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeliculaPeliculasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips the return and lands on the throw, with id holding the ID that
    // could not be found.
    missingId: {
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The resource ID is text_home; the field is textHome.
      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentPeliculaPeliculasBinding((ConstraintLayout) rootView, gridview,
          linearLayout3, swipeRefresh, textHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
