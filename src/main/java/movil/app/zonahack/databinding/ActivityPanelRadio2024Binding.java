/*
 * Binds the views of the activity_panel_radio2024 layout to typed final fields, so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up 21 child views by id in a fixed order, uses the root itself for
 * container, and calls the private constructor only when every lookup succeeded. A layout missing
 * any required id therefore fails inside bind, not later when a field is used.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import movil.app.zonahack.R;

public final class ActivityPanelRadio2024Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as the public
   * container field, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button botonfavoritos;

  @NonNull
  public final TextView btnestado;

  @NonNull
  public final Button buttonStartTimer;

  @NonNull
  public final Button cerrar;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the layout root and not
   * one of its children.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout desaparecerxcvxcvcx;

  @NonNull
  public final LinearLayout desaparecetemporizador;

  @NonNull
  public final TextView frecuencia;

  @NonNull
  public final ImageView imagenradiogrande2;

  @NonNull
  public final ImageView imgRadio;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final TextView nombreradio;

  @NonNull
  public final Button playButtonnuevo;

  @NonNull
  public final Button playButtonnuevo2;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final Button reiniciartempo;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtfrecuencia;

  @NonNull
  public final TextView txtradio;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * it stores the references as given.
   */
  private ActivityPanelRadio2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button botonfavoritos, @NonNull TextView btnestado, @NonNull Button buttonStartTimer,
      @NonNull Button cerrar, @NonNull ConstraintLayout container,
      @NonNull LinearLayout desaparecerxcvxcvcx, @NonNull LinearLayout desaparecetemporizador,
      @NonNull TextView frecuencia, @NonNull ImageView imagenradiogrande2,
      @NonNull ImageView imgRadio, @NonNull BottomNavigationView navView,
      @NonNull TextView nombreradio, @NonNull Button playButtonnuevo,
      @NonNull Button playButtonnuevo2, @NonNull ProgressBar progressBar4,
      @NonNull Button reiniciartempo, @NonNull TextView textView63, @NonNull TextView textView64,
      @NonNull TextView textViewTimer, @NonNull Toolbar toolbar, @NonNull TextView txtfrecuencia,
      @NonNull TextView txtradio) {
    this.rootView = rootView;
    this.botonfavoritos = botonfavoritos;
    this.btnestado = btnestado;
    this.buttonStartTimer = buttonStartTimer;
    this.cerrar = cerrar;
    this.container = container;
    this.desaparecerxcvxcvcx = desaparecerxcvxcvcx;
    this.desaparecetemporizador = desaparecetemporizador;
    this.frecuencia = frecuencia;
    this.imagenradiogrande2 = imagenradiogrande2;
    this.imgRadio = imgRadio;
    this.navView = navView;
    this.nombreradio = nombreradio;
    this.playButtonnuevo = playButtonnuevo;
    this.playButtonnuevo2 = playButtonnuevo2;
    this.progressBar4 = progressBar4;
    this.reiniciartempo = reiniciartempo;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textViewTimer = textViewTimer;
    this.toolbar = toolbar;
    this.txtfrecuencia = txtfrecuencia;
    this.txtradio = txtradio;
  }

  /**
   * Covariant override that narrows ViewBinding's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the layout root gets no parent-derived layout params and is attached
   * to nothing.
   */
  @NonNull
  public static ActivityPanelRadio2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityPanelRadio2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root rather than parent,
    // which bind needs to cast; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_panel_radio2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose tree matches the layout. Each lookup result is cast to
   * its local's declared type, so an id on a different widget class throws ClassCastException
   * rather than breaking out.
   */
  @NonNull
  public static ActivityPanelRadio2024Binding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id is written before each lookup so that, after a break, it still names the view that was
      // not found. With several ids absent, only the first in this order is reported.
      id = R.id.botonfavoritos;
      Button botonfavoritos = ViewBindings.findChildViewById(rootView, id);
      if (botonfavoritos == null) {
        break missingId;
      }

      id = R.id.btnestado;
      TextView btnestado = ViewBindings.findChildViewById(rootView, id);
      if (btnestado == null) {
        break missingId;
      }

      id = R.id.buttonStartTimer;
      Button buttonStartTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartTimer == null) {
        break missingId;
      }

      id = R.id.cerrar;
      Button cerrar = ViewBindings.findChildViewById(rootView, id);
      if (cerrar == null) {
        break missingId;
      }

      // No lookup and no null check for container. A root of another type throws
      // ClassCastException here unless one of the four earlier lookups has already broken out.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.desaparecerxcvxcvcx;
      LinearLayout desaparecerxcvxcvcx = ViewBindings.findChildViewById(rootView, id);
      if (desaparecerxcvxcvcx == null) {
        break missingId;
      }

      id = R.id.desaparecetemporizador;
      LinearLayout desaparecetemporizador = ViewBindings.findChildViewById(rootView, id);
      if (desaparecetemporizador == null) {
        break missingId;
      }

      id = R.id.frecuencia;
      TextView frecuencia = ViewBindings.findChildViewById(rootView, id);
      if (frecuencia == null) {
        break missingId;
      }

      id = R.id.imagenradiogrande2;
      ImageView imagenradiogrande2 = ViewBindings.findChildViewById(rootView, id);
      if (imagenradiogrande2 == null) {
        break missingId;
      }

      id = R.id.imgRadio;
      ImageView imgRadio = ViewBindings.findChildViewById(rootView, id);
      if (imgRadio == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nombreradio;
      TextView nombreradio = ViewBindings.findChildViewById(rootView, id);
      if (nombreradio == null) {
        break missingId;
      }

      id = R.id.playButtonnuevo;
      Button playButtonnuevo = ViewBindings.findChildViewById(rootView, id);
      if (playButtonnuevo == null) {
        break missingId;
      }

      id = R.id.playButtonnuevo2;
      Button playButtonnuevo2 = ViewBindings.findChildViewById(rootView, id);
      if (playButtonnuevo2 == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.reiniciartempo;
      Button reiniciartempo = ViewBindings.findChildViewById(rootView, id);
      if (reiniciartempo == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textViewTimer;
      TextView textViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtfrecuencia;
      TextView txtfrecuencia = ViewBindings.findChildViewById(rootView, id);
      if (txtfrecuencia == null) {
        break missingId;
      }

      id = R.id.txtradio;
      TextView txtradio = ViewBindings.findChildViewById(rootView, id);
      if (txtradio == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeeded. The root is cast again and passed both as
      // rootView and, through container, as the container field.
      return new ActivityPanelRadio2024Binding((ConstraintLayout) rootView, botonfavoritos,
          btnestado, buttonStartTimer, cerrar, container, desaparecerxcvxcvcx,
          desaparecetemporizador, frecuencia, imagenradiogrande2, imgRadio, navView, nombreradio,
          playButtonnuevo, playButtonnuevo2, progressBar4, reiniciartempo, textView63, textView64,
          textViewTimer, toolbar, txtfrecuencia, txtradio);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, a missing
    // txtradio gives a name ending in id/txtradio, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than by returning null, so no caller ever receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
