/*
 * Binds the activity_reproductor2_web layout to typed fields for six buttons, a linear layout, a
 * GridView, two text views and a WebView. inflate creates the view tree from that layout and
 * delegates to bind. bind checks all eleven child ids in a fixed order. It returns a binding only
 * if every one is present; otherwise it throws NullPointerException naming the first missing id.
 * The fields are final and point to views inside the root's tree, so a caller that edits them
 * changes the on-screen views directly.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

/**
 * Created only by bind through the private constructor, after all eleven lookups have succeeded.
 */
public final class ActivityReproductor2WebBinding implements ViewBinding {
  /**
   * The layout root passed to bind, returned by getRoot for use as an activity's content view or a
   * child view.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button cargarpelism;

  @NonNull public final Button comprarpuntos5;

  @NonNull public final LinearLayout escondermensaje;

  @NonNull public final GridView gridprueba10;

  @NonNull public final Button mascapitulos2;

  @NonNull public final Button pruebaboton1;

  @NonNull public final Button pruebabotonrestar1;

  @NonNull public final TextView textView20;

  @NonNull public final TextView textView23;

  @NonNull public final Button transmitirtv;

  @NonNull public final WebView videoViewweb;

  private ActivityReproductor2WebBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cargarpelism, @NonNull Button comprarpuntos5,
      @NonNull LinearLayout escondermensaje, @NonNull GridView gridprueba10,
      @NonNull Button mascapitulos2, @NonNull Button pruebaboton1,
      @NonNull Button pruebabotonrestar1, @NonNull TextView textView20,
      @NonNull TextView textView23, @NonNull Button transmitirtv,
      @NonNull WebView videoViewweb) {
    this.rootView = rootView;
    this.cargarpelism = cargarpelism;
    this.comprarpuntos5 = comprarpuntos5;
    this.escondermensaje = escondermensaje;
    this.gridprueba10 = gridprueba10;
    this.mascapitulos2 = mascapitulos2;
    this.pruebaboton1 = pruebaboton1;
    this.pruebabotonrestar1 = pruebabotonrestar1;
    this.textView20 = textView20;
    this.textView23 = textView23;
    this.transmitirtv = transmitirtv;
    this.videoViewweb = videoViewweb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without inflating or searching again, so repeated calls return the
    // same view.
    return rootView;
  }

  @NonNull
  public static ActivityReproductor2WebBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root is left detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReproductor2WebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns the layout root itself; attaching is done
    // by hand afterwards when asked.
    View root = inflater.inflate(R.layout.activity_reproductor2_web, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so attaching with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReproductor2WebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each search, so a break carries out the id of the view that was not found.
    // For example, if only gridprueba10 is absent, the first three lookups pass and the fourth
    // breaks with id set to R.id.gridprueba10.
    missingId: {
      id = R.id.cargarpelism;
      Button cargarpelism = ViewBindings.findChildViewById(rootView, id);
      if (cargarpelism == null) {
        break missingId;
      }

      id = R.id.comprarpuntos5;
      Button comprarpuntos5 = ViewBindings.findChildViewById(rootView, id);
      if (comprarpuntos5 == null) {
        break missingId;
      }

      id = R.id.escondermensaje;
      LinearLayout escondermensaje = ViewBindings.findChildViewById(rootView, id);
      if (escondermensaje == null) {
        break missingId;
      }

      id = R.id.gridprueba10;
      GridView gridprueba10 = ViewBindings.findChildViewById(rootView, id);
      if (gridprueba10 == null) {
        break missingId;
      }

      id = R.id.mascapitulos2;
      Button mascapitulos2 = ViewBindings.findChildViewById(rootView, id);
      if (mascapitulos2 == null) {
        break missingId;
      }

      id = R.id.pruebaboton1;
      Button pruebaboton1 = ViewBindings.findChildViewById(rootView, id);
      if (pruebaboton1 == null) {
        break missingId;
      }

      id = R.id.pruebabotonrestar1;
      Button pruebabotonrestar1 = ViewBindings.findChildViewById(rootView, id);
      if (pruebabotonrestar1 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.transmitirtv;
      Button transmitirtv = ViewBindings.findChildViewById(rootView, id);
      if (transmitirtv == null) {
        break missingId;
      }

      // The field videoViewweb is filled from the id video_viewweb, so the id name differs from
      // the field name.
      id = R.id.video_viewweb;
      WebView videoViewweb = ViewBindings.findChildViewById(rootView, id);
      if (videoViewweb == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is some other
      // view type.
      return new ActivityReproductor2WebBinding((ConstraintLayout) rootView, cargarpelism,
          comprarpuntos5, escondermensaje, gridprueba10, mascapitulos2, pruebaboton1,
          pruebabotonrestar1, textView20, textView23, transmitirtv, videoViewweb);
    }
    // getResourceName gives a name in the form package:id/name, so the message shows which view is
    // missing rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
