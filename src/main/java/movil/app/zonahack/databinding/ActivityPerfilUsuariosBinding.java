/*
 * Maps the activity_perfil_usuarios layout onto ten typed fields under a CoordinatorLayout root.
 * inflate creates the tree and passes its root to bind. bind finds the ten children by id one
 * after another and builds the binding only when none is missing; otherwise it throws
 * NullPointerException with the absent id's resource name. There is no public field for the root
 * itself, which is reachable only through getRoot.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ActivityPerfilUsuariosBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout, so bind's final cast requires the inflated root to be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button VOLVERALDIRECTO;

  @NonNull
  public final Button botonbuscar2;

  @NonNull
  public final TextView coinsusuario;

  @NonNull
  public final GridView gridpremios;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView miid;

  @NonNull
  public final TextView miid2;

  @NonNull
  public final TextView nombreusuario;

  @NonNull
  public final TextView perfil;

  @NonNull
  public final TextView textView13;

  /**
   * Only bind calls this, after confirming that every argument is non-null.
   */
  private ActivityPerfilUsuariosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button VOLVERALDIRECTO, @NonNull Button botonbuscar2, @NonNull TextView coinsusuario,
      @NonNull GridView gridpremios, @NonNull LinearLayout linearLayout2, @NonNull TextView miid,
      @NonNull TextView miid2, @NonNull TextView nombreusuario, @NonNull TextView perfil,
      @NonNull TextView textView13) {
    this.rootView = rootView;
    this.VOLVERALDIRECTO = VOLVERALDIRECTO;
    this.botonbuscar2 = botonbuscar2;
    this.coinsusuario = coinsusuario;
    this.gridpremios = gridpremios;
    this.linearLayout2 = linearLayout2;
    this.miid = miid;
    this.miid2 = miid2;
    this.nombreusuario = nombreusuario;
    this.perfil = perfil;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfilUsuariosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfilUsuariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned View is the layout root, not parent. The manual addView then
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_perfil_usuarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfilUsuariosBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report which of the ten ids
      // failed first. Lookup results are cast to the declared widget type, so an id on a different
      // class throws ClassCastException.
      id = R.id.VOLVERALDIRECTO;
      Button VOLVERALDIRECTO = ViewBindings.findChildViewById(rootView, id);
      if (VOLVERALDIRECTO == null) {
        break missingId;
      }

      id = R.id.botonbuscar2;
      Button botonbuscar2 = ViewBindings.findChildViewById(rootView, id);
      if (botonbuscar2 == null) {
        break missingId;
      }

      id = R.id.coinsusuario;
      TextView coinsusuario = ViewBindings.findChildViewById(rootView, id);
      if (coinsusuario == null) {
        break missingId;
      }

      id = R.id.gridpremios;
      GridView gridpremios = ViewBindings.findChildViewById(rootView, id);
      if (gridpremios == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.miid;
      TextView miid = ViewBindings.findChildViewById(rootView, id);
      if (miid == null) {
        break missingId;
      }

      id = R.id.miid2;
      TextView miid2 = ViewBindings.findChildViewById(rootView, id);
      if (miid2 == null) {
        break missingId;
      }

      id = R.id.nombreusuario;
      TextView nombreusuario = ViewBindings.findChildViewById(rootView, id);
      if (nombreusuario == null) {
        break missingId;
      }

      id = R.id.perfil;
      TextView perfil = ViewBindings.findChildViewById(rootView, id);
      if (perfil == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // wrong root type would be.
      return new ActivityPerfilUsuariosBinding((CoordinatorLayout) rootView, VOLVERALDIRECTO,
          botonbuscar2, coinsusuario, gridpremios, linearLayout2, miid, miid2, nombreusuario,
          perfil, textView13);
    }
    // For example, if gridpremios is absent, id holds R.id.gridpremios and the message ends with
    // its resource name in package:id/gridpremios form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
