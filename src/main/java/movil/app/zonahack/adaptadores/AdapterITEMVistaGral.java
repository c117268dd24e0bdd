/*
 * BaseAdapter over MenuObj items that inflates itemvistagral once per new cell and reuses
 * convertView when one is given. Each getView fills the name and detail, switches the badge from
 * fecha, sets a click listener that starts DetalleItems with four extras, and loads the image with
 * Glide. The inflater is fetched lazily on first use and then kept.
 */
package movil.app.zonahack.adaptadores;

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

/**
 * Grid adapter over the ITEMS of a menu (PruebaVistaGeneral). fecha "N" shows the "new" badge.
 * Each cell opens DetalleItems with the item's url, imagen, nombre and detalle.
 */
public class AdapterITEMVistaGral extends BaseAdapter {
    /**
     * Held by reference, so later changes to this list reach the grid only after
     * notifyDataSetChanged.
     */
    private ArrayList<MenuObj> lista;
    private Context context;
    private LayoutInflater inflater;

    public AdapterITEMVistaGral(Context context, ArrayList<MenuObj> lista){
        this.context = context;
        this.lista = lista;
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
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.itemvistagral, null);
            final MenuObj item = lista.get(position);
            TextView textnombre = convertView.findViewById(R.id.txtvistagralnombre);
            TextView textdetalle = convertView.findViewById(R.id.txtvistagraldetalle);
            TextView textnuevo = convertView.findViewById(R.id.txtvistagralnuevo);
            LinearLayout llitem = convertView.findViewById(R.id.lyvistagral);
            ImageView imageItem = convertView.findViewById(R.id.imgvistagral);
            textnombre.setText(item.getNombre());
            textdetalle.setText(item.getDetalle());
            // Both branches set visibility so a recycled cell does not keep another item's badge.
            if ("N".equals(item.getFecha())) {
                textnuevo.setVisibility(View.VISIBLE);
            } else {
                textnuevo.setVisibility(View.GONE);
            }

            // A new listener on each call replaces the recycled view's listener, so a tap opens
            // the item now at this position.
            llitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetalleItems.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("imagen", item.getImagen());
                    intent.putExtra("nombre", item.getNombre());
                    intent.putExtra("detalle", item.getDetalle());
                    // Required because context is the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            Glide.with(context).load(item.getImagen()).into(imageItem);
        } catch (Exception x){

        }
        return convertView;
    }
}
