/*
 * Turns a list of MenuObj users into leaderboard rows of the itemusuariozona layout. getView
 * reuses a recycled row when it gets one, then writes the 1-based place, the name and the coin
 * text. Last it picks the place's background from the 0-based rank.
 */
package movil.app.zonahack.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import movil.app.zonahack.R;

/**
 * Leaderboard rows: rank (puntos is the 0-based place), name and coins (detalle). The first three
 * places get the winner badges.
 */
public class AdapterViewUsuariosZona extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MenuObj> list;

    public AdapterViewUsuariosZona(Context context, List<MenuObj> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null)
                view = inflater.inflate(R.layout.itemusuariozona, null);

            TextView txtpuesto = view.findViewById(R.id.txtpuesto);
            TextView txtnombre = view.findViewById(R.id.txtnombreusuario);
            TextView txtcoins = view.findViewById(R.id.txtcoinsusuario);
            MenuObj usuario = list.get(i);
            int puesto = usuario.getPuntos();
            // The stored rank starts at 0, so 1 is added before showing it: puntos 0 is shown as
            // 1.
            txtpuesto.setText(String.valueOf(puesto + 1));
            txtnombre.setText(usuario.getNombre());
            // detalle already holds the amount as text and only the unit is appended, so "120"
            // reads "120 ZonaCoin".
            txtcoins.setText(usuario.getDetalle() + " ZonaCoin");
            // Only ranks 0, 1 and 2 get a badge. For example, puntos 2 shows "3" on the
            // third-place drawable.
            if (puesto == 0) {
                txtpuesto.setBackgroundResource(R.drawable.fondoganador);
            } else if (puesto == 1) {
                txtpuesto.setBackgroundResource(R.drawable.ganadorsegundo);
            } else if (puesto == 2) {
                txtpuesto.setBackgroundResource(R.drawable.ganadortercero);
            } else {
                // Resource 0 clears the background. A recycled row may still carry the badge of a
                // top-three user it showed before.
                txtpuesto.setBackgroundResource(0);
            }
        } catch (Exception e) {

        }
        return view;
    }
}
