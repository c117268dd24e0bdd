package movil.app.zonahack.adaptadores;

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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import movil.app.zonahack.MUNDIAL.ui.main.TodosPartidos;
import movil.app.zonahack.R;

public class AdapterMUNDIALMENU extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseStorage storage = FirebaseStorage.getInstance();
    private FirebaseAuth mAuth;

    /**
     * Held by reference, not copied: getCount and every getView read it directly, so changes to
     * the caller's list show once the list view is redrawn.
     */
    private ArrayList<MenuObj> list;

    public AdapterMUNDIALMENU(Context context, ArrayList<MenuObj> list) {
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

    /**
     * Starts at 50 ms and is never reset; the tenth getView call uses 59 ms, and scrolling back
     * over earlier rows keeps raising it.
     */
    private int animationDuration = 50;

    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {
        //hacemos referencia al layout XML y a los widgets del mismo.
        try {
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as is, so each widget it shows must be set again below for
            // this position, including the marker's visibility in both branches.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.itemmundialmenu, null);
            String fecha = list.get(posicion).getFecha();
            ImageView imageview = convertView.findViewById(R.id.image_viewmanitem);
            TextView txtnombres = convertView.findViewById(R.id.txtnombreitem);
            TextView txtdetalle = convertView.findViewById(R.id.textpartidos);
            TextView txttabla = convertView.findViewById(R.id.texttabla);
            // Read into locals because the click listener can only capture effectively final
            // values; it sends the name and image this row had when it was bound.
            String nombre = list.get(posicion).getNombre();
            String imagen = list.get(posicion).getImagen();
            LinearLayout link = convertView.findViewById(R.id.lyPelicula2);
            txtnombres.setText(list.get(posicion).getNombre());
            TextView txtnuevo = convertView.findViewById(R.id.txtnuevop4);

            // Only the exact value "N", after trimming spaces, shows the marker. A null url throws
            // here, and the outer catch then returns the row without animation, click listener or
            // image.
            if (list.get(posicion).getUrl().toString().trim().equals("N")) {
                txtnuevo.setVisibility(View.VISIBLE);
            } else {
                txtnuevo.setVisibility(View.GONE);
            }
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
            myFadeInAnimation.setDuration(animationDuration);
            link.setAnimation(myFadeInAnimation);
            animationDuration++;
            String imagencompleta = list.get(posicion).getImagen();
            String submenu = list.get(posicion).getSubmenu();
            String tipo = list.get(posicion).getTipo();
            String id = list.get(posicion).getId();

            // Set on every bind, replacing the listener of a recycled view so a tap opens the
            // entry now shown.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
                    myFadeInAnimation.setDuration(500);
                    view.startAnimation(myFadeInAnimation);
                    Intent intent = new Intent(context, TodosPartidos.class);
                    intent.putExtra("nombre", nombre);
                    intent.putExtra("imagen", imagen);
                    intent.putExtra("grupo", "grupo");
                    // Needed because context may not be an Activity, and starting an activity from
                    // a non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            //obtenemos la imagen usando link al servidor web.
            Glide.with(convertView.getContext())
                    .load(list.get(posicion).getImagen())
                    .into(imageview);
        } catch (Exception e) {

        }
        // Returned even when a step above threw, so the row may still show values from the entry
        // it displayed before.
        return convertView;
    }

}
