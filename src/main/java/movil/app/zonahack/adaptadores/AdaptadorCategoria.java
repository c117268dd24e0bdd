/*
 * Binds category rows of String[][] into itemcategoriapelicula cards that show only the name from
 * the first inner array. Tapping a card opens PruebaVistaGeneral with four extras: the name, the
 * fifth entry as both id and menu, and sub set to N. Unlike the poster adapters, there is no
 * animation and no image loading.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.pruebas.PruebaVistaGeneral;

public class AdaptadorCategoria  extends RecyclerView.Adapter<AdaptadorCategoria.vistaDatos> {
    private static String[] PERMISSIONS_STORAGE={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ArrayList<String[][]> datos;
    Context contex;
    Activity activity;
    FirebaseStorage storage=FirebaseStorage.getInstance();
    public AdaptadorCategoria(ArrayList<String[][]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity=activity;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the inflated root's layout params are not taken from the
        // RecyclerView.
        View vista= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcategoriapelicula,null,false);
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
        TextView txtnombre;
        LinearLayout lyitem;

        public vistaDatos(View view) {
            super(view);
            txtnombre = view.findViewById(R.id.txtnombreitem);
            lyitem = view.findViewById(R.id.lyitem);


        }

        public void GenerarMenu(final String[][] s) {
            try {
                // Only s[0][0] is read at bind time. s[0][4] is read when the card is tapped, so a
                // short row fails on tap, which this catch does not cover.
                txtnombre.setText(s[0][0]);
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent= new Intent(contex, PruebaVistaGeneral.class);
                        intent.putExtra("nombre",s[0][0]);
                        // The same entry goes under both the id and the menu keys, so the
                        // receiving screen gets identical values for the two.
                        intent.putExtra("id",s[0][4]);
                        intent.putExtra("menu",s[0][4]);
                        // Rows opened from this adapter always send sub as N.
                        intent.putExtra("sub","N");
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

                        contex.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // If setText throws, the listener is never replaced, so the holder keeps the name
                // and tap target of the row it showed before.
                Log.e("error","adaptadormod error:"+e.toString());
            }


        }
    }
}
