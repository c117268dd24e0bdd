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

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.peliculas.DetallePeliculaKotlin;

/**
 * Lists movies, as AdaptadorAnimeInicio lists anime. Row 0 of each item holds the name at index 0,
 * the image URL at 1 and the id at 2; a tap opens DetallePeliculaKotlin.
 */
public class AdaptadorPeliculaInicio extends RecyclerView.Adapter<AdaptadorPeliculaInicio.vistaDatos> {

    ArrayList<String[][]> datos;
    Context contex;
    Activity activity;
    int animationDelay = 10;
    public AdaptadorPeliculaInicio(ArrayList<String[][]> datos, Context contex, Activity activity) {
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
    public void onBindViewHolder(vistaDatos friendViewHolder, int i) {
        friendViewHolder.GenerarMenu(datos.get(i));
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
            txtmenu = (TextView) view.findViewById(R.id.txtnombreitem);
            txtnuevo=view.findViewById(R.id.txtnuevop4);
            lyitem = (LinearLayout) view.findViewById(R.id.lyPelicula2);
            img=view.findViewById(R.id.image_viewmanitem);
        }

        public void GenerarMenu(final String[][] s) {
            try {
                txtmenu.setText(s[0][0]);
                txtnuevo.setText(s[0][0]);

                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionpelicula);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                animationDelay += 10;
                final String drawableId = s[0][1];
                final String nombre=s[0][0];
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Pair<View, String> par1 = Pair.create((View)img, "avatar");
                        Pair<View, String> par2 = Pair.create((View)txtmenu, "nombre");

                        Intent intent= new Intent(contex, DetallePeliculaKotlin.class);
                        intent.putExtra("nombre",nombre);
                        intent.putExtra("imagen",drawableId);
                        intent.putExtra("id",s[0][2]);
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

                        ActivityOptionsCompat conversion = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,par1,par2);
                        contex.startActivity(intent,conversion.toBundle());
                    }
                });
            } catch (Exception e) {
                Log.e("error","adaptadormod error:"+e.toString());
                return;
            }
            //mostrar la imagen con glide
            try {
                Glide.with(contex).load(s[0][1]).into(img);
            }catch (Exception e){

            }
        }
    }
}
