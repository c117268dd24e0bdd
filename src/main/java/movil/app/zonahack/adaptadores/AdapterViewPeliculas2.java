/*
 * Builds a mixed list of films, series and anime from rows of five strings: name, id, image URL,
 * url and type. It splits these into parallel arrays indexed by position. getView fills a row's
 * name and a Glide-loaded image and colours a type badge by the row's type. It also wires a tap
 * whose type picks which detail screen opens and which extras it carries. addItems extends all
 * five arrays together, including the type array, before a single redraw. The type strings
 * "peliculas", "series" and "anime" drive both the badge and the click target.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;

import java.util.List;

import movil.app.zonahack.R;
import movil.app.zonahack.peliculas.DetallePeliculaKotlin;
import movil.app.zonahack.zpendientes.DetalleAnimeKotlin;
import movil.app.zonahack.zpendientes.DetalleSerieKotlin;

public class AdapterViewPeliculas2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private  String[] nombres;
    private  String[] id;
    private  String[] imagen;
    private  String[] url;
    private  Activity activity;
    FirebaseStorage storage = FirebaseStorage.getInstance();
    private MediaPlayer player;
    private int animDuration = 10;
    /**
     * One type per row, parallel to nombres. getView and the click handler compare it with
     * "peliculas", "series" and "anime".
     */
    private String[] tipodatos;
    private String pais;

    public AdapterViewPeliculas2(Context context, List<String[]> datosMezclados) {
        this.context = context;


        Log.e("dindneesgty","1"+nombres);

        // A null or empty list yields zero-length arrays, so getCount returns 0 and nothing is
        // drawn.
        if (datosMezclados != null && datosMezclados.size() > 0) {
            nombres = new String[datosMezclados.size()];
            id = new String[datosMezclados.size()];
            imagen = new String[datosMezclados.size()];
            url = new String[datosMezclados.size()];
            tipodatos=new String[datosMezclados.size()];


            for (int i = 0; i < datosMezclados.size(); i++) {
                String[] datos = datosMezclados.get(i);
                // A row with fewer than five fields is skipped, but its slot remains, leaving null
                // at that index in every array. Example: input rows of 5 and 3 fields give
                // length-2 arrays whose index 1 is null throughout.
                if (datos.length >= 5) {
                    nombres[i] = datos[0];
                    id[i] = datos[1];
                    imagen[i] = datos[2];
                    url[i] = datos[3];
                    tipodatos[i] = datos[4];
                }
            }
        } else {
            nombres = new String[0];
            id = new String[0];
            imagen = new String[0];
            url = new String[0];
            tipodatos=new String[0];
        }

        // Set here, so the lazy lookup in getView finds the inflater already present.
        inflater = LayoutInflater.from(context);
    }


    @Override


    public int getCount() {
        // Counts slots, including any left null by short input rows.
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
             if (view == null)
                 view = inflater.inflate(R.layout.itempelicula2, null);

             final ImageView imageview = view.findViewById(R.id.image_viewmanitem);
             final TextView txtnombres = view.findViewById(R.id.txtnombreitem);
             final LinearLayout layout = view.findViewById(R.id.lyPelicula2);
             txtnombres.setText(nombres[i]);
             Animation animation = AnimationUtils.loadAnimation(context, R.anim.animacionitems);
             // Each bind lengthens the next row's animation by 1 ms, starting at 10 ms.
             animation.setDuration(animDuration);
             layout.setAnimation(animation);
             animDuration++;
             final String imagenuri=imagen[i];
             final String nombre=nombres[i];
             TextView txttipo = view.findViewById(R.id.txttipo23);

             // Each known type gets its own badge background, and any other value keeps the view's
             // current background. The stored type must be non-null here because equals is called
             // on it.
             if (tipodatos[i].equals("peliculas")){
                 txttipo.setBackgroundResource(R.drawable.ganadorsegundo);
             }else if (tipodatos[i].equals("series")){
                 txttipo.setBackgroundResource(R.drawable.ganadortercero);
             }else if (tipodatos[i].equals("anime")){
                 txttipo.setBackgroundResource(R.drawable.fondoganador);
             }

                 // The badge always shows the raw type text, whatever its background.
                 txttipo.setText(tipodatos[i]);


             layout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Pair<View, String> imagenEnLayout = Pair.create(imageview, "avatar");
                     Pair<View, String> nombreEnLayout = Pair.create(txtnombres,"nombre");
                     Log.e("dindneesgty","1"+tipodatos[i]);

                     // Only series receive the name and image extras; films and anime are opened
                     // with the id alone. A type outside the three known values makes the tap do
                     // nothing.
                     if (tipodatos[i].equals("peliculas")){
                         Intent intent = new Intent(context, DetallePeliculaKotlin.class);
                         intent.putExtra("id", id[i]);


                         // This flag is required when starting an activity from a Context that is
                         // not an Activity.
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         context.startActivity(intent);
                     }else if (tipodatos[i].equals("series")){
                         Intent intent = new Intent(context, DetalleSerieKotlin.class);

                         intent.putExtra("nombre",nombre);
                         intent.putExtra("imagen",imagenuri);
                         intent.putExtra("id", id[i]);
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         context.startActivity(intent);
                     }else if (tipodatos[i].equals("anime")){
                         Intent intent = new Intent(context, DetalleAnimeKotlin.class);

                         intent.putExtra("id", id[i]);
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         context.startActivity(intent);
                     }



                 }
             });

             // Image loading has its own catch, so a failure there is reported in a Snackbar
             // rather than reaching the outer catch that ignores it.
             try {
                 Glide.with(view.getContext())
                         .load(imagen[i])
                         .into(imageview);
             } catch (Exception e) {
                 // Mostrar mensaje de error si falla la carga de la imagen
                 Snackbar.make(view.findViewById(android.R.id.content), "\u00a1Error al cargar imagen! Error: " + e.toString(), Snackbar.LENGTH_SHORT).show();
             }
         }catch (Exception e){}

        // The view is returned even after an ignored exception, so the row may be partly bound.
        return view;
    }

    /**
     * Appends entries one at a time and skips any name already present, including repeats within
     * the same batch. The inputs are read at the same index, so each must be at least as long as
     * nombresNuevos; tipoNuevos holds each entry's tipo.
     */
    public void addItems(String[] nombresNuevos, String[] idNuevos, String[] imagenNuevas, String[] urlNuevos, String[] tipoNuevos) {
        for (int i = 0; i < nombresNuevos.length; i++) {
            if (!isDuplicate(nombresNuevos[i])) {
                this.nombres = appendToArray(this.nombres, nombresNuevos[i]);
                this.id = appendToArray(this.id, idNuevos[i]);
                this.imagen = appendToArray(this.imagen, imagenNuevas[i]);
                this.url = appendToArray(this.url, urlNuevos[i]);
                this.tipodatos = appendToArray(this.tipodatos, tipoNuevos[i]);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive name match; null slots, such as those left by short rows, never match.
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
     * Returns a new array one slot longer, so callers must keep the result; each append copies the
     * whole array.
     */
    private String[] appendToArray(String[] array, String value) {
        int length = array.length;
        String[] newArray = new String[length + 1];
        System.arraycopy(array, 0, newArray, 0, length);
        newArray[length] = value;
        return newArray;
    }

}
