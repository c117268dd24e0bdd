/*
 * Binds game rows into itemjuego cards; each row is a flat String[] of name, image address and id.
 * GenerarMenu sets the name in two views and plays an entry animation whose length comes from the
 * adapter-wide animationDelay. It then attaches a tap that opens the screen from destino() with
 * only the id, and loads the image with Glide. Unlike the String[][] adapters, rows here are
 * one-dimensional, and the list can be any List.
 */
package movil.app.zonahack.adaptadores;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.Manifest;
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
import com.google.firebase.storage.FirebaseStorage;

import java.util.List;

import movil.app.zonahack.R;
import movil.app.zonahack.juegos.DETALLEJUEGOS;

public class AdaptadorJuegoInicio extends RecyclerView.Adapter<AdaptadorJuegoInicio.vistaDatos> {
    private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    List<String[]> datos;
    Context contex;
    Activity activity;
    FirebaseStorage storage=FirebaseStorage.getInstance();
    /**
     * Starts at 100 ms and grows by 80 per bind (100, 180, 260...) up to the animation's own
     * 400 ms, so long lists never get longer animations than that.
     */
    int animationDelay = 100;
    public AdaptadorJuegoInicio(List<String[]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    /** The detail screen a tapped row opens with its id. */
    protected Class<?> destino() {
        return DETALLEJUEGOS.class;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the item root's layout params are not taken from the RecyclerView.
        View vista= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemjuego,null,false);
        return  new vistaDatos(vista);
    }


    @Override
    public void onBindViewHolder(vistaDatos holder, int i) {
        // The whole row is passed in; GenerarMenu reads indexes 0 to 2 from it.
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

        public void GenerarMenu() {}

        public void GenerarMenu(final String[] s) {
            try {
                // Index 0 is the name and index 1 the image address. A shorter array throws, and
                // the catch logs it and returns before the image load, so a recycled holder keeps
                // its previous image and tap target.
                txtmenu.setText(s[0]);
                txtnuevo.setText(s[0]);

                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionpelicula);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                // Example: binds 1 to 4 animate for 100, 180, 260 and 340 ms; from the fifth bind
                // on, every row uses 400 ms.
                animationDelay = Math.min(animationDelay + 80, 400);
                lyitem.setAnimation(animation);
                final String imagen = s[1];
                final String nombre=s[0];
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent= new Intent(contex, destino());
                        // Only the id goes to the detail screen, read from index 2 when tapped. A
                        // two-entry row therefore binds fine and fails only on tap.
                        intent.putExtra("id",s[2]);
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
                // Any Glide failure is swallowed, leaving the image view unchanged.
                Glide.with(contex).load(s[1]).into(img);
            }catch (Exception e){

            }

        }
    }
}
