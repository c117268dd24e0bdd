/*
 * Plays channel pages in a WebView and lists them in a paged grid read from the Firestore ITEMS
 * collection. onCreate binds the views and sets up the WebView, then subscribes to the signed-in
 * user's USUARIOS document so PRIME users get the ad message hidden. It then calls cargarCanales,
 * which builds the menu filter from the "menu" intent extra and loads the first page. The Next and
 * Previous buttons page through the same query using the shared lastVisible and firstVisible
 * cursors, which each successful non-empty load moves to that page's first and last documents.
 * Tapping the message text offers an interstitial ad that also hides the message.
 */
package movil.app.zonahack.reproductores;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

import movil.app.zonahack.GlobalClase;
import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.MenuObj;
import movil.app.zonahack.navegadores.NavegadorKotlin;
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos;

public class ReproductorJava2WEB extends AppCompatActivity {
    GridView grid;

    Button botonmas,botonmenos;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    Integer limitepaginacion=5;
    /**
     * Paging cursors for the page on screen: null until a non-empty page has loaded; Next starts
     * after lastVisible and Previous ends before firstVisible.
     */
    private DocumentSnapshot lastVisible,firstVisible;

    /**
     * Static, so these views belong to the class rather than to one instance; each onCreate
     * rebinds them to the newest layout.
     */
    public static Button mascapitulos2,pruebabotonrestar,boton,transmitirtv;
    public static TextView text,textView23;
    public static WebView video;


    /**
     * The URL handed to the browser screen by boton; it is set only when cargarDatos loads a
     * channel into the WebView.
     */
    public static String urlglobal;

    private int numerolimit=5;
    private int startIndex = 0;
    private ProgressDialog progress;
    String publicidadpeli="";

    private RewardedInterstitialAd rewardedInterstitialAd;


