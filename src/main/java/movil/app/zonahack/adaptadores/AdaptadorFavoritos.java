/*
 * Lists saved favourites of three kinds in itemfavorito cards. The first inner array of each row
 * holds name, image address and id, with the kind at index 4. GenerarMenu uses the kind twice: at
 * bind time to pick the badge background and label, and at tap time to choose which detail screen
 * to open with the name, image and id. An adapter-wide animationDelay gives each bind a slightly
 * longer entry animation, and Glide loads the image last.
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

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.peliculas.DetallePeliculaKotlin;
import movil.app.zonahack.zpendientes.DetalleAnimeKotlin;
import movil.app.zonahack.zpendientes.DetalleSerieKotlin;

public class AdaptadorFavoritos extends RecyclerView.Adapter<AdaptadorFavoritos.vistaDatos> {
    private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ArrayList<String[][]> datos;
    Context contex;
    Activity activity;
    FirebaseStorage storage=FirebaseStorage.getInstance();
    /**
     * Grows by 10 ms per bind (10, 20, 30...) up to the animation's own 400 ms.
     */
    int animationDelay = 10;
    public AdaptadorFavoritos(ArrayList<String[][]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the item root's layout params are not resolved against the
        // RecyclerView.
        View vista= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemfavorito,null,false);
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
        TextView txtmenu,textipo, txtnuevo;
        ImageView img;
        LinearLayout lyitem;

        public vistaDatos(View view) {
            super(view);
            txtmenu = view.findViewById(R.id.txtnombreitem);
            textipo = view.findViewById(R.id.slifermundioa);
            txtnuevo=view.findViewById(R.id.txtnuevop4);
            lyitem = view.findViewById(R.id.lyPelicula2);
            img=view.findViewById(R.id.image_viewmanitem);


        }

        public void GenerarMenu(final String[][] s) {
            try {
                // Only the exact lowercase strings peliculas, series and anime match. Any other
                // kind leaves the badge text and background as the layout or a previously bound
                // row left them.
                if (s[0][4].equals("peliculas")){
                    textipo.setBackgroundResource(R.drawable.botonfondonuevo);
                    textipo.setText("Pelicula");
                }
                if (s[0][4].equals("series")){
                    textipo.setBackgroundResource(R.drawable.botonfondonuevoserie);
                    textipo.setText("Serie");
                }
                if (s[0][4].equals("anime")){
                    textipo.setBackgroundResource(R.drawable.botonfondonuevoanime);
                    textipo.setText("Anime");
                }
                // The name fills both the title and the second text view.
                txtmenu.setText(s[0][0]);
                txtnuevo.setText(s[0][0]);

                // Example: binds 1, 2 and 3 animate for 10, 20 and 30 ms; from the fortieth bind
                // on, every row uses 400 ms.
                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionpelicula);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                animationDelay = Math.min(animationDelay + 10, 400);

                // The listener is created on each bind and captures this row's values, so a
                // recycled holder opens the row it was last bound to.
                final String imagen = s[0][1];
                final String nombre=s[0][0];
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These are three independent checks, but a kind can equal only one of the
                        // strings, so at most one screen starts. An unknown kind makes the tap do
                        // nothing.
                        if (s[0][4].equals("peliculas")){
                            // No transition options are passed here. All three screens receive the
                            // same keys: id, nombre and imagen.
                            Intent intent= new Intent(contex, DetallePeliculaKotlin.class);
                            intent.putExtra("nombre",nombre);
                            intent.putExtra("imagen",imagen);
                            intent.putExtra("id",s[0][2]);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            contex.startActivity(intent);
                        }
                        if (s[0][4].equals("series")){
                            Intent intent= new Intent(contex, DetalleSerieKotlin.class);
                            intent.putExtra("id",s[0][2]);
                            intent.putExtra("nombre",nombre);
                            intent.putExtra("imagen",imagen);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            contex.startActivity(intent);
                        }
                        if (s[0][4].equals("anime")){
                            Intent intent= new Intent(contex, DetalleAnimeKotlin.class);
                            intent.putExtra("id",s[0][2]);
                            intent.putExtra("nombre",nombre);
                            intent.putExtra("imagen",imagen);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            contex.startActivity(intent);
                        }

                    }
                });
            } catch (Exception e) {
                // Returning here skips the image load, so on failure the holder keeps its previous
                // image.
                Log.e("error","adaptadormod error:"+e.toString());
                return;
            }
            //mostrar la imagen con glide
            try {
                // Any Glide failure is swallowed.
                Glide.with(contex).load(s[0][1]).into(img);
            }catch (Exception e){

            }

        }
    }
}
