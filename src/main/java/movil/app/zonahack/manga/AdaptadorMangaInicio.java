/*
 * Binds a list of MANGAOBJ entries to rows inflated from itemjuego. onBindViewHolder hands the
 * entry at each position to the holder's GenerarMenu, which fills the texts, starts an entry
 * animation, sets the tap handler and then loads the picture with Glide. The adapter keeps the
 * caller's list as given, so getItemCount follows whatever that list holds. The animation length
 * is adapter-wide state that grows with every bind, and a tap starts DETALLEMANGA with the entry's
 * id under the extra key id.
 */
package movil.app.zonahack.manga;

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

/**
 * Recommended row of MangasInicio, one MANGAOBJ per row (nombre, imagen, id), laid out like
 * AdaptadorJuegoInicio. A tap opens DETALLEMANGA.
 */
public class AdaptadorMangaInicio extends RecyclerView.Adapter<AdaptadorMangaInicio.vistaDatos> {

    ArrayList<MANGAOBJ> datos;
    Context contex;
    Activity activity;
    /**
     * Animation length in milliseconds for the next bound row, shared by every holder of this
     * adapter.
     */
    int animationDelay = 100;
    public AdaptadorMangaInicio(ArrayList<MANGAOBJ> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        View vista= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemjuego,null,false);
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

        public void GenerarMenu(final MANGAOBJ manga) {
            try {
                txtmenu.setText(manga.getNombre());
                txtnuevo.setText(manga.getNombre());

                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionpelicula);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                // Each bind lengthens the next row's animation by 80 ms, so the first three binds
                // run 100, 180 and 260 ms. The counter is never reset, so a row bound again after
                // scrolling gets a longer duration than its first bind had.
                animationDelay += 80;
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent= new Intent(contex, DETALLEMANGA.class);
                        intent.putExtra("id",manga.getId());
                        // Starting an activity from a context that is not an Activity, such as an
                        // application context, needs this flag.
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        contex.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                Log.e("error","adaptadormod error:"+e.toString());
                return;
            }
            //mostrar la imagen con glide
            try {
                // Reached only when the block above finished, because its catch returns early.
                Glide.with(contex).load(manga.getImagen()).into(img);
            }catch (Exception e){

            }
        }
    }
}
