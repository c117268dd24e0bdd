/*
 * RecyclerView adapter that binds each String array row into the itemjuego layout. The name goes
 * into two text views, the image URL is loaded with Glide, and a tap starts DetalleItems with all
 * four fields as extras. Binding runs from onBindViewHolder through the holder's GenerarMenu. One
 * shared animationDelay makes each newly bound row animate a little longer than the one before.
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
import movil.app.zonahack.pruebas.DetalleItems;

/**
 * Recommended ITEMS strip of PruebaVistaGeneral. Like AdaptadorJuegoInicio, but each row is
 * {name, banner image URL, URL, id} and a tap opens DetalleItems, which plays the URL.
 */
public class AdaptadorJuegoPrincipalvistaGral extends RecyclerView.Adapter<AdaptadorJuegoPrincipalvistaGral.vistaDatos> {

    ArrayList<String[]> datos;
    Context contex;
    Activity activity;
    /**
     * Shared by every holder and never reset. It grows 80 ms per bind (100, 180, 260, 340) and
     * then stays at 400, so rows bound later while scrolling all use 400.
     */
    int animationDelay = 100;
    public AdaptadorJuegoPrincipalvistaGral(ArrayList<String[]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the RecyclerView does not apply the layout params
        // declared on the root view.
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

        public void GenerarMenu(final String[] s) {
            try {
                txtmenu.setText(s[0]);
                // Both text views receive the same name.
                txtnuevo.setText(s[0]);

                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionpelicula);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                // The delay grows per bind, not per position, so scrolling back and forth keeps
                // raising it until it hits the cap.
                animationDelay = Math.min(animationDelay + 80, 400);
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras come from the s captured by this bind; the next bind of a
                        // recycled view replaces the listener, so a tap always uses the row
                        // currently shown.
                        Intent intent= new Intent(contex, DetalleItems.class);
                        intent.putExtra("nombre",s[0]);
                        intent.putExtra("imagen",s[1]);
                        intent.putExtra("url",s[2]);
                        intent.putExtra("id",s[3]);
                        // Lets startActivity run when contex is not an Activity.
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        contex.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // A failure while binding logs and returns before Glide, so that row gets no new
                // image.
                Log.e("error","adaptadormod error:"+e.toString());
                return;
            }
            //mostrar la imagen con glide
            try {
                // Loading into img on every bind replaces a recycled holder's previous image once
                // the new one arrives. Load errors are swallowed.
                Glide.with(contex).load(s[1]).into(img);
            }catch (Exception e){

            }
        }
    }
}
