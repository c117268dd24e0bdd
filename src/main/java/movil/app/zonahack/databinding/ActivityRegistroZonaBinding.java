/*
 * Binds the activity_registro_zona layout to typed fields for a linear layout, a Facebook
 * LoginButton, a Google SignInButton, a Lottie animation view and three text views. inflate builds
 * the tree from the layout and passes it to bind. bind resolves each id in turn and either returns
 * a fully populated binding or throws NullPointerException that names the first id it could not
 * find.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

import movil.app.zonahack.R;

/**
 * Holds references to views that live in the tree under rootView, so the binding is valid only as
 * long as that tree is in use.
 */
public final class ActivityRegistroZonaBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LinearLayout LyApellidos;

  @NonNull public final LoginButton btnLogin;

  @NonNull public final TextView btnanonimo;

  @NonNull public final LottieAnimationView imagenjuego;

  @NonNull public final SignInButton signInButton;

  @NonNull public final TextView textView21;

  @NonNull public final TextView textView29;

  private ActivityRegistroZonaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LyApellidos, @NonNull LoginButton btnLogin,
      @NonNull TextView btnanonimo, @NonNull LottieAnimationView imagenjuego,
      @NonNull SignInButton signInButton, @NonNull TextView textView21,
      @NonNull TextView textView29) {
    this.rootView = rootView;
    this.LyApellidos = LyApellidos;
    this.btnLogin = btnLogin;
    this.btnanonimo = btnanonimo;
    this.imagenjuego = imagenjuego;
    this.signInButton = signInButton;
    this.textView21 = textView21;
    this.textView29 = textView29;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistroZonaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistroZonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_registro_zona, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistroZonaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block acts as an early exit: any break skips the return and goes to the error
    // path with id still set to the failed lookup.
    missingId: {
      id = R.id.LyApellidos;
      LinearLayout LyApellidos = ViewBindings.findChildViewById(rootView, id);
      if (LyApellidos == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      LoginButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnanonimo;
      TextView btnanonimo = ViewBindings.findChildViewById(rootView, id);
      if (btnanonimo == null) {
        break missingId;
      }

      id = R.id.imagenjuego;
      LottieAnimationView imagenjuego = ViewBindings.findChildViewById(rootView, id);
      if (imagenjuego == null) {
        break missingId;
      }

      // The id is sign_in_button, while the field is signInButton, so the id and the field name
      // differ here.
      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityRegistroZonaBinding((ConstraintLayout) rootView, LyApellidos, btnLogin,
          btnanonimo, imagenjuego, signInButton, textView21, textView29);
    }
    // Reached only after a break, so id is always the first of the seven ids, in lookup order,
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
