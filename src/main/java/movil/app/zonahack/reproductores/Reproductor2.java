/*
 * Lists radio stations from the Firestore RADIOS2 collection for the country picked in a spinner,
 * loading them fifteen at a time as the list is scrolled to its end, and plays a tapped station
 * through one MediaPlayer held in a static field. Picking a country builds a new adapter and
 * resets the paging cursor. loadNextItems then queries a page, and onSuccess appends it and
 * advances the cursor. The adapter reports taps back through onVariableChanged, which replaces the
 * player and shows the playback panel. The play button, cerrar and back button act differently
 * depending on whether that static player exists, and because it is static it outlives an activity
 * instance.
 */
package movil.app.zonahack.reproductores;

import static com.android.volley.VolleyLog.TAG;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.MenuObj;
import movil.app.zonahack.adaptadores.adaptador2nuevojulio;
import movil.app.zonahack.databinding.ActivityReproductor2Binding;

/**
 * Passed as the listener when each adapter is built in onItemSelected, so station taps from either
 * list arrive in onVariableChanged.
 */
public class Reproductor2 extends AppCompatActivity implements adaptador2nuevojulio.OnVariableChangedListener {
    /**
     * Static view fields are reassigned by every onCreate, so they point at the views of the most
     * recently created instance.
     */
    public static TextView txtRadio,txtfrecuenciaradio, txtfrecuencia;


