/*
 * Binds radio stations to the itemradio2 layout, showing each station's name, city and a logo
 * fetched through Firebase Storage. The stations are held as parallel arrays, where index i
 * describes one station. The adapter also owns one MediaPlayer that startPlaying reuses for every
 * station. The player is created on first use, stopped and reset before each new stream, and
 * started only once asynchronous preparation finishes. getView sets no tap action, so binding rows
 * and playing audio are separate.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;

import movil.app.zonahack.R;

public class AdapterViewRadios extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] nombres;
    private String[] ciudad;
    private String[] id;
    private String[] imagen;
    private String[] ipstr;
    private Activity activity;
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Created lazily and kept for the adapter's life, so only one stream plays at a time.
     */
    private MediaPlayer player;
    /**
     * Starts at 500 ms and grows by 1 ms per bound row.
     */
    private int animDuration = 500;
    private String pais;
    private String[] frecuencia;
    private String[] detalle;

    public AdapterViewRadios(Context context, String[] nombres,String[] ciudad, String[] id, String[] imagen, String[] ipstr,
                             Activity activity,String pais,
                             String[] frecuencia, String[] detalle) {
        this.context = context;
        this.pais = pais;
        this.nombres = nombres;
        this.ciudad = ciudad;
        this.id = id;
        this.imagen = imagen;
        this.ipstr = ipstr;
        this.activity = activity;
        this.frecuencia = frecuencia;
        this.detalle = detalle;
    }


    @Override


    public int getCount() {
        // Only nombres sets the row count, so ciudad and imagen must be at least as long.
        return nombres.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Creates the player that startPlaying drives. startPlaying calls it on its first use.
     */
    private void initializeMediaPlayer() {
        player = new MediaPlayer();
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
    }

   /**
    * Shows a connecting toast naming the station, then points the shared player at urlString and
    * prepares it in the background. Only failures raised by the setup calls reach the catch below;
    * asynchronous preparation reports through the player instead.
    */
   public void startPlaying(String urlString, String nombre) {

       try {
           Toast.makeText(context,"Conectando con la radio, espere unos segundos..."+nombre,Toast.LENGTH_LONG).show();
           if (player == null) initializeMediaPlayer();
           // A playing station is stopped first; reset then puts the player back to idle, so a new
           // data source is accepted.
           if (player.isPlaying()) player.stop();
           player.reset();
           player.setDataSource(urlString);
           // The stream type is set before preparing, as MediaPlayer expects.
           player.setAudioStreamType(AudioManager.STREAM_MUSIC);



           // Playback starts from the prepared callback because prepareAsync returns before the
           // stream is ready.
           player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
               @Override
               public void onPrepared(MediaPlayer mp) {
                   Toast.makeText(context, "PLAY STAR...", Toast.LENGTH_LONG).show();
                   player.start();

               }
           });

            // Prepares off the calling thread, so the UI is not blocked while connecting.
            player.prepareAsync();

       } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
           Toast.makeText(context, "Error al conectar con la radio" + e.toString(), Toast.LENGTH_LONG).show();
       }
   }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        try {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (view == null)
                view = inflater.inflate(R.layout.itemradio2, null);

            final ImageView imageview = view.findViewById(R.id.image_viewmanitem);
            final TextView txtnombres = view.findViewById(R.id.txtnombreitem);
            final TextView txtciudad = view.findViewById(R.id.txtnuevop4);
            final LinearLayout layout = view.findViewById(R.id.lyPelicula2);
            final LinearLayout layoutespera = view.findViewById(R.id.lyactivo);
            final ProgressBar progreso2 = view.findViewById(R.id.progress);
            txtnombres.setText(nombres[i]);
            txtciudad.setText(ciudad[i]);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.animacionitems);
            animation.setDuration(animDuration);
            layout.setAnimation(animation);
            animDuration++;


              StorageReference ref =  storage.getReferenceFromUrl(imagen[i]);
                                Glide.with(view.getContext())
                                        .load(ref)
                                        .into(imageview);

            // The row's progress indicator is hidden every time the row binds.
            progreso2.setVisibility(View.GONE);


        }catch(Exception e){}
        // The view is returned even if binding threw, so the row may be partly filled.
        return view;
        }

}
