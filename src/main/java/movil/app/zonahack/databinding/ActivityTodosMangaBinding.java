/*
 * Binds the activity_todos_manga layout to a RecyclerView and a TextView. inflate builds the tree
 * from the layout and calls bind. bind looks up both ids and either returns a binding with both
 * fields set or throws NullPointerException naming the first id it could not find.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ActivityTodosMangaBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView gridview;

  @NonNull public final TextView textHome;

  private ActivityTodosMangaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridview, @NonNull TextView textHome) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.textHome = textHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodosMangaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodosMangaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the root is added to parent by hand when asked, so bind gets
    // the layout root.
    View root = inflater.inflate(R.layout.activity_todos_manga, parent, false);
    if (attachToParent) {
      // parent is not null-checked, so attaching with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodosMangaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The RecyclerView is looked up first, so if both views are absent the error names gridview.
    missingId: {
      id = R.id.gridview;
      RecyclerView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // The id is text_home, while the field is textHome.
      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTodosMangaBinding((ConstraintLayout) rootView, gridview, textHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
