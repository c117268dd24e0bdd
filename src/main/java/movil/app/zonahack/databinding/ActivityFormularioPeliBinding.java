/*
 * Collects typed references to the ten child views of the activity_formulario_peli layout, among
 * them two EditText fields and a RecyclerView, under a ConstraintLayout root. inflate builds the
 * layout and passes its root to bind. bind can be used on any tree already inflated from this
 * layout, and it looks each view up by id in a fixed order. It returns a binding with every field
 * set, or throws a NullPointerException naming the first id that was not found.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ActivityFormularioPeliBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button botonguardar;

  @NonNull
  public final TextView coinusuario2;

  @NonNull
  public final LinearLayout lypedido;

  @NonNull
  public final LinearLayout lypendiente;

  @NonNull
  public final RecyclerView nuevolistqa;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final EditText textopedir;

  @NonNull
  public final EditText textoreferencia;

  /**
   * Private, so instances come only from bind after each view has passed its null check.
   */
  private ActivityFormularioPeliBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button botonguardar, @NonNull TextView coinusuario2, @NonNull LinearLayout lypedido,
      @NonNull LinearLayout lypendiente, @NonNull RecyclerView nuevolistqa,
      @NonNull TextView textView10, @NonNull TextView textView15, @NonNull TextView textView8,
      @NonNull EditText textopedir, @NonNull EditText textoreferencia) {
    this.rootView = rootView;
    this.botonguardar = botonguardar;
    this.coinusuario2 = coinusuario2;
    this.lypedido = lypedido;
    this.lypendiente = lypendiente;
    this.nuevolistqa = nuevolistqa;
    this.textView10 = textView10;
    this.textView15 = textView15;
    this.textView8 = textView8;
    this.textopedir = textopedir;
    this.textoreferencia = textoreferencia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormularioPeliBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormularioPeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout's own root, as bind requires; with
    // attachToParent true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_formulario_peli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast in the return throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static ActivityFormularioPeliBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First of ten ordered lookups: if both botonguardar and textoreferencia are missing, the
      // message names botonguardar only, because the block is left at the first miss.
      id = R.id.botonguardar;
      Button botonguardar = ViewBindings.findChildViewById(rootView, id);
      if (botonguardar == null) {
        break missingId;
      }

      id = R.id.coinusuario2;
      TextView coinusuario2 = ViewBindings.findChildViewById(rootView, id);
      if (coinusuario2 == null) {
        break missingId;
      }

      id = R.id.lypedido;
      LinearLayout lypedido = ViewBindings.findChildViewById(rootView, id);
      if (lypedido == null) {
        break missingId;
      }

      id = R.id.lypendiente;
      LinearLayout lypendiente = ViewBindings.findChildViewById(rootView, id);
      if (lypendiente == null) {
        break missingId;
      }

      id = R.id.nuevolistqa;
      RecyclerView nuevolistqa = ViewBindings.findChildViewById(rootView, id);
      if (nuevolistqa == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textopedir;
      EditText textopedir = ViewBindings.findChildViewById(rootView, id);
      if (textopedir == null) {
        break missingId;
      }

      id = R.id.textoreferencia;
      EditText textoreferencia = ViewBindings.findChildViewById(rootView, id);
      if (textoreferencia == null) {
        break missingId;
      }

      // All ten views were found, so none of the fields is null.
      return new ActivityFormularioPeliBinding((ConstraintLayout) rootView, botonguardar,
          coinusuario2, lypedido, lypendiente, nuevolistqa, textView10, textView15, textView8,
          textopedir, textoreferencia);
    }
    // id still holds the failed lookup's value, converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
