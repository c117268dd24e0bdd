/*
 * Binds rows of String[][] into itempelicula cards, reading only the first inner array of each
 * row: its name, image address and id. onBindViewHolder hands each row to its holder's
 * GenerarMenu. GenerarMenu sets the two text views, plays an entry animation whose length comes
 * from the adapter-wide animationDelay, attaches a tap that opens the screen from destino() with a
 * shared-element transition, and loads the image with Glide last. Because animationDelay lives on
 * the adapter, a row's animation length depends on how many binds came before it, not on its
 * position.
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

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.zpendientes.DetalleAnimeKotlin;

public class AdaptadorAnimeInicio  extends RecyclerView.Adapter<AdaptadorAnimeInicio.vistaDatos> {
    private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each element is one row, and only its first inner array is read: index 0 is the name, 1 the
     * image address and 2 the id.
     */
    ArrayList<String[][]> datos;
    Context contex;
    Activity activity;
    FirebaseStorage storage=FirebaseStorage.getInstance();
    /**
     * Entry animation duration in ms. It grows by 10 on every bind (10, 20, 30...) up to the
     * animation's own 400 ms, so rows bound later or recycled never animate longer than that.
     */
    int animationDelay = 10;
    public AdaptadorAnimeInicio(ArrayList<String[][]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    /** The detail screen a tapped row opens. */
    protected Class<?> destino() {
        // The method is protected, so a subclass can override it to send every tapped row to a
        // different screen without touching the click code.
        return DetalleAnimeKotlin.class;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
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

        public void GenerarMenu(final String[][] s) {
            try {
                // A row with no name or image entry throws here. The catch logs it and returns
                // before the image load, so a recycled holder keeps the previous row's image and
                // tap target.
                txtmenu.setText(s[0][0]);
                txtnuevo.setText(s[0][0]);

                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionpelicula);
                // Example: the first bind animates for 10 ms and the fifth for 50 ms; from the
                // fortieth bind on, every row uses 400 ms.
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                animationDelay = Math.min(animationDelay + 10, 400);
                lyitem.setAnimation(animation);
                final String imagen = s[0][1];
                final String nombre=s[0][0];
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared-element pairing only animates if the destination screen gives
                        // its views the same transition names, avatar and nombre.
                        Pair<View, String> par1 = Pair.create(img, "avatar");
                        Pair<View, String> par2 = Pair.create(txtmenu, "nombre");

                        Intent intent= new Intent(contex, destino());
                        intent.putExtra("nombre",nombre);
                        intent.putExtra("imagen",imagen);
                        // The id is read when the row is tapped, not when it is bound. A row
                        // without a third entry therefore fails on tap, outside the catch below.
                        intent.putExtra("id",s[0][2]);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when contex is
                        // not an Activity.
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

                        ActivityOptionsCompat opciones = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,par1,par2);
                        contex.startActivity(intent,opciones.toBundle());
                    }
                });
            } catch (Exception e) {
                Log.e("error","adaptadormod error:"+e.toString());
                return;
            }
            //mostrar la imagen con glide
            try {
                // Any Glide failure is swallowed, leaving the image view as it was.
                Glide.with(contex).load(s[0][1]).into(img);
            }catch (Exception e){

            }

        }
    }
}
