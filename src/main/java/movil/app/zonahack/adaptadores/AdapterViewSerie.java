/*
 * Binds series rows to the itemserie layout, showing each row's name, an optional country label
 * and a Glide-loaded poster. The rows are held as parallel arrays indexed by position. A tap
 * builds an intent for the screen returned by destino(), passing the row's name, image URL and id.
 * It starts that screen with a shared-element transition of the poster and title. addItems extends
 * the name, id, image and url arrays together and triggers a single redraw, and getCount follows
 * nombres. A subclass can reuse all of this binding and change only the target screen by
 * overriding destino.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;

import movil.app.zonahack.R;
import movil.app.zonahack.zpendientes.DetalleSerieKotlin;

public class AdapterViewSerie extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private  String[] nombres;
    private  String[] id;
    private  String[] imagen;
    private  String[] url,categoria,nuevos;
    private  Activity activity;
    FirebaseStorage storage = FirebaseStorage.getInstance();
    private MediaPlayer player;
    /**
     * Starts at 10 ms and grows by 1 ms per bound row, with no reset.
     */
    private int animDuration = 10;
    /**
     * One label for every row; the empty string hides it.
     */
    private String pais;

    public AdapterViewSerie(Context context, String[] nombres, String[] id, String[] imagen, String[] url,
                            String[] categoria, String[] nuevos, Activity activity,String pais) {
        this.context = context;

        this.pais = pais;

        this.nombres = nombres;
        this.id = id;
        this.imagen = imagen;
        this.categoria = categoria;
        this.nuevos = nuevos;
        this.url = url;

        this.activity = activity;
    }


    @Override


    public int getCount() {
        // The row count comes from nombres alone, so id and imagen must be at least this long.
        return nombres.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
         try{
             if (inflater == null)
                 inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
             // Only a null view is inflated; a recycled one is rebound in place.
             if (view == null)
                 view = inflater.inflate(R.layout.itemserie, null);

             final ImageView imageview = view.findViewById(R.id.image_viewmanitem);
             final TextView txtnombres = view.findViewById(R.id.txtnombreitem);
             final LinearLayout layout = view.findViewById(R.id.lyPelicula2);
             txtnombres.setText(nombres[i]);

             TextView txtpais = view.findViewById(R.id.txttipo);

             // The empty string hides the label with GONE, which also frees its space in the row.
             if (pais.equals("")){
                 txtpais.setVisibility(View.GONE);
             }else{

                 txtpais.setText(pais);
             }
             Animation animation = AnimationUtils.loadAnimation(context, R.anim.animacionitems);
             animation.setDuration(animDuration);
             layout.setAnimation(animation);
             animDuration++;
             // Captured so the listener created below carries the values from this bind.
             final String imagenuri=imagen[i];
             final String nombre=nombres[i];




             layout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Pair<View, String> imagenEnLayout = Pair.create(imageview, "avatar");
                     Pair<View, String> nombreEnLayout = Pair.create(txtnombres,"nombre");
                     // destino() is called at tap time, so an overriding subclass decides which
                     // screen opens.
                     Intent intent = new Intent(context, destino());

                     intent.putExtra("nombre",nombre);
                     intent.putExtra("imagen",imagenuri);
                     intent.putExtra("id", id[i]);
                     // This flag is required when starting an activity from a Context that is not
                     // an Activity.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     // Pairs the poster and title with the transition names "avatar" and "nombre".
                     // The target's views must use the same names for the animation to match them.
                     ActivityOptionsCompat opciones = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imagenEnLayout,nombreEnLayout);
                     context.startActivity(intent,opciones.toBundle());




                 }
             });



             Glide.with(view.getContext())
                     .load(imagen[i])
                     .into(imageview);

         }catch (Exception e){}

        // The view is returned even after an ignored exception, so the row may be partly bound.
        return view;
    }

    /**
     * Skips names already present, including repeats within the same batch, and reads each input
     * at index i. All inputs must therefore be at least as long as nombresNuevos. Example: with
     * names {A} and input {B, A, B}, only one B is appended.
     */
    public void addItems(String[] nombresNuevos, String[] idNuevos, String[] imagenNuevas, String[] urlNuevos) {
        for (int i = 0; i < nombresNuevos.length; i++) {
            if (!isDuplicate(nombresNuevos[i])) {
                this.nombres = appendToArray(this.nombres, nombresNuevos[i]);
                this.id = appendToArray(this.id, idNuevos[i]);
                this.imagen = appendToArray(this.imagen, imagenNuevas[i]);
                this.url = appendToArray(this.url, urlNuevos[i]);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive comparison; null slots never match.
     */
    private boolean isDuplicate(String nombre) {
        for (String n : nombres) {
            if (n != null && n.equals(nombre)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies into an array one slot longer, so the caller must keep the returned array.
     */
    private String[] appendToArray(String[] array, String value) {
        int length = array.length;
        String[] newArray = new String[length + 1];
        System.arraycopy(array, 0, newArray, 0, length);
        newArray[length] = value;
        return newArray;
    }

    /** The detail screen a tapped row opens. */
    protected Class<?> destino() {
        return DetalleSerieKotlin.class;
    }

    private String[] concatArrays(String[] first, String[] second) {
        int firstLength = first.length;
        int secondLength = second.length;
        String[] result = new String[firstLength + secondLength];
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        return result;
    }
}
