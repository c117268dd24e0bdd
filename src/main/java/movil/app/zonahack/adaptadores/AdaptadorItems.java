/*
 * Builds menu-style rows in the itemsubmenus layout; each row's first inner array holds at least
 * ten fields. GenerarMenu animates the row, shows the title and detail, and toggles a new badge.
 * It attaches a tap that, depending on index 7, sends index 4 to ACTION_VIEW (S), to the dialer
 * (T), or opens it in NavegadorKotlin (any other value). It then loads the image, either through a
 * Firebase Storage reference built from index 1 or directly from the address in index 9. All rows
 * share the adapter's storage instance and its growing animationDelay.
 */
package movil.app.zonahack.adaptadores;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.navegadores.NavegadorKotlin;

public class AdaptadorItems extends RecyclerView.Adapter<AdaptadorItems.vistaDatos> {
    private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ArrayList<String[][]> datos;
    Context contex;
    Activity activity;
    FirebaseStorage storage=FirebaseStorage.getInstance();
    /**
     * Starts at 500 ms and grows by 10 per bind (500, 510, 520...) up to the animation's own 600 ms.
     */
    int animationDelay = 500;
    public AdaptadorItems(ArrayList<String[][]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }
    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the item root gets no layout params from the RecyclerView.
        View vista= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemsubmenus,null,false);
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
        TextView txtmenu,txtdetalle,txtnuevo;
        ImageView img;
        LinearLayout lyitem;

        public vistaDatos(View view) {
            super(view);
            txtmenu=view.findViewById(R.id.txtmenumanga);
            txtdetalle=view.findViewById(R.id.txtpendiente);
            lyitem=view.findViewById(R.id.lyitem);
            txtnuevo=view.findViewById(R.id.txtnuevop4);
            img=view.findViewById(R.id.imageViewpremio);

        }

        public void GenerarMenu(final String[][] s) {
            // "N" en la posicion 9 indica que la imagen se carga desde Firebase Storage
            boolean imagenEnStorage;
            try {
                    // Example: the first bind animates for 500 ms and the sixth for 550 ms; from
                    // the eleventh bind on, every row uses 600 ms.
                    Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionitems);
                    animation.setDuration(animationDelay);
                    lyitem.setAnimation(animation);
                    animationDelay = Math.min(animationDelay + 10, 600);

                    txtmenu.setText(s[0][0]);
                    // Index 0 is the title and index 3 the detail line.
                    txtdetalle.setText(s[0][3]);
                    // Only N, after trimming, shows the badge. Any other value hides it with
                    // INVISIBLE, which keeps the badge's space in the layout.
                    if (s[0][6].toString().trim().equals("N")){
                        txtnuevo.setVisibility(View.VISIBLE);
                    }
                    else {
                        txtnuevo.setVisibility(View.INVISIBLE);
                    }
                    lyitem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // S hands index 4 to the system through ACTION_VIEW, so an installed
                            // app chooses how to open it.
                            if (s[0][7].toString().trim().equals("S")){
                                if (s[0][7].toString().trim().equals("T")){
                                    try{
                                        Uri uri = Uri.parse(s[0][4]);
                                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                        contex.startActivity(intent);
                                    }catch (Exception e){
                                        Toast.makeText(v.getContext(), "!Error al ejecutar llamada\u00a1 Msj."+e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }else{

                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                        // Uri.parse does no validation. If no app can handle the
                                        // URI, startActivity throws from inside this click
                                        // handler.
                                        intent.setData(Uri.parse(s[0][4]));

                                        contex.startActivity(intent);
                                }
                            }else{
                                // T treats index 4 as a phone URI. ACTION_DIAL only opens the
                                // dialer with the number filled in, and any failure shows as a
                                // Toast with the exception text.
                                if (s[0][7].toString().trim().equals("T")){
                                    try{
                                        Uri uri = Uri.parse(s[0][4]);
                                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                        contex.startActivity(intent);
                                    }catch (Exception e){
                                        Toast.makeText(v.getContext(), "!Error al ejecutar llamada\u00a1 Msj."+e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // Any other mode opens index 4 inside NavegadorKotlin under
                                    // the url extra.
                                    Intent intent= new Intent(contex, NavegadorKotlin.class);
                                    intent.putExtra("url",s[0][4]);
                                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                    contex.startActivity(intent);
                                }


                            }
                        }
                    });
                    // This is set last in the try, so it holds a value only when every step above
                    // succeeded. The early return in the catch is what lets the compiler treat it
                    // as definitely assigned below.
                    imagenEnStorage = s[0][9].trim().equals("N");
                } catch (Exception e) {
                    Log.e("error","adaptadormod error:"+e.toString());
                    return;
                }
                //mostrar la imagen con glide
                try {
                    // When index 9 is N, index 1 must be a Storage URL, because
                    // getReferenceFromUrl throws IllegalArgumentException for other URLs.
                    // Otherwise index 9 itself is the image address. Any failure is swallowed.
                    if (imagenEnStorage){
                        StorageReference refimg= storage.getReferenceFromUrl(s[0][1]);
                        Glide.with(contex).load(refimg).into(img);
                    }else {
                        Glide.with(contex).load(s[0][9]).into(img);
                    }


                }catch (Exception e){

                }


        }
    }
}
