/*
 * Gives typed access to the seven child views of the activity_perinola layout and to its
 * ConstraintLayout root. The inflate overloads build the tree and delegate to bind. bind resolves
 * the ids one at a time and constructs the binding only when all seven were found; otherwise it
 * throws NullPointerException with the absent view's resource name.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import movil.app.zonahack.R;

public final class ActivityPerinolaBinding implements ViewBinding {
  /**
   * Held only for getRoot; this binding has no public field for the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView botontirar;

  @NonNull
  public final SeekBar chargeSeekBar;

  @NonNull
  public final ImageView diceImageView;

  @NonNull
  public final TextView modojuego;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView txtcomojugar;

  /**
   * Stores the references bind has verified; nothing else creates instances.
   */
  private ActivityPerinolaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView botontirar, @NonNull SeekBar chargeSeekBar,
      @NonNull ImageView diceImageView, @NonNull TextView modojuego, @NonNull TextView textView54,
      @NonNull TextView textView58, @NonNull TextView txtcomojugar) {
    this.rootView = rootView;
    this.botontirar = botontirar;
    this.chargeSeekBar = chargeSeekBar;
    this.diceImageView = diceImageView;
    this.modojuego = modojuego;
    this.textView54 = textView54;
    this.textView58 = textView58;
    this.txtcomojugar = txtcomojugar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerinolaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerinolaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. When
    // attachToParent is true the root is added below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_perinola, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerinolaBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id tracks the current lookup, so if several ids are missing, the one reported is the first
      // in this order: botontirar before chargeSeekBar, and so on.
      id = R.id.botontirar;
      TextView botontirar = ViewBindings.findChildViewById(rootView, id);
      if (botontirar == null) {
        break missingId;
      }

      id = R.id.chargeSeekBar;
      // The generic lookup is cast to SeekBar at this assignment, so a chargeSeekBar id on a
      // different widget class throws ClassCastException instead of breaking out.
      SeekBar chargeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (chargeSeekBar == null) {
        break missingId;
      }

      id = R.id.diceImageView;
      ImageView diceImageView = ViewBindings.findChildViewById(rootView, id);
      if (diceImageView == null) {
        break missingId;
      }

      id = R.id.modojuego;
      TextView modojuego = ViewBindings.findChildViewById(rootView, id);
      if (modojuego == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.txtcomojugar;
      TextView txtcomojugar = ViewBindings.findChildViewById(rootView, id);
      if (txtcomojugar == null) {
        break missingId;
      }

      // Reached only after all seven checks passed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityPerinolaBinding((ConstraintLayout) rootView, botontirar, chargeSeekBar,
          diceImageView, modojuego, textView54, textView58, txtcomojugar);
    }
    // Example: with txtcomojugar absent, the last lookup breaks out, id equals R.id.txtcomojugar,
    // and the message gets its package:id/txtcomojugar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
