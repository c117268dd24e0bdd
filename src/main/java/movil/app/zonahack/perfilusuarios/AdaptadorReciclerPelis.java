/*
 * Shows a list of MANGAOBJ entries in a RecyclerView, one row per entry, each with a title and a
 * status label. The adapter reads the list it was given by position. Each view holder looks up its
 * four text views once, and GenerarMenu fills them from one entry. The status comes from getFecha:
 * "P", "A" and "E" each show one label and hide the other two. An exception while binding is
 * logged, and the rest of that row's binding is skipped.
 */
package movil.app.zonahack.perfilusuarios;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.manga.MANGAOBJ;

public class AdaptadorReciclerPelis extends RecyclerView.Adapter<AdaptadorReciclerPelis.vistaDatos> {
    /**
     * The list is held by reference, so the caller's additions show up once the adapter is
     * notified and rebinds.
     */
    ArrayList<MANGAOBJ> datos;

    Context contex;
    Activity activity;

    FirebaseStorage storage = FirebaseStorage.getInstance();

    int i = 10;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public AdaptadorReciclerPelis(ArrayList<MANGAOBJ> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity = activity;
    }


    @Override
    public vistaDatos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, layout attributes on the row's root element are ignored, and
        // RecyclerView supplies default layout params.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itempruebapedidos, null, false);
        return new vistaDatos(v);
    }

    @Override
    public void onBindViewHolder(@NonNull vistaDatos holder, int position) {
        holder.GenerarMenu(datos.get(position));
    }


    @Override
    public int getItemCount() {
        return datos.size();
    }


    @SuppressLint("NotifyDataSetChanged")
    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txttitulo, txtdetalle, txtsubido, txtrechazado;

        public vistaDatos(@NonNull View itemView) {
            super(itemView);
            txttitulo = itemView.findViewById(R.id.txtmenumanga);
            txtdetalle = itemView.findViewById(R.id.txtpendiente);
            txtsubido = itemView.findViewById(R.id.txtsubido);
            txtrechazado = itemView.findViewById(R.id.txtrechazado);
        }

        @SuppressLint("SetTextI18n")
        public void GenerarMenu(MANGAOBJ itemmodelo) {
            try {
                if (itemmodelo.getFecha().equals("P")) {
                    txtrechazado.setVisibility(View.GONE);
                    txtsubido.setVisibility(View.GONE);
                    txtdetalle.setVisibility(View.VISIBLE);
                    txtdetalle.setText("PENDIENTE");
                }

                if (itemmodelo.getFecha().equals("A")) {
                    txtrechazado.setVisibility(View.GONE);
                    txtsubido.setVisibility(View.VISIBLE);
                    txtdetalle.setVisibility(View.GONE);
                    txtdetalle.setText("APROBADO");
                }

                if (itemmodelo.getFecha().equals("E")) {
                    txtrechazado.setVisibility(View.VISIBLE);
                    txtsubido.setVisibility(View.GONE);
                    txtdetalle.setVisibility(View.GONE);
                    txtdetalle.setText("RECHAZADO");
                }

                // The title is set after the status checks, so when one of them throws, this line
                // is skipped and the row keeps the title from its previous bind.
                txttitulo.setText(itemmodelo.getNombre());

            } catch (Exception e) {
                Log.e("error", "adaptadormod error:" + e.toString());
            }


        }

    }


}
