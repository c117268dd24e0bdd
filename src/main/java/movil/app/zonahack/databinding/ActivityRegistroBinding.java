/*
 * Binds the activity_registro layout to typed fields, so callers can reach its button, check box,
 * text field, spinner, text view, web view and three linear layouts without looking each one up.
 * Callers either call inflate, which builds the view tree and hands it to bind, or call bind on a
 * tree they already hold. bind finds nine child ids in a fixed order and stops at the first one
 * that is absent, throwing NullPointerException with that id's resource name. A binding is
 * therefore returned only when every field is set.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

/**
 * The constructor is private, so instances come only from bind; each field is final and is
 * assigned once.
 */
public final class ActivityRegistroBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, cast to ConstraintLayout; callers read it through
   * getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button btnregistro;

  @NonNull public final CheckBox checkBox;

  @NonNull public final EditText edtnombreusuario;

  @NonNull public final LinearLayout linearLayout11;

  @NonNull public final LinearLayout linearLayout12;

  @NonNull public final LinearLayout linearLayout9;

  @NonNull public final Spinner spinner;

  @NonNull public final TextView textView4;

  @NonNull public final WebView webregisto;

  private ActivityRegistroBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnregistro,
      @NonNull CheckBox checkBox, @NonNull EditText edtnombreusuario,
      @NonNull LinearLayout linearLayout11, @NonNull LinearLayout linearLayout12,
      @NonNull LinearLayout linearLayout9, @NonNull Spinner spinner, @NonNull TextView textView4,
      @NonNull WebView webregisto) {
    this.rootView = rootView;
    this.btnregistro = btnregistro;
    this.checkBox = checkBox;
    this.edtnombreusuario = edtnombreusuario;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.linearLayout9 = linearLayout9;
    this.spinner = spinner;
    this.textView4 = textView4;
    this.webregisto = webregisto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; nothing is inflated or searched again here.
    return rootView;
  }

  @NonNull
  public static ActivityRegistroBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent and no attaching, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params. Attaching is
    // done by hand below, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_registro, parent, false);
    if (attachToParent) {
      // parent is not checked, so attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes its id into id before searching, so after a break id holds the view that
    // was not found. When several views are absent, the order of the nine lookups decides which
    // one is reported.
    missingId: {
      id = R.id.btnregistro;
      Button btnregistro = ViewBindings.findChildViewById(rootView, id);
      if (btnregistro == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edtnombreusuario;
      EditText edtnombreusuario = ViewBindings.findChildViewById(rootView, id);
      if (edtnombreusuario == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.webregisto;
      WebView webregisto = ViewBindings.findChildViewById(rootView, id);
      if (webregisto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root view is not a ConstraintLayout.
      return new ActivityRegistroBinding((ConstraintLayout) rootView, btnregistro, checkBox,
          edtnombreusuario, linearLayout11, linearLayout12, linearLayout9, spinner, textView4,
          webregisto);
    }
    // getResourceName turns the int id into a readable name in the form package:id/name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
