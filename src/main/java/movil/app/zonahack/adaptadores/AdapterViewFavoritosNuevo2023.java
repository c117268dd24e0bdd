/*
 * Shows titles held in parallel arrays, where index i of nombres, id, imagen and url describes one
 * item, as rows of the itempelicula2 layout. Each row has a name, a Glide-loaded image and one
 * pais label shared by all rows. Tapping a row opens DetallePeliculaKotlin with that item's id and
 * animates the image and name as shared elements, which is why the constructor takes the hosting
 * Activity. addItems grows the arrays together, skipping names already present, then refreshes the
 * list. animationDuration is shared by all getView calls, starting at 10 ms and growing by one per
 * bound row.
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
import movil.app.zonahack.peliculas.DetallePeliculaKotlin;

public class AdapterViewFavoritosNuevo2023 extends BaseAdapter {


    FirebaseStorage storage = FirebaseStorage.getInstance();
    private Context context;
    private LayoutInflater inflater;
    private MediaPlayer player;
    /**
     * getCount uses only nombres' length, so id and imagen need at least as many entries, or
     * binding and taps fail for the extra rows.
     */
    private String[] nombres;
    private String[] imagen;
    /**
     * One label for the whole adapter. An empty string hides it on every row; a null value throws
     * in getView, leaving the row without a click listener or image.
     */
    private String pais;
    private String[] url;

    private int animationDuration = 10;
    /**
     * Needed by makeSceneTransitionAnimation, which takes an Activity rather than a plain Context.
     */
    private Activity activity;
    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {
        //hacemos referencia al layout XML y a los widgets del mismo.
        try {


            // Created once on first use and reused for every later row.
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.itempelicula2, null);

            ImageView imageview = convertView.findViewById(R.id.image_viewmanitem);
            TextView txtnombres = convertView.findViewById(R.id.txtnombreitem);
            LinearLayout link = convertView.findViewById(R.id.lyPelicula2);
            txtnombres.setText(nombres[posicion]);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.animacionitems);
            myFadeInAnimation.setDuration(animationDuration);
            link.setAnimation(myFadeInAnimation);
            animationDuration++;
            String imagenuri=imagen[posicion];
            String nombre=nombres[posicion];
            TextView txtpais=convertView.findViewById(R.id.txttipo23);
            // pais never changes, so all rows take the same branch and a hidden label never needs
            // to be made visible again on a recycled view.
            if(pais.equals("")){
                txtpais.setVisibility(View.GONE);
            }else{
                txtpais.setText(pais);
            }

            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Create the transition animation between the image and name of both activities
                    Pair<View, String> pair1 = Pair.create(imageview, "avatar");
                    Pair<View, String> pair2 = Pair.create(txtnombres, "nombre");
                    Intent intent = new Intent(context, DetallePeliculaKotlin.class);
                    // id is read at tap time, so after addItems the captured position still
                    // indexes the current array.
                    intent.putExtra("id", id[posicion]);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, pair1,pair2);
                    // The options bundle carries the two image and name pairs into the started
                    // activity's transition.
                    context.startActivity(intent,options.toBundle());
                }
            });

            Glide.with(convertView.getContext())
                    .load(imagen[posicion])
                    .into(imageview);
        } catch (Exception e) {

        }

        return convertView;
    }
    private String[] id;
    public AdapterViewFavoritosNuevo2023(Context context, String[] nombres,
                                         String[] id, String[] imagen, String[] url, Activity activity, String pais) {
        this.context = context;
        this.pais=pais;
        this.nombres = nombres;
        this.id = id;
        this.imagen = imagen;
        this.url = url;
        this.activity=activity;
    }
    /**
     * newId, newImagen and newUrl need at least newNombres.length entries. Only names are
     * compared, against nombres as it grows, so a batch that names the same title twice adds it
     * once. notifyDataSetChanged runs once after the whole batch, even when nothing was added.
     */
    public void addItems(String[] newNombres, String[] newId, String[] newImagen, String[] newUrl) {
        for (int i = 0; i < newNombres.length; i++) {
            if (!isDuplicate(newNombres[i])) {
                nombres = appendToArray(nombres, newNombres[i]);
                id = appendToArray(id, newId[i]);
                imagen = appendToArray(imagen, newImagen[i]);
                url = appendToArray(url, newUrl[i]);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Null entries are skipped, and a null newItem matches nothing, so it is always treated as
     * new.
     */
    private boolean isDuplicate(String newItem) {
        for (String item : nombres) {
            if (item != null && item.equals(newItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new array one slot longer with newItem last. Each append copies the whole array,
     * so adding n items one by one costs time quadratic in the list size.
     */
    private String[] appendToArray(String[] array, String newItem) {
        int length = array.length;
        String[] newArray = new String[length + 1];
        System.arraycopy(array, 0, newArray, 0, length);
        newArray[length] = newItem;
        return newArray;
    }

    /**
     * Returns array1's entries followed by array2's, in a new array of the combined length.
     */
    private String[] concatArrays(String[] array1, String[] array2) {
        int length1 = array1.length;
        int length2 = array2.length;
        String[] newArray = new String[length1 + length2];
        System.arraycopy(array1, 0, newArray, 0, length1);
        System.arraycopy(array2, 0, newArray, length1, length2);
        return newArray;
    }
    @Override
    public int getCount() {
        // The row count follows nombres only.
        return nombres.length;
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


}
