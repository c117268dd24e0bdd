/*
 * Binds the views of the fragment_pelicula_home layout to typed, final fields so callers reach
 * them without repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind finds each required child by its resource ID in a fixed sequence and stops at the
 * first one absent, throwing a NullPointerException that names it. Only when every lookup succeeds
 * does bind call the private constructor, so every public field of a returned binding refers to a
 * real view in that one hierarchy. The root must be a ConstraintLayout, since bind casts it before
 * construction.
 */
package movil.app.zonahack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import movil.app.zonahack.R;

public final class FragmentPeliculaHomeBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot(); every public field
   * holds a view that bind found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is final and assigned once by the constructor, which bind
   * reaches only after a non-null lookup, so callers need no null checks.
   */
  @NonNull
  public final LinearLayout aparecebuscador;

  @NonNull
  public final TextView coinusuario;

  @NonNull
  public final EditText edtbuscar3;

  @NonNull
  public final LinearLayout fondonuevoimg;

  /**
   * gridview and gridviewserie share a type but have separate IDs and separate lookups, and bind
   * fails if either is absent.
   */
  @NonNull
  public final GridView gridview;

  @NonNull
  public final GridView gridviewserie;

  @NonNull
  public final LinearLayout linearanime;

  @NonNull
  public final LinearLayout linearfavoritos;

  @NonNull
  public final LinearLayout linearfecha;

  @NonNull
  public final LinearLayout linearpeliculasrecientes;

  @NonNull
  public final LinearLayout linearpolular;

  @NonNull
  public final LinearLayout linearrecomendado;

  @NonNull
  public final LinearLayout linearseriesrecientes;

  @NonNull
  public final TextView nomusuario;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * The RecyclerView fields, like all others, point into the same inflated tree, so a binding kept
   * after that tree is discarded still refers to the old views.
   */
  @NonNull
  public final RecyclerView reciclerA;

  @NonNull
  public final RecyclerView reciclerAnime;

  @NonNull
  public final RecyclerView reciclerDr;

  @NonNull
  public final RecyclerView reciclerR;

  @NonNull
  public final RecyclerView reciclereestrenos;

  @NonNull
  public final RecyclerView reciclerlinearfecha;

  @NonNull
  public final RecyclerView reciclerpopular;

  /**
   * Both spinners are required; the binding holds only the view objects and carries no adapter or
   * selection state of its own.
   */
  @NonNull
  public final Spinner spinercategoria2;

  @NonNull
  public final Spinner spinercategoria3;

  /**
   * Named textHome in Java, but bind looks it up under the layout ID text_home.
   */
  @NonNull
  public final TextView textHome;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textobasedato;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView vermaanime;

  @NonNull
  public final TextView vermaanime2;

  @NonNull
  public final TextView vermaspeliculas;

  @NonNull
  public final TextView vermaspeliculas2;

  @NonNull
  public final TextView vermasserie;

  /**
   * Checked last in bind, so a missing slider is reported only when every earlier view was found.
   */
  @NonNull
  public final ViewPager2 viewPagerImageSlider;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument; the
   * constructor just stores each reference.
   */
  private FragmentPeliculaHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aparecebuscador, @NonNull TextView coinusuario,
      @NonNull EditText edtbuscar3, @NonNull LinearLayout fondonuevoimg, @NonNull GridView gridview,
      @NonNull GridView gridviewserie, @NonNull LinearLayout linearanime,
      @NonNull LinearLayout linearfavoritos, @NonNull LinearLayout linearfecha,
      @NonNull LinearLayout linearpeliculasrecientes, @NonNull LinearLayout linearpolular,
      @NonNull LinearLayout linearrecomendado, @NonNull LinearLayout linearseriesrecientes,
      @NonNull TextView nomusuario, @NonNull ProgressBar progressBar2,
      @NonNull RecyclerView reciclerA, @NonNull RecyclerView reciclerAnime,
      @NonNull RecyclerView reciclerDr, @NonNull RecyclerView reciclerR,
      @NonNull RecyclerView reciclereestrenos, @NonNull RecyclerView reciclerlinearfecha,
      @NonNull RecyclerView reciclerpopular, @NonNull Spinner spinercategoria2,
      @NonNull Spinner spinercategoria3, @NonNull TextView textHome, @NonNull TextView textView60,
      @NonNull TextView textobasedato, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView vermaanime, @NonNull TextView vermaanime2,
      @NonNull TextView vermaspeliculas, @NonNull TextView vermaspeliculas2,
      @NonNull TextView vermasserie, @NonNull ViewPager2 viewPagerImageSlider) {
    this.rootView = rootView;
    this.aparecebuscador = aparecebuscador;
    this.coinusuario = coinusuario;
    this.edtbuscar3 = edtbuscar3;
    this.fondonuevoimg = fondonuevoimg;
    this.gridview = gridview;
    this.gridviewserie = gridviewserie;
    this.linearanime = linearanime;
    this.linearfavoritos = linearfavoritos;
    this.linearfecha = linearfecha;
    this.linearpeliculasrecientes = linearpeliculasrecientes;
    this.linearpolular = linearpolular;
    this.linearrecomendado = linearrecomendado;
    this.linearseriesrecientes = linearseriesrecientes;
    this.nomusuario = nomusuario;
    this.progressBar2 = progressBar2;
    this.reciclerA = reciclerA;
    this.reciclerAnime = reciclerAnime;
    this.reciclerDr = reciclerDr;
    this.reciclerR = reciclerR;
    this.reciclereestrenos = reciclereestrenos;
    this.reciclerlinearfecha = reciclerlinearfecha;
    this.reciclerpopular = reciclerpopular;
    this.spinercategoria2 = spinercategoria2;
    this.spinercategoria3 = spinercategoria3;
    this.textHome = textHome;
    this.textView60 = textView60;
    this.textobasedato = textobasedato;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.vermaanime = vermaanime;
    this.vermaanime2 = vermaanime2;
    this.vermaspeliculas = vermaspeliculas;
    this.vermaspeliculas2 = vermaspeliculas2;
    this.vermasserie = vermasserie;
    this.viewPagerImageSlider = viewPagerImageSlider;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View, so callers can use it where
   * a ConstraintLayout is needed without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentPeliculaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater lets it build layout parameters from parent without attaching,
   * so it returns the layout's own root rather than parent, which is what bind needs. When
   * attachToParent is true, parent must be non-null because addView is then called on it.
   */
  @NonNull
  public static FragmentPeliculaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pelicula_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView with ViewBindings.findChildViewById and throws as
   * soon as one is missing; rootView must be this layout's root, since it is cast to
   * ConstraintLayout when the binding is built.
   */
  @NonNull
  public static FragmentPeliculaHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: any break jumps past the return to the throw below, and id still holds the
    // ID whose lookup failed.
    missingId: {
      // id is set before each lookup so that, on failure, it names exactly the view that was not
      // found.
      id = R.id.aparecebuscador;
      LinearLayout aparecebuscador = ViewBindings.findChildViewById(rootView, id);
      if (aparecebuscador == null) {
        break missingId;
      }

      id = R.id.coinusuario;
      TextView coinusuario = ViewBindings.findChildViewById(rootView, id);
      if (coinusuario == null) {
        break missingId;
      }

      id = R.id.edtbuscar3;
      EditText edtbuscar3 = ViewBindings.findChildViewById(rootView, id);
      if (edtbuscar3 == null) {
        break missingId;
      }

      id = R.id.fondonuevoimg;
      LinearLayout fondonuevoimg = ViewBindings.findChildViewById(rootView, id);
      if (fondonuevoimg == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.gridviewserie;
      GridView gridviewserie = ViewBindings.findChildViewById(rootView, id);
      if (gridviewserie == null) {
        break missingId;
      }

      id = R.id.linearanime;
      LinearLayout linearanime = ViewBindings.findChildViewById(rootView, id);
      if (linearanime == null) {
        break missingId;
      }

      id = R.id.linearfavoritos;
      LinearLayout linearfavoritos = ViewBindings.findChildViewById(rootView, id);
      if (linearfavoritos == null) {
        break missingId;
      }

      // Example: if the layout lacked linearfecha but held every view before it, the break here
      // leaves id equal to R.id.linearfecha, the views after it are never looked up, and the
      // message ends with id/linearfecha.
      id = R.id.linearfecha;
      LinearLayout linearfecha = ViewBindings.findChildViewById(rootView, id);
      if (linearfecha == null) {
        break missingId;
      }

      id = R.id.linearpeliculasrecientes;
      LinearLayout linearpeliculasrecientes = ViewBindings.findChildViewById(rootView, id);
      if (linearpeliculasrecientes == null) {
        break missingId;
      }

      id = R.id.linearpolular;
      LinearLayout linearpolular = ViewBindings.findChildViewById(rootView, id);
      if (linearpolular == null) {
        break missingId;
      }

      id = R.id.linearrecomendado;
      LinearLayout linearrecomendado = ViewBindings.findChildViewById(rootView, id);
      if (linearrecomendado == null) {
        break missingId;
      }

      id = R.id.linearseriesrecientes;
      LinearLayout linearseriesrecientes = ViewBindings.findChildViewById(rootView, id);
      if (linearseriesrecientes == null) {
        break missingId;
      }

      id = R.id.nomusuario;
      TextView nomusuario = ViewBindings.findChildViewById(rootView, id);
      if (nomusuario == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.reciclerA;
      RecyclerView reciclerA = ViewBindings.findChildViewById(rootView, id);
      if (reciclerA == null) {
        break missingId;
      }

      id = R.id.reciclerAnime;
      RecyclerView reciclerAnime = ViewBindings.findChildViewById(rootView, id);
      if (reciclerAnime == null) {
        break missingId;
      }

      id = R.id.reciclerDr;
      RecyclerView reciclerDr = ViewBindings.findChildViewById(rootView, id);
      if (reciclerDr == null) {
        break missingId;
      }

      id = R.id.reciclerR;
      RecyclerView reciclerR = ViewBindings.findChildViewById(rootView, id);
      if (reciclerR == null) {
        break missingId;
      }

      id = R.id.reciclereestrenos;
      RecyclerView reciclereestrenos = ViewBindings.findChildViewById(rootView, id);
      if (reciclereestrenos == null) {
        break missingId;
      }

      id = R.id.reciclerlinearfecha;
      RecyclerView reciclerlinearfecha = ViewBindings.findChildViewById(rootView, id);
      if (reciclerlinearfecha == null) {
        break missingId;
      }

      id = R.id.reciclerpopular;
      RecyclerView reciclerpopular = ViewBindings.findChildViewById(rootView, id);
      if (reciclerpopular == null) {
        break missingId;
      }

      id = R.id.spinercategoria2;
      Spinner spinercategoria2 = ViewBindings.findChildViewById(rootView, id);
      if (spinercategoria2 == null) {
        break missingId;
      }

      id = R.id.spinercategoria3;
      Spinner spinercategoria3 = ViewBindings.findChildViewById(rootView, id);
      if (spinercategoria3 == null) {
        break missingId;
      }

      // The layout ID here is text_home, while the Java field is textHome.
      id = R.id.text_home;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textobasedato;
      TextView textobasedato = ViewBindings.findChildViewById(rootView, id);
      if (textobasedato == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.vermaanime;
      TextView vermaanime = ViewBindings.findChildViewById(rootView, id);
      if (vermaanime == null) {
        break missingId;
      }

      id = R.id.vermaanime2;
      TextView vermaanime2 = ViewBindings.findChildViewById(rootView, id);
      if (vermaanime2 == null) {
        break missingId;
      }

      id = R.id.vermaspeliculas;
      TextView vermaspeliculas = ViewBindings.findChildViewById(rootView, id);
      if (vermaspeliculas == null) {
        break missingId;
      }

      id = R.id.vermaspeliculas2;
      TextView vermaspeliculas2 = ViewBindings.findChildViewById(rootView, id);
      if (vermaspeliculas2 == null) {
        break missingId;
      }

      id = R.id.vermasserie;
      TextView vermasserie = ViewBindings.findChildViewById(rootView, id);
      if (vermasserie == null) {
        break missingId;
      }

      id = R.id.viewPagerImageSlider;
      ViewPager2 viewPagerImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImageSlider == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the cast throws ClassCastException if
      // bind was given a root of another type.
      return new FragmentPeliculaHomeBinding((ConstraintLayout) rootView, aparecebuscador,
          coinusuario, edtbuscar3, fondonuevoimg, gridview, gridviewserie, linearanime,
          linearfavoritos, linearfecha, linearpeliculasrecientes, linearpolular, linearrecomendado,
          linearseriesrecientes, nomusuario, progressBar2, reciclerA, reciclerAnime, reciclerDr,
          reciclerR, reciclereestrenos, reciclerlinearfecha, reciclerpopular, spinercategoria2,
          spinercategoria3, textHome, textView60, textobasedato, txt1, txt2, vermaanime,
          vermaanime2, vermaspeliculas, vermaspeliculas2, vermasserie, viewPagerImageSlider);
    }
    // Turns the failing integer ID back into its full resource name for the message. The local
    // variable reuses the block label's name, which Java allows because labels and variables live
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
