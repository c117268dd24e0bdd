/*
 * Binds a list of MANGAOBJ prizes into grid cells built from the itemsubmenus layout. The
 * constructor turns a null list into an empty one, so getCount then returns 0. getView gets the
 * inflater on first use and reuses a recycled cell when the grid passes one back. It then fills
 * the name, detail and extra texts, starts an entry animation and hands the image URL to Glide.
 * Every text and the image are written on each bind, so a recycled cell keeps nothing from the
 * prize it showed before.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.manga.MANGAOBJ;

/**
 * Grid of prizes (JUEGOZONA/PREMIOS/IMAGENES): image, name, detail and the extra mark. Display
 * only; prizes are bought in PREMIOS.
 */
public class AdapterViewPremios extends BaseAdapter {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<MANGAOBJ> list;
    /**
     * Length in ms of the next cell's entry animation. getView adds 1 on every bind, rebinding
     * while scrolling included, so the first cell runs 50 ms, the second 51 ms, and so on.
     */
    private int animationDuration = 50;

    public AdapterViewPremios(Context context, Activity activity, ArrayList<MANGAOBJ> list) {
        this.context = context;
        this.activity = activity;
        this.list = list == null ? new ArrayList<MANGAOBJ>() : list;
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
            // Fetched once from the constructor's context and kept for every later cell.
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled cell is reused as it is, because every view in it is overwritten below.
            if (view == null)
                view = inflater.inflate(R.layout.itemsubmenus, null);

            TextView txtnombre = view.findViewById(R.id.txtmenumanga);
            TextView txtdetalle = view.findViewById(R.id.txtpendiente);
            TextView txtextra = view.findViewById(R.id.txtnuevop4);
            ImageView img = view.findViewById(R.id.imageViewpremio);
            LinearLayout lyitem = view.findViewById(R.id.lyitem);
            MANGAOBJ premio = list.get(i);
            txtnombre.setText(premio.getNombre());
            txtdetalle.setText(premio.getDetalle());
            txtextra.setText(premio.getTxtextra());
            // Set visible on every bind, whatever this view's own setting in the layout.
            txtextra.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.animacionitems);
            animation.setDuration(animationDuration);
            lyitem.setAnimation(animation);
            animationDuration++;
            // Glide is tied to the cell's own context and loads in the background. A recycled
            // ImageView gets the new request in place of its old one.
            Glide.with(view.getContext())
                    .load(premio.getImagen())
                    .into(img);
        } catch (Exception e) {

        }
        return view;
    }
}
