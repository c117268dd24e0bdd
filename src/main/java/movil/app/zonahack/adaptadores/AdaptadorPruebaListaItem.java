/*
 * RecyclerView adapter whose rows are MenuObj values bound into the itempelicula layout. Binding
 * writes the name to two text views, sets a tap that starts the class returned by destino with
 * nombre, imagen and id extras, and loads the image with Glide. destino is the one hook subclasses
 * override to reuse this list for another detail screen; everything else is shared.
 */
package movil.app.zonahack.adaptadores;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.peliculas.DetallePeliculaKotlin;

/**
 * Recent movies row of DetalleItems, one MenuObj per row (nombre, imagen, id). A tap opens
 * DetallePeliculaKotlin.
 */
public class AdaptadorPruebaListaItem extends RecyclerView.Adapter<AdaptadorPruebaListaItem.vistaDatos> {

    ArrayList<MenuObj> datos;
    Context contex;
    Activity activity;
    /**
     * Starts at 10 and rises by 10 per bind, so bind k uses 10k ms and the fortieth bind reaches
     * the 400 cap. Shared across holders and never reset.
     */
    int animationDelay = 10;
    public AdaptadorPruebaListaItem(ArrayList<MenuObj> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        View vista= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itempelicula,null,false);
        return  new vistaDatos(vista);
    }

    @Override
    public void onBindViewHolder(vistaDatos holder, int i) {
        holder.GenerarMenu(datos.get(i));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }
    /** The detail screen a tapped row opens. */
    protected Class<?> destino() {
        return DetallePeliculaKotlin.class;
    }

    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtmenu, txtnuevo;
        ImageView img;
        LinearLayout lyitem;

        public vistaDatos(View view) {
            super(view);
            txtmenu = view.findViewById(R.id.txtnombreitem);
            txtnuevo=view.findViewById(R.id.txtnuevop4);
            lyitem = view.findViewById(R.id.lyPelicula2);
            img=view.findViewById(R.id.image_viewmanitem);
        }

        public void GenerarMenu(final MenuObj item) {
            try {
                txtmenu.setText(item.getNombre());
                txtnuevo.setText(item.getNombre());

                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionpelicula);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                animationDelay = Math.min(animationDelay + 10, 400);
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // destino is called at tap time, not at bind time, so a subclass's
                        // override is always the one used.
                        Intent intent= new Intent(contex, destino());
                        intent.putExtra("nombre",item.getNombre());
                        intent.putExtra("imagen",item.getImagen());
                        intent.putExtra("id",item.getId());
                        // Needed because contex may not be an Activity.
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        contex.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // A failure while binding returns early and skips the image load below.
                Log.e("error","adaptadormod error:"+e.toString());
                return;
            }
            //mostrar la imagen con glide
            try {
                // Glide errors are swallowed, so one bad image URL cannot stop the rest of the
                // list from binding.
                Glide.with(contex).load(item.getImagen()).into(img);
            }catch (Exception e){

            }
        }
    }
}
