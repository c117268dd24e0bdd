/*
 * BaseAdapter over four parallel String arrays read at the same index. The cell count comes from
 * nombres alone, so id and imagen must be at least as long. getView binds the name, hides the type
 * label, animates the cell, loads the image, and sets a tap that starts DETALLEJUEGOS with only
 * the id at that index.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import movil.app.zonahack.R;
import movil.app.zonahack.juegos.DETALLEJUEGOS;

/**
 * Game grid built from parallel arrays (nombre, id, imagen, url at the same index). A tap opens
 * DETALLEJUEGOS with the game's id.
 */
public class AdapterViewJuego extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] nombres;
    private String[] id;
    private String[] imagen;
    private String[] url;
    /**
     * Grows by 1 ms on every getView call with no cap, so cells get slightly longer entry
     * animations the more the grid is scrolled.
     */
    private int animDuration = 10;

    public AdapterViewJuego(Context context, String[] nombres, String[] id, String[] imagen, String[] url) {
        this.context = context;
        this.nombres = nombres;
        this.id = id;
        this.imagen = imagen;
        this.url = url;
    }

    @Override
    public int getCount() {
        return nombres.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so nothing can identify
        // a cell through them; each cell's own listener handles its tap instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        try {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (view == null)
                view = inflater.inflate(R.layout.itempelicula2, null);

            final ImageView imageview = view.findViewById(R.id.image_viewmanitem);
            final TextView txtnombres = view.findViewById(R.id.txtnombreitem);
            final LinearLayout layout = view.findViewById(R.id.lyPelicula2);
            TextView txttipo = view.findViewById(R.id.txttipo23);
            txtnombres.setText(nombres[i]);
            // Hidden on every call, so recycled cells never show it.
            txttipo.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.animacionitems);
            animation.setDuration(animDuration);
            layout.setAnimation(animation);
            animDuration++;

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DETALLEJUEGOS.class);
                    // i is final and captured by the listener, so each tap sends the id of the
                    // position the cell was bound for.
                    intent.putExtra("id", id[i]);
                    // NEW_TASK because context is the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            Glide.with(view.getContext())
                    .load(imagen[i])
                    .into(imageview);
        } catch (Exception e) {
        }
        return view;
    }
}
