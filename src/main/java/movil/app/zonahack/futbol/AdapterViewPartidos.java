/*
 * BaseAdapter that shows a list of Partido in a grid. getView fills each cell with both team
 * names, the stadium, the date text and the first team's image, and a tap on the cell's link area
 * starts the detail activity. The list is kept by reference, so changes to it show only after
 * notifyDataSetChanged. The inflater is fetched from the context on the first getView and reused
 * afterwards.
 */
package movil.app.zonahack.futbol;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import movil.app.zonahack.R;

/**
 * Grid adapter over Partido, using the match row of the World Cup lists. Each cell opens
 * DetallePartidoFutbol with the match id and imagen, the cup image shared by all rows ("null"
 * makes the detail show its default cup).
 */
public class AdapterViewPartidos extends BaseAdapter {
    private ArrayList<Partido> lista;
    private Context context;
    private LayoutInflater inflater;
    private String imagen;

    public AdapterViewPartidos(Context context, ArrayList<Partido> lista, String imagen) {
        this.context = context;
        this.lista = lista;
        this.imagen = imagen;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as is, so every text, the image and the click listener are set
        // again below to show the current match.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.itemmundialmenuprueba, null);
        final Partido partido = lista.get(position);
        ImageView imageview = convertView.findViewById(R.id.image_viewmanitem);
        TextView txtnombres = convertView.findViewById(R.id.txtnombreitem);
        TextView txtdetalle = convertView.findViewById(R.id.textpartidos);
        TextView txtfecha = convertView.findViewById(R.id.fechaitem1);
        LinearLayout link = convertView.findViewById(R.id.lyPelicula3);
        // E.g. teams "A" and "B" give "A vs B"; a null team name prints as null.
        txtnombres.setText(partido.getEquipo1() + " vs " + partido.getEquipo2());
        txtdetalle.setText(partido.getEstadio());
        txtfecha.setText(partido.getFecha());
        Glide.with(context).load(partido.getIequipo1()).into(imageview);
        // The listener captures this position's partido and is replaced on every bind, so a reused
        // cell opens the match it now shows.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetallePartidoFutbol.class);
                intent.putExtra("id", partido.getId());
                intent.putExtra("imagen", imagen);
                // Needed because context is any Context; starting an activity from a non-Activity
                // context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
