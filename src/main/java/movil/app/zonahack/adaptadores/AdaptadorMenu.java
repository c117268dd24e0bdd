/*
 * RecyclerView adapter over items stored as two-dimensional String arrays, of which only the first
 * row is read. Each bind fills the name and detail, hides the badge, loads an image with Glide,
 * and sends taps to abrir. abrir is the overridable hook that forwards row fields to
 * AdapterViewMenuPrime.abrir. AdaptadorSubMenu overrides only that hook to send different columns.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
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
 * Rows of the legacy Menu screen: [0] NOMBRE, [1] IMAGEN, [2] ESTADO, [3] DETALLE, [4] doc id,
 * [5] SUBMENU, [6] TIPO or "N", [7] IMAGENEXT or "N", [8] URL. A row with SUBMENU "S" opens
 * Submenu; any other opens what its TIPO names with its URL, as the entry opens from Extras
 * (AdapterViewMenuPrime.abrir).
 */
public class AdaptadorMenu extends RecyclerView.Adapter<AdaptadorMenu.vistaDatos> {

    ArrayList<String[][]> datos;
    Context contex;
    Activity activity;
    /**
     * Starts at 500 and rises by 10 per bind up to 600, so the eleventh bind and every later one
     * animate for 600 ms. Shared by every holder.
     */
    int animationDelay = 500;

    public AdaptadorMenu(ArrayList<String[][]> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex = contex;
        this.activity = activity;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        View vista = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemsubmenus, null, false);
        return new vistaDatos(vista);
    }

    @Override
    public void onBindViewHolder(vistaDatos holder, int i) {
        holder.GenerarMenu(datos.get(i));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }

    /** Opens what a tapped row names: its submenu, or its TIPO with its URL. */
    protected void abrir(String[][] s) {
        // Passes TIPO, URL, NOMBRE, doc id and SUBMENU in the order abrir expects, plus an empty
        // publicidad, so screens opened from this list always get publicidad "".
        AdapterViewMenuPrime.abrir(contex, s[0][6], s[0][8], s[0][0], s[0][4], s[0][5], "");
    }

    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtmenu, txtdetalle, txtnuevo;
        ImageView img;
        LinearLayout lyitem;

        public vistaDatos(View view) {
            super(view);
            txtmenu = view.findViewById(R.id.txtmenumanga);
            txtdetalle = view.findViewById(R.id.txtpendiente);
            lyitem = view.findViewById(R.id.lyitem);
            txtnuevo = view.findViewById(R.id.txtnuevop4);
            img = view.findViewById(R.id.imageViewpremio);
        }

        public void GenerarMenu(final String[][] s) {
            try {
                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionitems);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                animationDelay = Math.min(animationDelay + 10, 600);

                txtmenu.setText(s[0][0]);
                txtdetalle.setText(s[0][3]);
                // The badge is always hidden in this list, whatever the data says.
                txtnuevo.setVisibility(View.INVISIBLE);
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the virtual abrir, so a subclass's override decides what opens.
                        abrir(s);
                    }
                });
                // IMAGENEXT, when present, replaces IMAGEN.
                Glide.with(contex).load(s[0][7].equals("N") ? s[0][1] : s[0][7]).into(img);
            } catch (Exception e) {
                // An index error, or a null s[0][7] failing equals above, lands here and leaves
                // the rest of the row as it was.
                Log.e("error", "adaptadormod error:" + e.toString());
            }
        }
    }
}
