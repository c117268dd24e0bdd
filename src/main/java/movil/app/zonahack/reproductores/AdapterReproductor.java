/*
 * Fills list rows from MenuObj entries, each with an image, a name and a "new" badge, and turns a
 * tap on a row into playback of that row's URL. getView reuses the recycled view when one is
 * passed, fills it for position i and loads the image with Glide. On a tap, a VideoView given
 * through the second constructor plays the URL directly. Otherwise the URL goes to
 * ReproductorJava2's static video player, which must already exist.
 */
package movil.app.zonahack.reproductores;

import android.content.Context;
import android.net.Uri;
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
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.MenuObj;

public class AdapterReproductor extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private FirebaseAuth mAuth;
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Starts at 50 ms and grows by one on every getView call, across all positions and rebinds. So
     * the 101st row built animates for 150 ms.
     */
    private int animationDuration = 50;
    private ArrayList<MenuObj> list;
    /**
     * This is null unless the three-argument constructor was used. onClick checks it to choose
     * where playback happens.
     */
    private android.widget.VideoView videoTv;

    public AdapterReproductor(Context context, ArrayList<MenuObj> list) {
        this.context = context;
        this.list = list;

    }

    /** For ReprodutorTvKotlin: a tap plays the row in that screen's own VideoView. */
    public AdapterReproductor(Context context, ArrayList<MenuObj> list, android.widget.VideoView videoTv) {
        this(context, list);
        this.videoTv = videoTv;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        try {
            // The inflater is fetched on the first call and kept for later rows.
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }


            // A recycled view still holds the previous row's content, so every field below is set
            // again for the new position.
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
                // The badge is hidden explicitly because a recycled view may come from a row that
                // showed it.
                txtnuevo.setVisibility(View.GONE);
            }

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
            animation.setDuration(animationDuration);
            itemp.setAnimation(animation);

            animationDuration++;

            list.get(i).getImagen();
            list.get(i).getNombre();
            list.get(i).getSubmenu();

            // Kept in a final local so the listener created below plays this row's URL. Rebinding
            // the view installs a new listener with the new URL.
            final String url = list.get(i).getUrl();
            list.get(i).getId();


            itemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
                    animation.setDuration(500);
                    view.startAnimation(animation);

                    // With a VideoView supplied, playback starts at once, and the return keeps
                    // ReproductorJava2 untouched.
                    if (videoTv != null) {
                        videoTv.setVideoURI(Uri.parse(url));
                        videoTv.start();
                        return;
                    }
                    // urlglobal records the last tapped URL. start is deferred to the prepared
                    // callback, so playback begins only once the new source is ready.
                    ReproductorJava2.urlglobal = url;
                    ReproductorJava2.video.setVideoURI(Uri.parse(url));

                    ReproductorJava2.video.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared() {
                            ReproductorJava2.video.start();
                        }
                    });
                }
            });


            // Glide loads the image asynchronously into this row's ImageView, tied to the view's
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