    /**
     * Captured when the activity is constructed; the favourite helpers call getUid on it, so they
     * need a user signed in by then.
     */
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    private  String streamUrl ="";
    public RecyclerView listaradio,listaradiofavoritos;
    public static ImageView imagengrande;
    Boolean puedeSalir = false;
    /**
     * Null means nothing is playing; the play button, cerrar and onBackPressed branch on this, and
     * onVariableChanged replaces it.
     */
    public static MediaPlayer mediaPlayer;
    private ActivityReproductor2Binding binding;
    public static Button playButton;
    public TextView btndetener;
    /**
     * Read in onCreate and on each country pick; the favourites list gets its layout manager and
     * scroll listener only if this is already true when onCreate runs.
     */
    public static Boolean favoritosboleano = false;
    public static Button cerrar;
    public static Button favorito;
    /**
     * onCreate shows ciudad and frecuencua, and onVariableChanged writes urlglobal, id and radio;
     * the unassigned ones start null.
     */
    public static String pais="",ciudad,id="",radio,frecuencua,urlglobal="",ipradio="";
    public static TextView txtnombreradio,txtciudadr;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private adaptador2nuevojulio adaptadorvariable; // aqui se comunican el recyclerview con los elementos como nombre url ,ect
    /**
     * Serves both as the query limit and as the threshold: a shorter page marks the last page, and
     * a list holding fewer items never asks for more.
     */
    private int itemsPerPage = 15;
    /**
     * Cursor holding the last document of the latest page; null makes the next query start at the
     * first match.
     */
    private DocumentSnapshot lastVisible = null;
    /**
     * isLoading keeps a second request from starting while one is pending, and isLastPage stops
     * requests once a short or empty page has arrived.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    public static ImageView imgRadio;
    public static Spinner spinner;
    public static LinearLayout lydetalleradio,favoritoslinear,panelReproduccion;
    public static WebView webview2;
    public static boolean estado;
    public static Boolean quemierdahago = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReproductor2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        txtRadio =findViewById(R.id.textooculto);
        txtnombreradio =findViewById(R.id.nombreradio);
        txtfrecuenciaradio =findViewById(R.id.frecuencia);
        listaradio =findViewById(R.id.listaradio);
        listaradiofavoritos =findViewById(R.id.listaradio2);
        txtfrecuencia =findViewById(R.id.txtfrecuencia);
        playButton =findViewById(R.id.playButtonnuevo);
        cerrar =findViewById(R.id.cerrar);
        favorito =findViewById(R.id.botonfavoritos);
        imagengrande =findViewById(R.id.imagenradiogrande2);
        btndetener =findViewById(R.id.btnestado);
        txtciudadr =findViewById(R.id.txtradio);
        panelReproduccion =findViewById(R.id.desaparecerxcvxcvcx);
        favoritoslinear =findViewById(R.id.favoritoslinear);

        // Both static values start null, which setText shows as empty text.
        txtfrecuencia.setText(frecuencua);


        txtciudadr.setText(ciudad);
        // This local shadows the static playButton, but both come from the same view id, so they
        // name the same button.
        Button playButton = findViewById(R.id.playButtonnuevo);
        TextView favoritos = findViewById(R.id.favoritos);
        // The scroll listeners and the selection listener below use this local spinner, not the
        // static field.
        Spinner spinner = findViewById(R.id.spinner);
        // The order sets the spinner positions; the first country is the one selected when the
        // spinner first reports a selection, so its stations load first.
        String[] paises = {"Argentina","Chile","Colombia","Perú","Spain","México","United States","Francia","Italia"};
        listaradio.setLayoutManager(new LinearLayoutManager(getApplicationContext())); // setea una vista en el recyclerview en forma vertical
        if(favoritosboleano){
            listaradiofavoritos.setLayoutManager(new LinearLayoutManager(getApplicationContext())); // setea una vista en el recyclerview en forma vertical

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, paises);
        spinner.setAdapter(adapter);
        listaradio.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading && !isLastPage) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // Example: 5 rows visible from position 10 with 15 items loaded gives 5 + 10 =
                    // 15, the end is reached and 15 is at least itemsPerPage, so the next page is
                    // requested.
                    if ((visibleItemCount + firstVisibleItemPosition) == totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= itemsPerPage) {
                        // Uses the country currently selected, so the next page continues the same
                        // filter onItemSelected started.
                        loadNextItems(spinner.getSelectedItem().toString());
                    }
                }
            }
        });
        // This listener shares isLoading, isLastPage and lastVisible with the main list, so
        // scrolling either list advances the same paged query.
        if(favoritosboleano){
            listaradiofavoritos.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isLoading && !isLastPage) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        if ((visibleItemCount + firstVisibleItemPosition) == totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= itemsPerPage) {
                            loadNextItems(spinner.getSelectedItem().toString());
                        }
                    }
                }
            });
        };

        // A player left from an earlier instance means a station is still playing, so the button
        // starts labelled to turn it off.
        if(mediaPlayer==null){
            Log.e("mediaPlayer","nulo");
        }
        else {
            playButton.setText("Apagar Radio");
            Log.e("mediaPlayer", mediaPlayer.toString());
        }
        // The button has three states: with no player it hides the panel and opens favourites;
        // labelled "Mis Radios Favoritas" it opens favourites; otherwise it stops the stream and
        // takes that label.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer==null){
                    panelReproduccion.setVisibility(View.GONE);
                    favoritoslinear.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(),"favoritos",Toast.LENGTH_SHORT).show();
                    favoritosboleano = true;
                }
                else if (playButton.getText().equals("Mis Radios Favoritas")) {
                    favoritoslinear.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(),"favoritos",Toast.LENGTH_SHORT).show();
                    favoritosboleano = true;
                } else {
                    playButton.setText("Mis Radios Favoritas");
                    // The player is stopped, then released, then nulled, so every null check
                    // elsewhere sees that nothing is playing.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer =null;
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String paisSeleccionado = (String) parent.getItemAtPosition(position);
                // A fresh adapter drops the previous country's rows, and the identity check in
                // loadNextItems discards replies meant for the old one.
                adaptadorvariable = new adaptador2nuevojulio(getApplicationContext(),Reproductor2.this);
                listaradio.setAdapter(adaptadorvariable);
                if (favoritosboleano){
                    listaradiofavoritos.setAdapter(adaptadorvariable);
                }
                // la paginacion empieza de nuevo para el pais elegido
                lastVisible = null;
                isLastPage = false;
                loadNextItems(paisSeleccionado);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a player it only hides the panel; with one it stops and frees it like
                // the play button and resets that button's label.
                if (mediaPlayer==null){
                    
                    panelReproduccion.setVisibility(View.GONE);
                    
                }
                else {
                    Reproductor2.playButton.setText("Mis Radios Favoritas");
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer =null;
                    panelReproduccion.setVisibility(View.GONE);
                    
                }

            }
        });



    }

    /**
     * Writes USUARIOS/uid/RADIOS2/radioId with the id as its only field; set replaces the whole
     * document, so marking a station twice leaves one identical entry.
     */
    private void marcarComoFavorito(String radioId) {
        DocumentReference docRef = db.collection("USUARIOS")
                .document(currentUser.getUid())
                .collection("RADIOS2")
                .document(radioId);

        Map<String, Object> data = new HashMap<>();

        // Añadir el ID del documento como campo
        data.put("id", radioId);

        docRef.set(data)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(),"Se Guardo a Favoritos",Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "Documento guardado como favorito");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "Error al guardar el documento como favorito", e);
                    }
                });
    }

    /**
     * Deletes the same path marcarComoFavorito writes; success shows a toast, while a failure is
     * only logged.
     */
    private void eliminarDeFavoritos(String radioId) {
        DocumentReference docRef = db.collection("USUARIOS")
                .document(currentUser.getUid())
                .collection("RADIOS2")
                .document(radioId);

        docRef.delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(),"Se elimino de Favoritos",Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "Documento eliminado de favoritos");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "Error al eliminar el documento de favoritos", e);
                    }
                });
    }

    /**
     * Back hides a panel: the favourites list when no player exists, otherwise panelReproduccion.
     * When that panel is already hidden (or puedeSalir is true) it leaves the activity.
     */
    @Override
    public void onBackPressed(){
        Log.e("probandoc",favoritoslinear.toString());
        // Example: with a player and the panel visible, the first press only hides the panel; the
        // next press finds it GONE and leaves. The hiding below runs on every press.
        if (puedeSalir || (mediaPlayer==null ? favoritoslinear : panelReproduccion).getVisibility() != View.VISIBLE){
            super.onBackPressed();
        }
        Log.e("reproducgor","es nulo");
        if(mediaPlayer==null) {
            favoritoslinear.setVisibility(View.GONE);
        }else{
            panelReproduccion.setVisibility(View.GONE);
        }
    }
    /**
     * Sets isLoading before querying. onSuccess clears it for a non-empty page, and the failure
     * listener clears it on error.
     */
    private void loadNextItems(String paisSeleccionado) {

        isLoading = true;

        // Each query takes at most itemsPerPage documents, starting after the saved cursor when
        // there is one, filtered to the chosen country.
        Query query = db.collection("RADIOS2")
                .limit(itemsPerPage);

        if (lastVisible != null) {
            query = query.startAfter(lastVisible);
        }
        // A reply that comes after another country was picked belongs to a replaced adapter and is
        // dropped; a failed page frees the scroll listeners to ask for it again.
        adaptador2nuevojulio adaptador = adaptadorvariable;
        query.whereEqualTo("PAIS", paisSeleccionado).get()
                .addOnSuccessListener(q -> { if (adaptador == adaptadorvariable) onSuccess(q); }).addOnFailureListener(e -> {
                    isLoading = false;
                });
    }

    private void onSuccess(QuerySnapshot queryDocumentSnapshots) {
        // An empty page sets isLastPage and leaves isLoading set; either flag alone already stops
        // both scroll listeners.
        if (!queryDocumentSnapshots.isEmpty()) {
            // The page's last document becomes the cursor the next loadNextItems resumes after.
            lastVisible = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
            ArrayList<MenuObj> listaDatos = new ArrayList<>();
            for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                MenuObj objeto = new MenuObj();
                // Every document needs IPST, NOMBRE and IMAGEN, since toString is called on them;
                // FRECUENCIA may be missing, because getString then yields null.
                objeto.setUrl(document.getData().get("IPST").toString());
                objeto.setNombre(document.getData().get("NOMBRE").toString());
                objeto.setImagen(document.getData().get("IMAGEN").toString());
                objeto.setFrecuencia(document.getString("FRECUENCIA"));
                objeto.setId(document.getId());
                listaDatos.add(objeto);

            }

            // Rows are appended to the current adapter, so earlier pages stay in the list.
            adaptadorvariable.addAll(listaDatos);

            isLoading = false;

            // Example: a full page of 15 keeps paging open, while a page of 9 means the query has
            // run out.
            if (queryDocumentSnapshots.size() < itemsPerPage) {
                isLastPage = true;
            }
        } else {
            isLastPage = true;
        }
    }


    /**
     * A station tapped in the list: its stream replaces any other in the static player, and the
     * panel shows it, so the play button and cerrar then stop and free it.
     */
    @Override
    public void onVariableChanged(boolean newValue, String url, String nombreradio, String imagenradio, String frecuencia, String id) {
        // The previous stream is released first, so two stations never play at once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        urlglobal = url;
        Reproductor2.id = id;
        radio = nombreradio;
        txtnombreradio.setText(nombreradio);
        txtfrecuenciaradio.setText(frecuencia);
        Glide.with(this).load(imagenradio).into(imagengrande);
        panelReproduccion.setVisibility(View.VISIBLE);
        // The label switches at once, before the stream is ready, so the next press of the button
        // stops this station.
        playButton.setText("Apagar Radio");
        // prepareAsync returns immediately and buffers in the background; the prepared listener
        // starts playback only once the stream is ready.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("Reproductor2", "radio error:" + e.toString());
        }
    }

    /**
     * Reads USUARIOS/uid/RADIOS2/radioId and sets favButton's text by whether that document
     * exists; a failed read only logs and leaves the text unchanged.
     */
    private void verificarFavorito(String radioId, TextView favButton) {
        Log.e("asdasdasd","favorio entro");
        db.collection("USUARIOS")
                .document(currentUser.getUid())
                .collection("RADIOS2")
                .document(radioId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                // El documento existe en la subcolección RADIOS2
                                favButton.setText("Esta radio esta en Favoritos!");
                            } else {
                                // El documento no existe en la subcolección RADIOS2
                                favButton.setText("Agregar a Favoritos ⭐");
                            }
                        } else {
                            Log.e(TAG, "Error obteniendo el documento:", task.getException());
                        }
                    }
                });
    }
}
