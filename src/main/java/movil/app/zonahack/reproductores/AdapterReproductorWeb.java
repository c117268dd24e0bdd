/*
 * Fills list rows from MenuObj entries, each with a name, an image and a "new" badge. A tap loads
 * the row's URL into ReproductorJava2WEB's static video field. getView reuses the recycled view
 * when given one, resets the badge, loads the image with Glide and lengthens the entry animation
 * by one millisecond per call. ReproductorJava2WEB.video must be set before any row is tapped.
 */
package movil.app.zonahack.reproductores;

import android.content.Context;
import android.util.Log;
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
import java.util.List;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.MenuObj;

public class AdapterReproductorWeb extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private FirebaseAuth mAuth;
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Shared by all getView calls, so the nth row built animates for 49 + n ms. For example, the
     * first row runs 50 ms and the tenth runs 59 ms.
     */
    private int animationDuration = 50;
    private List<MenuObj> list;

    public AdapterReproductorWeb(Context context, List<MenuObj> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        try {
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }


            // Recycled views keep the previous row's content, so each field below is set again for
            // position i.
            if (view == null) {
                view = inflater.inflate(R.layout.itemmenuprueba, null);
            }

            ImageView imageView = view.findViewById(R.id.image_viewmanitem);
            TextView textView = view.findViewById(R.id.txtnombreitem);
            LinearLayout itemp = view.findViewById(R.id.lyPelicula2);

            textView.setText(list.get(i).getNombre());

            final TextView txtnuevo = view.findViewById(R.id.txtnuevop4);

            // "N" marks the item as new
            if (list.get(i).getUrl().toString().trim().equals("N")) {
                txtnuevo.setVisibility(View.VISIBLE);
            } else {
                // The badge is hidden explicitly so a recycled row that showed it does not keep
                // it.
                txtnuevo.setVisibility(View.GONE);
            }

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
            animation.setDuration(animationDuration);
            itemp.setAnimation(animation);

            animationDuration++;

            list.get(i).getImagen();
            list.get(i).getNombre();
            list.get(i).getSubmenu();

            // Captured in a final local so the listener below loads this row's URL. A rebind
            // replaces the listener along with the URL.
            final String url = list.get(i).getUrl();
            list.get(i).getId();

            itemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
                    animation.setDuration(200);
                    view.startAnimation(animation);

                    // The URL is stored in urlglobal before loading, so the static field always
                    // names the last tapped row.
                    ReproductorJava2WEB.urlglobal = url;
                    ReproductorJava2WEB.video.loadUrl(url);

                    Log.e("urlglobaj", url);

                }
            });


            // Glide loads the image asynchronously into this row's ImageView, using the view's
            // context.
            Glide.with(view.getContext())
                    .load(list.get(i).getImagen())
                    .into(imageView);

        } catch (Exception ex) {

        }

        return view;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
