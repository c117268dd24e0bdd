/*
 * Binds the activity_secret layout to typed fields for six buttons, one EditText and three
 * TextViews. inflate creates the tree and passes it to bind. bind looks up the ten ids in order
 * and returns a binding only when all are present; at the first missing one it throws
 * NullPointerException naming that id. Fields are final references into the root's tree, so they
 * stay valid only while the views from this inflation are in use.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and only after all ten
 * lookups succeed.
 */
public final class ActivitySecretBinding implements ViewBinding {
  /**
   * The root view given to bind, exposed through getRoot and cast to ConstraintLayout on creation.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button boton01;

  @NonNull public final Button boton02;

  @NonNull public final Button boton03;

  @NonNull public final Button boton04;

  @NonNull public final Button botonbuscar;

  @NonNull public final Button botonbuscar123;

  @NonNull public final EditText edittext;

  @NonNull public final TextView textdificil;

  @NonNull public final TextView textdificil1;

  @NonNull public final TextView textollaves;

  private ActivitySecretBinding(@NonNull ConstraintLayout rootView, @NonNull Button boton01,
      @NonNull Button boton02, @NonNull Button boton03, @NonNull Button boton04,
      @NonNull Button botonbuscar, @NonNull Button botonbuscar123, @NonNull EditText edittext,
      @NonNull TextView textdificil, @NonNull TextView textdificil1,
      @NonNull TextView textollaves) {
    this.rootView = rootView;
    this.boton01 = boton01;
    this.boton02 = boton02;
    this.boton03 = boton03;
    this.boton04 = boton04;
    this.botonbuscar = botonbuscar;
    this.botonbuscar123 = botonbuscar123;
    this.edittext = edittext;
    this.textdificil = textdificil;
    this.textdificil1 = textdificil1;
    this.textollaves = textollaves;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always returns the root stored at construction; no lookup or inflation happens here.
    return rootView;
  }

  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens by hand so root stays the layout's own root
    // for bind.
    View root = inflater.inflate(R.layout.activity_secret, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecretBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the failed view. For example,
    // if boton03 and edittext are both absent, boton03 is reported because it is looked up
    // earlier.
    missingId: {
      id = R.id.boton01;
      Button boton01 = ViewBindings.findChildViewById(rootView, id);
      if (boton01 == null) {
        break missingId;
      }

      id = R.id.boton02;
      Button boton02 = ViewBindings.findChildViewById(rootView, id);
      if (boton02 == null) {
        break missingId;
      }

      id = R.id.boton03;
      Button boton03 = ViewBindings.findChildViewById(rootView, id);
      if (boton03 == null) {
        break missingId;
      }

      id = R.id.boton04;
      Button boton04 = ViewBindings.findChildViewById(rootView, id);
      if (boton04 == null) {
        break missingId;
      }

      id = R.id.botonbuscar;
      Button botonbuscar = ViewBindings.findChildViewById(rootView, id);
      if (botonbuscar == null) {
        break missingId;
      }

      id = R.id.botonbuscar123;
      Button botonbuscar123 = ViewBindings.findChildViewById(rootView, id);
      if (botonbuscar123 == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.textdificil;
      TextView textdificil = ViewBindings.findChildViewById(rootView, id);
      if (textdificil == null) {
        break missingId;
      }

      id = R.id.textdificil1;
      TextView textdificil1 = ViewBindings.findChildViewById(rootView, id);
      if (textdificil1 == null) {
        break missingId;
      }

      id = R.id.textollaves;
      TextView textollaves = ViewBindings.findChildViewById(rootView, id);
      if (textollaves == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySecretBinding((ConstraintLayout) rootView, boton01, boton02, boton03,
          boton04, botonbuscar, botonbuscar123, edittext, textdificil, textdificil1, textollaves);
    }
    // Runs only after a break; getResourceName turns the int id into package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
