/*
 * Shows radio stations in a RecyclerView and reports the station picked through
 * OnVariableChangedListener. The list starts empty and grows only through addAll, which appends
 * and announces just the inserted range, so earlier rows are not rebound. Each bind fills the name
 * and frequency, runs an entry animation that gets 1 ms longer with every bind, sets up the tap,
 * and then loads the logo with Glide. The listener is looked up when the row is tapped, so a
 * listener set after binding still gets the taps.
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
import java.util.List;

import movil.app.zonahack.R;

/**
 * Radio list, one MenuObj per row (url = stream, nombre, imagen, frecuencia, id). Pages are
 * appended with addAll. A tap hands the station to the listener set with
 * setOnVariableChangedListener, or, when none is set, to the constructor's Activity if it
 * implements OnVariableChangedListener; otherwise the tap does nothing.
 */
public class adaptador2nuevojulio extends RecyclerView.Adapter<adaptador2nuevojulio.vistaDatos> {

    /**
     * Told about the station the user picked. newValue true means "play this station".
     */
    public interface OnVariableChangedListener {
        void onVariableChanged(boolean newValue, String url, String nombreradio, String imagenradio, String frecuencia, String id);
    }

    /**
     * Starts empty; addAll only appends to it and never replaces or clears it.
     */
    ArrayList<MenuObj> datos = new ArrayList<>();
    Context contex;
    Activity activity;
    /**
     * Null until setOnVariableChangedListener is called. When set, it takes priority over the
     * Activity.
     */
    private OnVariableChangedListener listener;
    /**
     * Length in ms of the next row's animation: 100 for the first bind and 101 for the second,
     * because every bind adds 1.
     */
    int animationDelay = 100;
    public adaptador2nuevojulio(Context contex, Activity activity) {
        this.contex = contex;
        this.activity = activity;
    }

    public void setOnVariableChangedListener(OnVariableChangedListener listener) {
        this.listener = listener;
    }

    public void addAll(List<MenuObj> nuevos) {
        // Example: with 20 rows already present and 10 new ones, inicio is 20, and rows 20 to 29
        // are announced as inserted.
        int inicio = datos.size();
        datos.addAll(nuevos);
        // The range is announced after the data has grown, so the adapter reports exactly the new
        // rows. A null nuevos throws at datos.addAll.
        notifyItemRangeInserted(inicio, nuevos.size());
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        View vista = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemradio2, null, false);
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

    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtnombre, txtfrecuencia;
        ImageView img;
        LinearLayout lyitem;

        public vistaDatos(View view) {
            super(view);
            txtnombre = view.findViewById(R.id.txtnombreitem);
            txtfrecuencia = view.findViewById(R.id.txtnuevop4);
            lyitem = view.findViewById(R.id.lyPelicula2);
            img = view.findViewById(R.id.image_viewmanitem);
        }

        public void GenerarMenu(final MenuObj radio) {
            try {
                txtnombre.setText(radio.getNombre());
                txtfrecuencia.setText(radio.getFrecuencia());
                Animation animation = AnimationUtils.loadAnimation(contex, R.anim.animacionitems);
                animation.setDuration(animationDelay);
                lyitem.setAnimation(animation);
                animationDelay++;
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read when the row is tapped, not when it is bound, so a listener set or
                        // changed later is the one used.
                        OnVariableChangedListener destino = listener;
                        if (destino == null && activity instanceof OnVariableChangedListener) {
                            destino = (OnVariableChangedListener) activity;
                        }
                        if (destino != null) {
                            // Always sends true. The other values are the station's fields as
                            // stored, and any of them may be null.
                            destino.onVariableChanged(true, radio.getUrl(), radio.getNombre(), radio.getImagen(), radio.getFrecuencia(), radio.getId());
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("error", "adaptadorradio error:" + e.toString());
                // If binding the text or the tap fails, the logo load is skipped too.
                return;
            }
            try {
                // Loaded last and in its own try, so a Glide failure leaves the texts and the tap
                // in place.
                Glide.with(contex).load(radio.getImagen()).into(img);
            } catch (Exception e) {

            }
        }
    }
}
