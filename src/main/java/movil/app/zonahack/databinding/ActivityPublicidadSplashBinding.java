/*
 * Binds the activity_publicidad_splash layout under a ConstraintLayout root: a GifImageView from
 * the pl.droidsonroids gif library and two text views. bind looks the three up by id and either
 * constructs the binding or throws NullPointerException naming the first absent id.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityPublicidadSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's GifImageView, so the view with this id must be that class, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final GifImageView gifImageView123;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView51;

  private ActivityPublicidadSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView gifImageView123, @NonNull TextView textView50,
      @NonNull TextView textView51) {
    this.rootView = rootView;
    this.gifImageView123 = gifImageView123;
    this.textView50 = textView50;
    this.textView51 = textView51;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicidadSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicidadSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind expects. parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_publicidad_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicidadSplashBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Checked first, so if the GIF view and a text view are both missing, only gifImageView123
      // is named.
      id = R.id.gifImageView123;
      GifImageView gifImageView123 = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView123 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      return new ActivityPublicidadSplashBinding((ConstraintLayout) rootView, gifImageView123,
          textView50, textView51);
    }
    // Reached only through a break. getResourceName gives a package:type/entry string, such as one
    // ending in id/textView51.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
