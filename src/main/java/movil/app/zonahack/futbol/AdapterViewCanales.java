/*
 * Feeds a grid of football channel cards built from CanalFutbol entries. getView fills a reused or
 * newly inflated itemcanal view with the name, the detail and an image loaded by Glide. A tap on
 * the card opens DetalleItems with the channel's url, imagen, nombre and detalle as extras.
 */
package movil.app.zonahack.futbol;

import android.app.Activity;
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
import movil.app.zonahack.pruebas.DetalleItems;

public class AdapterViewCanales extends BaseAdapter {
    private ArrayList<CanalFutbol> listaCanales;
    private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    private int limite=50;

    public AdapterViewCanales(Context context, ArrayList<CanalFutbol>listaCanales){
        this.context = context;
        this.listaCanales =listaCanales;
        this.activity = activity;
    }

    /**
     * Appends to the same list object the adapter was built with, so the caller's list grows too,
     * and then asks the grid to redraw.
     */
    public void refillItems(ArrayList<CanalFutbol> canales) {
        this.listaCanales.addAll(canales);
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return listaCanales.size();
    }

    /**
     * Always returns null, and getItemId always returns 0; getView reads row data straight from
     * listaCanales by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The inflater is fetched on first use and kept. A new view is inflated only when the
            // grid offers no recycled one, and its children are looked up again on every call. Any
            // exception while filling the card is swallowed, and the view is returned as it
            // stands.
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.itemcanal, null);
            final CanalFutbol canal = listaCanales.get(position);
            TextView textnombre = convertView.findViewById(R.id.txtnoticianombre);
            TextView textdetalle = convertView.findViewById(R.id.txtnoticiadetalle);
            LinearLayout llitem = convertView.findViewById(R.id.llitem);
            ImageView imageItem= convertView.findViewById(R.id.imagebanne);
            textdetalle.setText(canal.getDetalle());
            textnombre.setText(canal.getNombre());
            cargarImagen(canal.getImagen(), imageItem);


            llitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetalleItems.class);
                    intent.putExtra("url", canal.getUrl());
                    intent.putExtra("imagen",canal.getImagen());
                    intent.putExtra("nombre",canal.getNombre());
                    intent.putExtra("detalle",canal.getDetalle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });

        } catch (Exception x){

        }



        return convertView;
    }
    /**
     * Glide loads the image URL into the card's ImageView asynchronously; exceptions thrown while
     * starting the load are ignored.
     */
    public void cargarImagen(String imagen,ImageView imagenCanal) {
        try {
            Glide.with(context)
                    .load(imagen)
                    .into(imagenCanal);
        } catch (Exception x) {

        }

    }
}
