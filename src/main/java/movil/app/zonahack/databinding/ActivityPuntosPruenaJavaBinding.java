/*
 * Exposes six typed child views of the activity_puntos_pruena_java layout and its ConstraintLayout
 * root. Inflation always ends in bind, which looks the ids up in a fixed order and returns a
 * binding only when every one was found. Each public field is therefore non-null for the binding's
 * lifetime, and a missing id ends in NullPointerException.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ActivityPuntosPruenaJavaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coins;

  @NonNull
  public final Button compraaa;

  @NonNull
  public final Button comprarpuntos3;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  /**
   * Private: bind is the only caller and passes values it has already null-checked.
   */
  private ActivityPuntosPruenaJavaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coins, @NonNull Button compraaa, @NonNull Button comprarpuntos3,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView textView26,
      @NonNull TextView textView27) {
    this.rootView = rootView;
    this.coins = coins;
    this.compraaa = compraaa;
    this.comprarpuntos3 = comprarpuntos3;
    this.loadingProgressBar = loadingProgressBar;
    this.textView26 = textView26;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuntosPruenaJavaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuntosPruenaJavaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root, not parent, comes back for bind. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_puntos_pruena_java, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuntosPruenaJavaBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it names the failing view. The
      // order here decides which id is reported when several are missing.
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.compraaa;
      Button compraaa = ViewBindings.findChildViewById(rootView, id);
      if (compraaa == null) {
        break missingId;
      }

      id = R.id.comprarpuntos3;
      Button comprarpuntos3 = ViewBindings.findChildViewById(rootView, id);
      if (comprarpuntos3 == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      // Cast to ProgressBar at assignment, so an id that belongs to another widget class throws
      // ClassCastException rather than breaking out.
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      return new ActivityPuntosPruenaJavaBinding((ConstraintLayout) rootView, coins, compraaa,
          comprarpuntos3, loadingProgressBar, textView26, textView27);
    }
    // Example: if only textView27 is missing, the first five lookups succeed and the sixth breaks
    // out with id equal to R.id.textView27. Its package:id/textView27 name is then appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