    /**
     * Read once when the activity is constructed; usuarios calls getUid on it, so a user must
     * already be signed in.
     */
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    /** The user document's listener, removed when the screen is destroyed. */
    private ListenerRegistration usuarioListener;
    /**
     * Decides in cargarDatos whether a document is loaded into the WebView; the loop sets it to 1
     * after each document.
     */
    int cont=0;
    int pruebalimit=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reproductor2_web);
        video = findViewById(R.id.video_viewweb);
        mascapitulos2=findViewById(R.id.cargarpelism);
        pruebabotonrestar=findViewById(R.id.pruebabotonrestar1);
        boton=findViewById(R.id.pruebaboton1);
        transmitirtv = findViewById(R.id.transmitirtv);
        text=findViewById(R.id.textView20);
        textView23=findViewById(R.id.textView23);
        Button comprarpuntos5=findViewById(R.id.comprarpuntos5);

        // Starts the Mobile Ads SDK when the screen opens; the completion callback is empty, so
        // nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });
        Handler handler = new Handler(Looper.getMainLooper());

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);



        // Tapping the message text asks whether to watch an ad. On Aceptar the SDK is initialized
        // again and, once it is ready, the application object is given this activity,
        // anunciointersticial runs and the message panel is hidden.
        textView23.setOnClickListener(new View.OnClickListener() {
            // Looked up when the listener object is created inside onCreate, after setContentView,
            // so the view is already in the layout.
            LinearLayout escondermensaje = findViewById(R.id.escondermensaje);
            @Override
            public void onClick(View view) {
                // The builder created in onCreate is reused on every tap; each call overwrites its
                // message, title and buttons before a new dialog is created and shown.
                alertDialogBuilder.setMessage("mirar una publicidad")
                        .setTitle("Eliminar Letras Blancas")
                        .setPositiveButton("Aceptar", (dialog, which) -> {

                            MobileAds.initialize(ReproductorJava2WEB.this, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                                    GlobalClase app;   // contruir clase global
                                    app = (GlobalClase)getApplication();
                                    app.setActivity(ReproductorJava2WEB.this);// contruir clase global
                                    app.anunciointersticial();
                                    escondermensaje.setVisibility(View.GONE);
                                }
                            });
                        })
                        .setNegativeButton("Cancelar", (dialog, which) -> {

                        });

                alertDialogBuilder.create().show();


            }
        });
        comprarpuntos5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReproductorJava2WEB.this, TiendaComprarPuntos.class);
                startActivity(intent);
            }
        });


        video.setWebChromeClient(new WebChromeClient( ));
        video.getSettings().setPluginState(WebSettings.PluginState.ON);
        video.getSettings().setJavaScriptEnabled(true);
        video.getSettings().setAllowFileAccess(true);
        video.getSettings().setJavaScriptEnabled(true);
        // Returning true stops the WebView from following links or redirects that the page starts;
        // the loadUrl calls made by this class still load, because they do not pass through this
        // callback.
        video.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bloquea cualquier navegación fuera de la página cargada
                return true;
            }

        });


        // The user listener and the first page load both run asynchronously, so either result may
        // arrive first.
        configureUI();
        usuarios();
        cargarCanales(5);

        // Opens the browser screen in a new task with whatever urlglobal holds at the moment of
        // the click.
        boton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent redirectIntent = new Intent(ReproductorJava2WEB.this, NavegadorKotlin.class);
                redirectIntent.putExtra("url",urlglobal);
                redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(redirectIntent);
            }});
    }

    private void configureUI() {  }

    private void usuarios(){
        // This is the same panel that the textView23 dialog hides.
        LinearLayout esconderanuncio=findViewById(R.id.escondermensaje);

        // Requires a signed-in user, since getUid is called on currentUser directly. The listener
        // runs again on every change to the user document until onDestroy removes it.
        usuarioListener = db.collection("USUARIOS").document(currentUser.getUid()).addSnapshotListener(new com.google.firebase.firestore.EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value,
                                @Nullable FirebaseFirestoreException e) {

                // On a listener error the panel is left as it is.
                if (e != null) {
                    return;
                }

                if (value != null && value.exists()) {



                    // Boolean.TRUE.equals treats a missing or false PRIME field as not prime, so
                    // the panel stays visible. A later change back to false does not show the
                    // panel again.
                    if (Boolean.TRUE.equals(value.getBoolean("PRIME"))) {
                        esconderanuncio.setVisibility(View.GONE);

                    }





                }
            }
        });

    }


    /**
     * numerolimit is the page size, passed unchanged to every query.
     */
    private void cargarCanales(int numerolimit ){


        List<String> menus =  new ArrayList<>();
        grid = findViewById(R.id.gridprueba10);
        botonmas = findViewById(R.id.cargarpelism);
        botonmenos = findViewById(R.id.pruebabotonrestar1);


        // Example: the extra "bPaginasFutbol" gives ["bPaginasFutbol"], while any other value, say
        // " Noticias ", gives ["Noticias", "ddaTvInfantil"]. The extra must be present, because
        // trim is called on it.
        String menu=getIntent().getStringExtra("menu");

        if ("bPaginasFutbol".equals(menu)){
            menus.add(menu.trim());
        }else {
            menus.add(menu.trim());

            menus.add("ddaTvInfantil");
        }

        cargarDatos(menus, numerolimit);
        // A one-element array lets the lambda change the flag; it limits the toast to the first
        // Next tap, while every tap still pages forward.
        final boolean[] isFirstClick = {false};




        botonmas.setOnClickListener(v -> {
                        // Configura el OnClickListener para el botón
                        if (!isFirstClick[0]) {
                            // Si es la primera vez que se hace clic
                            Toast.makeText(getApplicationContext(), "¡Se cargaron más canales!", Toast.LENGTH_SHORT).show();
                            isFirstClick[0] = true; // Marca que el botón se ha hecho clic al menos una vez
                        }

                        cambiarCanalAdelante(menus, numerolimit);

                        // Si no es la primera vez que se hace clic, no haces nada adicional
                    });

        botonmenos.setOnClickListener(v -> {
            cambiarCanalAnterior(menus, numerolimit);

        });


    }

    /**
     * Loads the first page: up to numerolimit items with ESTADO "A" whose MENU is one of menus, in
     * Firestore's default document-id order. It then sets both cursors and replaces the grid
     * adapter.
     */
    private void cargarDatos(List<String> menus, int numerolimit) {
        CollectionReference itemsRef =db.collection( "ITEMS");

        List<MenuObj> canales =  new ArrayList<>();
        Query itemsQuery = itemsRef.whereIn( "MENU", menus).whereEqualTo("ESTADO", "A").limit(numerolimit);

        itemsQuery.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Limpiamos la lista antes de agregar nuevos registros
                canales.clear();

                // Establecemos lastVisible como nulo
                lastVisible = null;

                for (QueryDocumentSnapshot document : task.getResult()) {
                    MenuObj canal = new MenuObj();
                    // A missing field becomes the text "null" rather than an exception.
                    canal.setUrl(String.valueOf(document.getData().get("URL")));
                    canal.setNombre(String.valueOf(document.getData().get("NOMBRE")));
                    canal.setImagen(String.valueOf(document.getData().get("IMAGENBANER")));

                    canal.setSubmenu(String.valueOf(document.getData().get("SUBMENU")));
                    canal.setId(document.getId());

                    // Only when cont is 2 is this document's URL loaded into the WebView and
                    // stored in urlglobal. Unlike the setters above, toString here needs the URL
                    // field to exist.
                    if (cont==2){
                        urlglobal = document.getData().get("URL").toString();
                        video.loadUrl(urlglobal);
                    }
                    cont=1;

                    canales.add(canal);
                }

                // Verificamos que el resultado no esté vacío antes de obtener los documentos
                if (!task.getResult().isEmpty()) {
                    // Example with numerolimit 5 and matches d1..d12: firstVisible becomes d1 and
                    // lastVisible d5. An empty result leaves lastVisible null, so Next only logs.
                    firstVisible = task.getResult().getDocuments().get(0); // Obtén el primer documento
                    lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1); // Obtén el último documento
                }

                // A new adapter replaces the grid contents; an empty list clears the grid.
                grid.setAdapter(new AdapterReproductorWeb(getApplicationContext(),canales));

            } else {
                // On failure both cursors and the grid keep their earlier state.
                Log.d("ContentValues", "Error getting documents: ", task.getException());
            }
        });
    }


    /**
     * Loads the page after lastVisible with the same filters and default order. With numerolimit 5
     * and d1..d12, taps give d6..d10, then d11..d12; a further tap returns nothing and the grid
     * keeps d11..d12.
     */
    private void cambiarCanalAdelante(List<String> menus, int numerolimit) {
        CollectionReference itemsRef = db.collection("ITEMS");
        List<MenuObj> canales = new ArrayList<>();

        // Null until a page load has returned at least one document.
        if (lastVisible != null) {
            Query itemsQuery = itemsRef.whereIn("MENU", menus).whereEqualTo("ESTADO", "A").startAfter(lastVisible).limit(numerolimit);

            itemsQuery.get().addOnCompleteListener(task -> {
                // An empty page is handled like a failure, logging only, with a null exception.
                // The cursors stay put, so Previous still works from the current page.
                if (task.isSuccessful() && !task.getResult().isEmpty()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        MenuObj canal = new MenuObj();
                        canal.setUrl(String.valueOf(document.getData().get("URL")));
                        canal.setNombre(String.valueOf(document.getData().get("NOMBRE")));
                        canal.setImagen(String.valueOf(document.getData().get("IMAGENBANER")));
                        canal.setSubmenu(String.valueOf(document.getData().get("SUBMENU")));
                        canal.setId(document.getId());

                        canales.add(canal);
                    }

                    // Verificamos que el resultado no esté vacío antes de obtener los documentos
                    if (!task.getResult().isEmpty()) {
                        firstVisible = task.getResult().getDocuments().get(0); // Obtén el primer documento
                        lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1); // Obtén el último documento
                    }
                    pruebalimit = 5;

                    grid.setAdapter(new AdapterReproductorWeb(getApplicationContext(), canales));

                } else {
                    Log.d("ContentValues", "Error getting documents: ", task.getException());
                }
            });
        } else {
            Log.d("ContentValues", "lastVisible es nulo en cambiarCanalAdelante");
        }
    }





    /**
     * Shows the page of channels before the one on screen.
     */
    private void cambiarCanalAnterior(List<String> menus, int numerolimit) {
        CollectionReference itemsRef = db.collection("ITEMS");
        List<MenuObj> canales = new ArrayList<>();

        if (firstVisible != null) {
            // The numerolimit documents just before firstVisible, in the document-id order of the
            // forward pages.
            Query itemsQuery = itemsRef.whereIn("MENU", menus)
                    .whereEqualTo("ESTADO", "A")
                    .orderBy(FieldPath.documentId())
                    .endBefore(firstVisible)
                    .limitToLast(numerolimit);

            // Firestore requires an explicit orderBy for limitToLast, and documentId matches the
            // default order of the forward queries. Results still come back in ascending order.
            // Example: with firstVisible d6 and numerolimit 5 this returns d1..d5; from d1 it
            // returns nothing and the grid stays as it is.
            itemsQuery.get().addOnCompleteListener(task -> {
                if (task.isSuccessful() && !task.getResult().isEmpty()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        MenuObj canal = new MenuObj();
                        canal.setUrl(String.valueOf(document.getData().get("URL")));
                        canal.setNombre(String.valueOf(document.getData().get("NOMBRE")));
                        canal.setImagen(String.valueOf(document.getData().get("IMAGENBANER")));
                        canal.setSubmenu(String.valueOf(document.getData().get("SUBMENU")));
                        canal.setId(document.getId());
                        canales.add(canal);
                    }

                    // Both cursors move to this page, so Next continues after it.
                    firstVisible = task.getResult().getDocuments().get(0);
                    lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);
                    if (!canales.isEmpty()) {
                        // Mostrar los datos en un adaptador
                        grid.setAdapter(new AdapterReproductorWeb(getApplicationContext(), canales));
                    } else {
                        Log.d("ContentValues", "No hay elementos mostrados anteriormente.");
                    }
                } else {
                    Log.d("ContentValues", "Error getting documents: ", task.getException());
                }
            });
        } else {
            Log.d("ContentValues", "firstVisible es nulo en mostrarElementosMostrados");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the USUARIOS listener so its callback no longer updates this screen's views.
        usuarioListener.remove();
    }
}
