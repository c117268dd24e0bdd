/*
 * Builds the movies home screen: one layout holds horizontal rows, an image slider, two grids, a
 * search box and user labels, all filled from the Firestore collections PELICULAS, SERIES, ANIME,
 * USUARIOS and ADMINISTRADORES. onCreateView starts the first loads, and each query's callback
 * later builds or extends the adapter of its own view. Three rows (series, movies by FECHA, and
 * movies of a date chosen in ADMINISTRADORES) grow page by page through scroll listeners. Their
 * loaders share one isLoading flag and each keeps its own startAfter cursor and end flag. Typing
 * in the search box switches the grids between the newest-movies list, which cargarDatos extends,
 * and array-contains searches. A Handler advances the slider every 4 seconds, and onDestroyView
 * stops it and removes the live coin listener.
 */
package movil.app.zonahack.peliculas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdaptadorAnimeInicio;
import movil.app.zonahack.adaptadores.AdaptadorFavoritos;
import movil.app.zonahack.adaptadores.AdaptadorPeliculaInicio;
import movil.app.zonahack.adaptadores.AdaptadorPeliculaInicio2;
import movil.app.zonahack.adaptadores.AdapterViewPeliculas;
import movil.app.zonahack.adaptadores.AdapterViewSerie;
import movil.app.zonahack.adaptadores.MenuObj;
import movil.app.zonahack.adaptadores.adaptador2nuevojulioPeliculas;
import movil.app.zonahack.adaptadores.adaptador2nuevojulioPeliculasPeliculas;
import movil.app.zonahack.adaptadores.adaptador2nuevojulioPeliculasPeliculasF;
import movil.app.zonahack.zpendientes.SliderAdapter;
import movil.app.zonahack.zpendientes.SliderItems;

/**
 * onCreateView binds the views and Firestore callbacks later write to them. Cursors, flags and
 * slider lists belong to the fragment instance rather than its view, and onCreateView does not
 * reset them.
 */
public class InicioPFragment extends Fragment   {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView CoinUsuario;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. sliderRunnable runs there, and it is removed on every page change
     * and in onDestroyView.
     */
    private Handler sliderHandler=new Handler();
    RecyclerView reciclerA;
    TextView txt1,txt2,txt3;
    private EditText edtbuscar ;
    private LinearLayout aparecebuscador;
    GridView gridviewserie;
    private String mParam1;
    /**
     * One Firestore instance serves every query in this fragment. All listeners here are added
     * without an executor, so they run on the main thread, one at a time.
     */
    FirebaseFirestore db= FirebaseFirestore.getInstance();
    private String mParam2;
    private Spinner spinner,spinnerfecha;
    private boolean isSearchVisible = false;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Write index shared by consultarPeliculas, buscarPelicula and BuscarSerie. Each callback sets
     * it to 0 before its loop, and because callbacks run one at a time on the main thread, two
     * loops never interleave on it.
     */
    private int itemIndex=0;
    private View root;
    private int contprivado=0;
    /**
     * Running total of grid items appended by cargarDatos; nothing else here changes it.
     */
    private int totalLoadedItemCount = 0;
    RecyclerView reciclerEstrenos,reciclerfav,reciclerPOPULAR, reciclerAnime;
    RecyclerView reciclerFecha;
    /**
     * fecha holds the date string from the ADMINISTRADORES document and stays empty until that
     * request succeeds; the reciclerFecha scroll listener pages with it. consultarPeliculas writes
     * ultimonombre.
     */
    String fecha = "",ultimonombre = "";
    private TextView Nombreusuario;
    TextView vermasserie;
    private TextView textobasedato;

    GridView gridview;

    /**
     * Each list entry is a 1×9 String array whose row 0 uses slot 0 for the name, 1 for the image,
     * 2 for the document id, 3 for URL and, in ListaFav only, 4 for the kind. The remaining slots
     * stay null.
     */
    private ArrayList<String[][]> listaDatos, listaesteno, listafecha ,listapopular, ListaDatosanime,ListaFav,listaDatosSerieR;
    /**
     * Scratch reference that is pointed at a new array for each document before that array is
     * added. The lists therefore never share one array, even though several callbacks reuse this
     * field.
     */
    private  String[][] datos;
    private ArrayList<String> listaCategoria ;
    private List<SliderItems> sliderItems;
    /**
     * This is the list the slider adapter receives: the first loaded item, then the rest of
     * sliderItems in shuffled order.
     */
    private List<SliderItems> ItemsUltimoSubido;
    private ViewPager2 viewPager2;

    /**
     * Set when a page request for reciclerR, reciclerEstrenos or reciclerFecha starts, and all
     * three scroll listeners request nothing while it is true. It is cleared when the request
     * completes: after a non-empty page has been added, on an empty page, or on a failure.
     */
    private boolean isLoading = false;

    // Parámetros para el scroll
    private boolean isLastPage = false;
    /**
     * Page size for reciclerR. It is also the smallest item count at which that row's scroll
     * listener asks for more, so a first page shorter than 15 never triggers paging.
     */
    private int itemsPerPage = 15;
    /**
     * These play the same two roles for reciclerEstrenos and reciclerFecha.
     */
    private int itemsPerPageE = 15,itemsPerPageF = 15; // Número de elementos por página
    /**
     * Cursor for startAfter: the last snapshot of reciclerR's (SERIES) latest page; isLastPage is
     * that row's end flag.
     */
    private DocumentSnapshot lastVisible = null;
    /** The same cursor and end flag for reciclerEstrenos (E) and reciclerFecha (F), each row its own. */
    private DocumentSnapshot lastVisibleE = null, lastVisibleF = null;
    private boolean isLastPageE = false, isLastPageF = false;

    /**
     * Both slider lists live as long as the fragment instance, not its view, and
     * consultarEstrenosSlider empties and refills them.
     */
    public InicioPFragment(){
        ItemsUltimoSubido=new ArrayList<>();
        sliderItems=new ArrayList<>();
    }
    /**
     * Inflates the layout, binds every view, starts the first Firestore loads and wires the
     * scroll, page-change, focus, text and click listeners; the loads fill their views later from
     * callbacks. Favoritos runs only if a user was signed in when the fragment was built. The date
     * row starts only after the ADMINISTRADORES fetch returns its date.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root= inflater.inflate(R.layout.fragment_pelicula_home, container, false);


        gridview =root.findViewById(R.id.gridview);
        gridviewserie =root.findViewById(R.id.gridviewserie);
        spinner =root.findViewById(R.id.spinercategoria2);
        reciclerR=root.findViewById(R.id.reciclerR);
        reciclerA=root.findViewById(R.id.reciclerA);
        reciclerFecha=root.findViewById(R.id.reciclerlinearfecha);
        reciclerPOPULAR=root.findViewById(R.id.reciclerpopular);
        reciclerfav=root.findViewById(R.id.reciclerDr);
        reciclerAnime=root.findViewById(R.id.reciclerAnime);
        reciclerEstrenos=root.findViewById(R.id.reciclereestrenos);
        txt1 =root.findViewById(R.id.txt1);
        txt2 =root.findViewById(R.id.txt2);
        txt3 =root.findViewById(R.id.txt3);
        aparecebuscador=root.findViewById(R.id.aparecebuscador);
        spinnerfecha=root.findViewById(R.id.spinercategoria3);
        edtbuscar=root.findViewById(R.id.edtbuscar3);

        // These four rows get their adapters later inside query callbacks, so only their
        // horizontal layout managers are set now.
        reciclerfav.setLayoutManager(new LinearLayoutManager(root.getContext(),LinearLayoutManager.HORIZONTAL,false));
        reciclerA.setLayoutManager(new LinearLayoutManager(root.getContext(),LinearLayoutManager.HORIZONTAL,false));
        reciclerAnime.setLayoutManager(new LinearLayoutManager(root.getContext(),LinearLayoutManager.HORIZONTAL,false));
        reciclerPOPULAR.setLayoutManager(new LinearLayoutManager(root.getContext(),LinearLayoutManager.HORIZONTAL,false));
        viewPager2=root.findViewById(R.id.viewPagerImageSlider);
        Nombreusuario=root.findViewById(R.id.nomusuario);


        CoinUsuario=root.findViewById(R.id.coinusuario);
        textobasedato=root.findViewById(R.id.textobasedato);
        Nombreusuario.setText(currentUser.getDisplayName());
        // These loaders start before adaptadorseries, adaptadorpelis, adaptadorpelisfecha and their
        // layout managers are assigned below. This works because Firestore delivers results on the
        // main thread only after onCreateView has returned. Keep those assignments in this method,
        // not behind another asynchronous step.
        loadNextItems();
        loadNextItemsEstrenos();
        consultarNuevas();
        usuarios();
        consultarPOPULAR();
        reciclerR.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerEstrenos.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerFecha.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The three paged adapters get the application context from FacebookSdk plus this
        // fragment. They keep growing through addAll instead of being replaced on each page.
        adaptadorseries = new adaptador2nuevojulioPeliculas(FacebookSdk.getApplicationContext(),this );
        adaptadorpelis = new adaptador2nuevojulioPeliculasPeliculas(FacebookSdk.getApplicationContext(),this );
        adaptadorpelisfecha = new adaptador2nuevojulioPeliculasPeliculasF(FacebookSdk.getApplicationContext(),this );
        reciclerR.setAdapter(adaptadorseries);
        reciclerEstrenos.setAdapter(adaptadorpelis);
        reciclerFecha.setAdapter(adaptadorpelisfecha);
        // Asks for the next date page once the last adapter position has a child on screen. For
        // example, 15 items with first visible position 10 and 5 visible children give 10 + 5 =
        // 15. firstVisibleItemPosition is -1 when nothing is laid out. The totalItemCount test
        // stops a row holding less than one page from asking again.
        reciclerFecha.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // isLoading is shared by all three rows, so this row waits while any row is
                // loading. onScrolled fires again on the next scroll movement and retries then.
                if (!isLoading && !isLastPageF) {
                    if ((visibleItemCount + firstVisibleItemPosition) == totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= itemsPerPageF) {
                        // The row only gets items through loadNextItemsFecha, which first runs
                        // after the ADMINISTRADORES callback has set fecha. By the time the count
                        // reaches itemsPerPageF, the field therefore holds that date.
                        loadNextItemsFecha(fecha);
                    }
                }
            }
        });
        // Same end-of-list rule as reciclerFecha, paged by loadNextItems with itemsPerPage.
        reciclerR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition) == totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= itemsPerPage) {
                        loadNextItems();
                    }
                }
            }
        });

        // Same end-of-list rule, paged by loadNextItemsEstrenos with itemsPerPageE.
        reciclerEstrenos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPageE) {
                    if ((visibleItemCount + firstVisibleItemPosition) == totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= itemsPerPageE) {
                        loadNextItemsEstrenos();
                    }
                }
            }
        });

        // currentUser is read once at construction; if no user was signed in then, the recent row
        // stays empty.
        if (currentUser!=null) {
            Favoritos();
        }
        consultarNuevosAnime();
        // Both labels share one Animation instance, so they run it together; setDuration overrides
        // whatever duration the resource sets.
        Animation animation = AnimationUtils.loadAnimation(root.getContext(), R.anim.animacionitems);
        animation.setDuration(800);
        txt1.setAnimation(animation);
        txt2.setAnimation(animation);
        consultarEstrenosSlider();
        // Turning off clipping and keeping 3 pages alive on each side lets neighbouring pages show
        // at the edges. getChildAt(0) is ViewPager2's internal RecyclerView, and its overscroll
        // glow is switched off.
        viewPager2.setClipToPadding(false);
        viewPager2.setClipChildren(false);
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Adds 40 px between pages; the next transformer then scales each page's height by its
        // distance from the centre.
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // r is 1 at the centre and falls with the page offset. Position 0 gives scale 1.0,
                // 0.5 gives 0.925 and ±1 gives 0.85; position 2 gives r = -1 and scale 0.70.
                float r= 1- Math.abs(position);
                page.setScaleY(0.85f+(r*0.15f));

            }
        });

        viewPager2.setPageTransformer(compositePageTransformer);

        // Every selection clears any pending advance and posts a new one 4000 ms later, so a
        // manual swipe restarts the countdown. The advance made by sliderRunnable also selects a
        // page, which posts the next advance and keeps the rotation going.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                sliderHandler.removeCallbacks(sliderRunnable);
                sliderHandler.postDelayed(sliderRunnable,4000);
            }
        });
        // Only gaining focus is handled: it makes the search panel visible, and nothing here hides
        // it again.
        edtbuscar.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange( View v, boolean hasFocus) {
                if (hasFocus) {
                    aparecebuscador.setVisibility(View.VISIBLE);
                }

            }

        });
        // The try covers only the registration of the watcher; exceptions thrown later inside its
        // callbacks are not caught here.
        try {


        edtbuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Método que se invoca antes de que el texto sea cambiado
            }

            // Blank text after trimming reloads the newest-movies grid, one character does
            // nothing, and two or more start both searches. The length test uses the untrimmed
            // text, so " a" passes it and is searched as "a". Each qualifying keystroke sends two
            // new queries, and for each grid, whichever query returns last decides what it shows.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Método que se invoca mientras el texto está siendo cambiado
                if(edtbuscar.getText().toString().trim().isEmpty()){
                    consultarPeliculas();
                }else   if(edtbuscar.getText().length()>=2){
                    buscarPelicula();
                    BuscarSerie();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Método que se invoca después de que el texto ha sido cambiado
            }
        });
        } catch (Exception e) {

        }


        // Asks for more once the grid holds over 25 items and its last position is on screen, for
        // example 35 items with first visible 30 and 5 visible. onScroll fires repeatedly, and the
        // isLoadingData guard in cargarDatos keeps this to one request at a time.
        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Verifica si el usuario ha llegado al final de la lista
                if (totalItemCount > 25 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    cargarDatos();
                }
            }
        });

        TextView vermasSerie=root.findViewById(R.id.vermasserie);
        TextView vermasPelicula=root.findViewById(R.id.vermaspeliculas);
        TextView vermasPelicula2=root.findViewById(R.id.vermaspeliculas2);
        TextView vermasAnime=root.findViewById(R.id.vermaanime);
        // The four "ver más" labels all open the same search activity and differ only in the
        // "tipo" extra: SERIES, PELICULAS, PELICULASOTRAOPCION or ANIME.
        vermasSerie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent p = new Intent(getActivity(), ActivityCuandoBuscaAlgo.class);
                p.putExtra("tipo", "SERIES");
                startActivity(p);

            }
        });

        vermasPelicula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent p = new Intent(getActivity(), ActivityCuandoBuscaAlgo.class);
                p.putExtra("tipo", "PELICULAS");
                startActivity(p);

            }
        });
        vermasPelicula2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent p = new Intent(getActivity(), ActivityCuandoBuscaAlgo.class);
                p.putExtra("tipo", "PELICULASOTRAOPCION");
                startActivity(p);

            }
        });


        vermasAnime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent p = new Intent(getActivity(), ActivityCuandoBuscaAlgo.class);
                p.putExtra("tipo", "ANIME");
                startActivity(p);

            }
        });


        // Reads the whole ADMINISTRADORES collection but uses only the document with id
        // "zonahack". Its FECHADEORDENARPORFECHA value becomes fecha, starts the first date page
        // and is shown in the label. Without that document, fecha stays empty and nothing calls
        // loadNextItemsFecha.
        db.collection("ADMINISTRADORES")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {

                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                            if(documentSnapshot.getId().equals("zonahack")){
                                fecha = documentSnapshot.getData().get("FECHADEORDENARPORFECHA").toString();
                                loadNextItemsFecha(fecha);
                                textobasedato.setText("Hoy te recomendamos Peliculas del: "+fecha);
                            }

                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    public void onFailure(Exception e) {
                        Log.w("SEGFUNO", "Error fetching data", e);
                    }
                });
        return root;
    }

    /**
     * Removes the pending slider step so it stops driving this view's pager. Also detaches the
     * coin listener, which would otherwise keep delivering snapshots to the old label.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sliderHandler.removeCallbacks(sliderRunnable);
        if (usuariosRegistration != null) usuariosRegistration.remove();
    }

    /**
     * Cursor for the newest-movies grid. consultarPeliculas leaves it at the FECHA of the last
     * document on its page, and cargarDatos moves it to the last document of each batch. In a
     * query ordered by FECHA descending, startAfter with this value resumes at older entries.
     */
    private Timestamp ultimaFechaCargada = null;
    /**
     * Guards only cargarDatos. It is set just before that method's request and cleared when the
     * request completes, whether or not it succeeded.
     */
    private boolean isLoadingData = false;

    /**
     * Fetches the next 35 PELICULAS after ultimaFechaCargada, newest first, and appends names, ids
     * and images to the grid's existing AdapterViewPeliculas. With no cursor yet it reads the
     * first 35, the same page consultarPeliculas shows. A failed or empty result changes nothing
     * except the guard.
     */
    public void cargarDatos() {
        if (isLoadingData) {
            // Si ya se están cargando datos, salir para evitar cargar más datos simultáneamente
            return;
        }

        // Obtén una referencia a la colección de Firestore
        CollectionReference peliculasRef = db.collection("PELICULAS");

        // Inicia la consulta limitada a los primeros 35 documentos
        Query query = peliculasRef
                .orderBy("FECHA", Query.Direction.DESCENDING)
                .limit(35);

        // Verifica si hay una última fecha cargada para usar como punto de partida
        if (ultimaFechaCargada != null) {
            // Utiliza la última fecha cargada como punto de partida para la consulta
            query = query.startAfter(ultimaFechaCargada);
        }

        // Set before the request goes out, so the repeated onScroll calls that follow return
        // early.
        isLoadingData = true;

        // Realiza la consulta
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // Cleared before the result is checked, so a failed request does not block later
                // scrolls.
                isLoadingData = false;
                if (task.isSuccessful()) {
                    int resultSize = task.getResult().size();
                    if (resultSize > 0) {
                        String[] nombres = new String[resultSize];
                        String[] imagenes = new String[resultSize];
                        String[] ids = new String[resultSize];
                        String[] nuevos = new String[resultSize];

                        int index = 0;
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            nombres[index] = document.getData().get("NOMBRE").toString();
                            imagenes[index] = document.getData().get("IMG").toString();
                            ids[index] = document.getId();
                            index++;
                        }

                        // Appends to the adapter already on the grid. If there is none, the page
                        // is not shown, but the count and cursor below still move on.
                        AdapterViewPeliculas adapter = (AdapterViewPeliculas) gridview.getAdapter();
                        if (adapter != null) {
                            // Agrega más elementos al adaptador
                            adapter.addItems(nombres, ids, imagenes, nuevos);

                            // Notifica al adaptador que los datos han cambiado
                            adapter.notifyDataSetChanged();
                        }

                        // Después de obtener los nuevos datos, actualiza el contador total
                        totalLoadedItemCount += resultSize;

                        // Actualiza la última fecha cargada con el último documento de este lote
                        ultimaFechaCargada = task.getResult().getDocuments().get(resultSize - 1).getTimestamp("FECHA");
                    }
                }
            }
        });
    }

    /**
     * Reloads the first 35 PELICULAS by FECHA, newest first, and puts a new AdapterViewPeliculas
     * on gridview, replacing whatever a search left there. While building it, the loop flags each
     * title as new or not, sets ultimonombre and leaves ultimaFechaCargada at the last document.
     */
    public void consultarPeliculas() {
        db.collection("PELICULAS")
                .orderBy("FECHA", Query.Direction.DESCENDING)
                .limit(35)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {


                            itemIndex=0;
                            // Counts the documents only for the log line after the loop.
                            int CONTADORFECHA = 0;
                            String[] nombres=new String[task.getResult().size()];
                            String[] imagenes=new String[task.getResult().size()];
                            String[] ids=new String[task.getResult().size()];
                            String[] nuevos=new String[task.getResult().size()];
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                CONTADORFECHA++;
                                nombres[itemIndex]=document.getData().get("NOMBRE").toString();
                                imagenes[itemIndex]=document.getData().get("IMG").toString();
                                ids[itemIndex]=document.getId();

                                Date fechaActual =  new Date();
                                long tiempoHoy = fechaActual.getTime();

                                // ultimonombre is overwritten while itemIndex is below size - 3,
                                // so it ends as the name at index size - 4. With 35 results that
                                // is the 32nd document (index 31); with 3 or fewer it is not set.
                                if (itemIndex < task.getResult().size()-3) {
                                    ultimonombre = document.getData().get("NOMBRE").toString();

                                }

                                Timestamp fecha = document.getTimestamp("FECHA");
                                ultimaFechaCargada = fecha; // cargarDatos continues after this page

                                // Convierte el Timestamp en formato Date
                                Date miFecha = fecha.toDate();
                                long tiempoF = miFecha.getTime();

                                // Gives whole days since FECHA. The long difference divided by
                                // 86,400,000 ms is truncated, so 36 hours gives 1 and 50 hours
                                // gives 2, leaving Math.floor nothing to round. A FECHA in the
                                // future gives 0 or less.
                                double dias = Math.floor((tiempoHoy - tiempoF)/(1000*60*60*24));
                                // "N" marks a title less than 2 whole days old (0 or 1 day), and
                                // "S" marks any older one.
                                if (dias <2) {
                                    nuevos[itemIndex]="N";
                                } else {
                                    nuevos[itemIndex]="S";
                                }

                                itemIndex++;
                            }
                            Log.e("cxvaszd",CONTADORFECHA+"");


                            // A new adapter over the four parallel arrays, where index i in every
                            // array describes the same document.
                            AdapterViewPeliculas peliAdapter = new AdapterViewPeliculas(root.getContext(), nombres, ids,imagenes,nuevos,getActivity(),"");
                            gridview.setAdapter(peliAdapter);
                        }
                    }
                });
    }

    /**
     * Looks up to 20 PELICULAS whose NOMBRES array holds an element equal to the trimmed search
     * text, and shows them in gridviewserie with the same new-or-not flag as consultarPeliculas.
     * array-contains compares whole elements, so "bat" matches only an element that is exactly
     * "bat".
     */
    public void buscarPelicula() {

        // The try catches errors thrown before the query starts, such as requireActivity failing
        // when the fragment is not attached, and reports them in a toast. It does not catch errors
        // inside the callback.
        try{
            SharedPreferences prefs = requireActivity().getSharedPreferences("buscarpeli", Context.MODE_PRIVATE);
            String buscarpeli = prefs.getString("buscarpeli", "");
            String texto=edtbuscar.getText().toString().trim();



            db.collection("PELICULAS")
                    .whereArrayContains("NOMBRES", texto)
                    .limit(20)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {


                                itemIndex=0;
                                String[] nombres=new String[task.getResult().size()];
                                String[] imagenes=new String[task.getResult().size()];
                                String[] ids=new String[task.getResult().size()];
                                String[] nuevos=new String[task.getResult().size()];
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombres[itemIndex]=document.getData().get("NOMBRE").toString();
                                    imagenes[itemIndex]=document.getData().get("IMG").toString();
                                    ids[itemIndex]=document.getId();

                                    Date fechaActual =  new Date();
                                    long tiempoHoy = fechaActual.getTime();

                                    Timestamp fecha = document.getTimestamp("FECHA");

                                    // Convierte el Timestamp en formato Date
                                    Date miFecha = fecha.toDate();
                                    long tiempoF = miFecha.getTime();

                                    double dias = Math.floor((tiempoHoy - tiempoF)/(1000*60*60*24));
                                    if (dias <2) {
                                        nuevos[itemIndex]="N";
                                    } else {
                                        nuevos[itemIndex]="S";
                                    }

                                    itemIndex++;
                                }

                                AdapterViewPeliculas peliAdapter = new AdapterViewPeliculas(root.getContext(), nombres, ids,imagenes,nuevos,getActivity(),"");
                                gridviewserie.setAdapter(peliAdapter);



                            } else {
                                Log.w("SEGFUNO", "Error getting documents.", task.getException());
                            }
                        }
                    });
        }catch (Exception e){
            Toast.makeText(root.getContext(), "¡Error al consultar !"+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the same search on SERIES and shows the results in gridview through an
     * AdapterViewSerie. Each series gets two flags under the 2-day rule: fecha from FECHA and
     * fechactua from FECHAM.
     */
    public void BuscarSerie() {

        try{
            SharedPreferences prefs = requireActivity().getSharedPreferences("buscarpeli", Context.MODE_PRIVATE);
            String buscarpeli = prefs.getString("buscarpeli", "");




            String texto=edtbuscar.getText().toString().trim();



            db.collection("SERIES")
                    .whereArrayContains("NOMBRES", texto)
                    .limit(20)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {


                                itemIndex=0;
                                String[] nombres=new String[task.getResult().size()];
                                String[] imagenes=new String[task.getResult().size()];
                                String[] ids=new String[task.getResult().size()];
                                String[] fecha=new String[task.getResult().size()];
                                String[] fechactua=new String[task.getResult().size()];
                                String[] fechenuevoscap=new String[task.getResult().size()];
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombres[itemIndex]=document.getData().get("NOMBRE").toString();
                                    imagenes[itemIndex]=document.getData().get("IMG").toString();
                                    ids[itemIndex]=document.getId();


                                    Date fechaActual =  new Date();
                                    long tiempoHoy = fechaActual.getTime();

                                    Timestamp fechaS = document.getTimestamp("FECHA");

                                    // Convierte el Timestamp en formato Date
                                    Date miFecha = fechaS.toDate();
                                    long tiempoF = miFecha.getTime();

                                    double dias = Math.floor((tiempoHoy - tiempoF)/(1000*60*60*24));
                                    if (dias <2) {
                                        fecha[itemIndex]="N";
                                    } else {
                                        fecha[itemIndex]="S";

                                    }
                                    // FECHAM is optional; a series without it counts as not
                                    // recently updated and gets "S".
                                    if ( document.getTimestamp("FECHAM")!=null) {
                                        Date miFecha2 = document.getTimestamp("FECHAM").toDate();
                                        long tiempoF2 = miFecha2.getTime();
                                        double dias2 = Math.floor((tiempoHoy - tiempoF2)/(1000*60*60*24));
                                        if (dias2 <2) {
                                            fechactua[itemIndex]="N";
                                        } else {
                                            fechactua[itemIndex]="S";

                                        }
                                    }else {
                                        fechactua[itemIndex] = "S";

                                    }

                                    itemIndex++;
                                }

                                // Index i of every array passed here belongs to the same series.
                                AdapterViewSerie serieAdapter = new AdapterViewSerie(root.getContext(), nombres, ids,imagenes,fecha,fechenuevoscap,fechactua,getActivity(),"");

                                gridview.setAdapter(serieAdapter);


                            } else {
                                Log.w("SEGFUNO", "Error getting documents.", task.getException());
                            }
                        }
                    });
        }catch (Exception e){
            Toast.makeText(root.getContext(), "¡Error al consultar !"+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Series row; its adapter is adaptadorseries and its cursor is lastVisible.
     */
    RecyclerView reciclerR;

    /**
     * Created in each onCreateView and grown by the three loaders' addAll calls; a loader callback
     * needs its adapter to be set before it runs.
     */
    private adaptador2nuevojulioPeliculas adaptadorseries ;

    private adaptador2nuevojulioPeliculasPeliculas adaptadorpelis ;

    private adaptador2nuevojulioPeliculasPeliculasF adaptadorpelisfecha ;

    /**
     * Each flag lets its loader show the progress dialog only when that row's previous load has
     * finished. The flag goes false when a dialog is shown. progressSERIES and progressFECHA return
     * to true on any completed request; progressPELIS returns to true with a non-empty page or a
     * failure.
     */
    Boolean progressSERIES=true;
    Boolean progressPELIS=true;

    Boolean progressFECHA=true;
    /**
     * Read once when the fragment instance is built, so onCreateView, Favoritos and usuarios never
     * see a later sign-in or sign-out.
     */
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    /**
     * Takes the 15 PELICULAS with the newest FECHANUEVO, maps each to a 1×9 entry (name, IMG, id,
     * URL) and sets a new AdaptadorPeliculaInicio on reciclerA in query order. A failed request
     * leaves the row as it was.
     */
    public void consultarNuevas() {
        ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage("Cargando Pelis...");
        progressDialog.setCancelable(false);

        db.collection("PELICULAS")
                .orderBy("FECHANUEVO", Query.Direction.DESCENDING)
                .limit(15)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            listaDatos = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                datos = new String[1][9];
                                datos[0][0] = document.getString("NOMBRE");
                                datos[0][1] = document.getString("IMG");
                                datos[0][2] = document.getId();
                                datos[0][3] = document.getString("URL");
                                listaDatos.add(datos);
                          }

                            AdaptadorPeliculaInicio adaptador = new AdaptadorPeliculaInicio(listaDatos, getContext(),getActivity());
                            reciclerA.setAdapter(adaptador);
                        }
                    }
                });

    }

    /**
     * Moves the slider one page forward; the onPageSelected that follows posts the next run.
     */
    private Runnable sliderRunnable=new Runnable() {
        @Override
        public void run() {
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
        }
    };



    /**
     * Starts three queries at once, for the newest 10 PELICULAS, 7 SERIES and 3 ANIME by
     * FECHANUEVO, and builds the slider only when all three succeed. The newest movie stays on the
     * first page with the rest shuffled behind it, and that movie's IMAGEN, blurred, becomes the
     * background. If any query fails, the failure listener below does nothing and the slider keeps
     * its previous adapter.
     */
    public void consultarEstrenosSlider() {

        Task<QuerySnapshot> seriesTask =  db.collection("SERIES")
                .orderBy("FECHANUEVO", Query.Direction.DESCENDING).limit(7)
                .get();
        Task<QuerySnapshot> peliculasTask =  db.collection("PELICULAS")
                .orderBy("FECHANUEVO", Query.Direction.DESCENDING).limit(10)
                .get();

        Task<QuerySnapshot> animeTask =  db.collection("ANIME")
                .orderBy("FECHANUEVO", Query.Direction.DESCENDING).limit(3)
                .get();
        // A one-element array, so the anonymous listener can change the value while the captured
        // reference stays effectively final.
        String[] img1 = {""};
        // whenAllSuccess returns the results in argument order (PELICULAS, SERIES, ANIME) and
        // fails if any one task fails.
        Task t = Tasks.whenAllSuccess(peliculasTask,seriesTask,animeTask);
        Log.e("asdasdas", "1");

        t.addOnSuccessListener(new OnSuccessListener<List<QuerySnapshot>>() {
            public void onSuccess(List<QuerySnapshot> queryDocumentSnapshots) {
                sliderItems.clear();
                ItemsUltimoSubido.clear();
                Integer contador_index =0;
                for (QuerySnapshot snapshot : queryDocumentSnapshots) {
                    for (QueryDocumentSnapshot document : snapshot) {
                        contador_index ++;
                        // The label comes from the running count across all three results: counts
                        // 1 to 10 get PELICULA, 11 to 17 get SERIE, and the rest get ANIME.
                        if (contador_index <=10) {

                            sliderItems.add(new SliderItems( document.getString("IMAGEN"), document.getId(), "PELICULA"));
                            if (contador_index ==1) {
                                img1[0]= document.getString("IMAGEN");
                            }
                        } else if (contador_index <=17) {
                            sliderItems.add(new SliderItems( document.getString("IMAGEN"), document.getId(), "SERIE"));
                        } else {
                            sliderItems.add(new SliderItems( document.getString("IMAGEN"), document.getId(), "ANIME"));
                        }
                    }
                    // This sits inside the outer loop, so the background load starts once per
                    // result, three times, each time with img1[0], which is set only at count 1.
                    LinearLayout fondotransparentetotal = root.findViewById(R.id.fondonuevoimg);

                    try {
                        // BlurTransformation(25, 3) blurs with radius 25 after downsampling by 3,
                        // and the result becomes the layout's background. The try keeps an
                        // exception raised while starting the load from ending the callback.
                        Glide.with(getContext())
                                .load(img1[0])
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        fondotransparentetotal.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    } catch (Exception e) {

                    }
                }
                // The first item, the newest movie, moves to the front of ItemsUltimoSubido before
                // the rest are shuffled, so it always opens the slider.
                SliderItems item = sliderItems.get(0);
                ItemsUltimoSubido.add(item);
                sliderItems.remove(item);
                Collections.shuffle(sliderItems);
                ItemsUltimoSubido.addAll(sliderItems);



                // Each successful run sets a new adapter, which also receives the pager itself.
                viewPager2.setAdapter(new SliderAdapter(ItemsUltimoSubido, viewPager2,getContext(),getActivity()));

            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    public void onFailure(Exception e) {

                    }
                });


    }

    /**
     * Loads the 10 newest ANIME by FECHA into a new AdaptadorAnimeInicio on reciclerAnime,
     * shuffled, so the row order changes on each load.
     */
    public void consultarNuevosAnime() {

        db.collection("ANIME")
                .orderBy("FECHA", Query.Direction.DESCENDING)
                .limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            ListaDatosanime = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                datos = new String[1][9];
                                datos[0][0] = document.getString("NOMBRE");
                                datos[0][1] = document.getString("IMG");
                                datos[0][3] = document.getString("URL");
                                datos[0][2] = document.getId();
                                ListaDatosanime.add(datos);

                            }
                            Collections.shuffle(ListaDatosanime);
                            AdaptadorAnimeInicio adaptador = new AdaptadorAnimeInicio(ListaDatosanime, getContext(),getActivity());
                            reciclerAnime.setAdapter(adaptador);
                        }
                    }
                });

    }

    /**
     * Loads the 10 PELICULAS with the newest FECHANUEVO, shuffled, into a new
     * AdaptadorPeliculaInicio2 on reciclerEstrenos; that adapter takes the place of adaptadorpelis
     * on the row.
     */
    public void consultarestrenos() {

        CollectionReference peliculasRef = db.collection("PELICULAS");
        peliculasRef.orderBy("FECHANUEVO", Query.Direction.DESCENDING).limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            listaesteno = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                datos = new String[1][9];
                                datos[0][0] = document.getString("NOMBRE");
                                datos[0][1] = document.getString("IMG");
                                datos[0][3] = document.getString("URL");

                                datos[0][2] = document.getId();
                                listaesteno.add(datos);

                            }
                            Collections.shuffle(listaesteno);
                            AdaptadorPeliculaInicio2 adaptador = new AdaptadorPeliculaInicio2(listaesteno, getContext(),getActivity());
                            reciclerEstrenos.setAdapter(adaptador);
                        }
                    }
                });

    }

    /**
     * Picks up to 10 PELICULAS whose POPULAR field is the string "S", with no ordering, shuffles
     * them and shows them on reciclerPOPULAR. Unlike the other rows, it reads the image from
     * IMAGEN and keeps its list local instead of in a field.
     */
    public void consultarPOPULAR() {

        CollectionReference peliculasRef = db.collection("PELICULAS");
        peliculasRef.whereEqualTo("POPULAR", "S")
                .limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            ArrayList<String[][]> listaTenPOPULAR = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                String[][] data = new String[1][9];
                                data[0][0] = document.getString("NOMBRE");
                                data[0][1] = document.getString("IMAGEN");
                                data[0][3] = document.getString("URL");
                                data[0][2] = document.getId();
                                listaTenPOPULAR.add(data);

                            }
                            Collections.shuffle(listaTenPOPULAR);
                            AdaptadorPeliculaInicio2 adaptador = new AdaptadorPeliculaInicio2(listaTenPOPULAR, getContext(),getActivity());
                            reciclerPOPULAR.setAdapter(adaptador);
                        }
                    }
                });

    }


    /**
     * Shows up to 10 PELICULAS whose FECHAR equals the given string exactly, as a new
     * AdaptadorPeliculaInicio2 on reciclerFecha. That takes the place of adaptadorpelisfecha, the
     * adapter loadNextItemsFecha appends to.
     */
    public void consultarfechaconvariable(String FECHA) {

        CollectionReference peliculasRef = db.collection("PELICULAS");
        peliculasRef.whereEqualTo("FECHAR", FECHA).limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            listafecha = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                datos = new String[1][9];
                                datos[0][0] = document.getString("NOMBRE");
                                datos[0][1] = document.getString("IMG");
                                datos[0][3] = document.getString("URL");
                                datos[0][2] = document.getId();
                                listafecha.add(datos);
                            }
                            Log.e("cxvaszd", listafecha.toString());
                            AdaptadorPeliculaInicio2 adaptador = new AdaptadorPeliculaInicio2(listafecha, getContext(), getActivity());
                            reciclerFecha.setAdapter(adaptador);
                        }
                    }
                });

    }

    /**
     * Shows the user's 12 most recent RECIENTES entries, as the players write them. TIPO must be
     * "PELICULA", "SERIE" or "ANIME" to pick a collection, and "ID" names the document; other TIPO
     * values are skipped. Each found document is appended and the adapter rebuilt, so the row grows in
     * the order the lookups return, not by FECHA. Entries whose document no longer exists are left
     * out.
     */
    public void Favoritos() {

        // getUid is called on the user captured at construction; onCreateView calls this method
        // only when that user is non-null.
        String usuario= currentUser.getUid();

        CollectionReference userRef = db.collection("USUARIOS");
        userRef.document(usuario).collection("RECIENTES").orderBy("FECHA", Query.Direction.DESCENDING).limit(12)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            ListaFav = new ArrayList<>();
                            // Each RECIENTES entry starts its own document lookup and the loop
                            // does not wait for it, so all lookups run together and ListaFav fills
                            // as they return.
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                if (document.getString("TIPO").equals("PELICULA")){
                                    db.collection("PELICULAS").document(document.getString("ID")).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                            if (task.isSuccessful()) {
                                                DocumentSnapshot document1= task.getResult();
                                                if (document1.exists()) {
                                                     datos = new String[1][9];
                                                    datos[0][0] = document1.getString("NOMBRE");
                                                    datos[0][1] = document1.getString("IMAGEN");
                                                    datos[0][3] = document1.getString("URL");
                                                    // Slot 4 carries the kind in the adapter's terms so
                                                    // it can tell the kinds apart. Movies and anime take
                                                    // their image from IMAGEN, series from IMG.
                                                    datos[0][4] = "peliculas";

                                                    datos[0][2] = document1.getId();
                                                    ListaFav.add(datos);
                                                    // With 12 found entries the row gets 12 successive
                                                    // adapters over the same growing ListaFav, and the
                                                    // last one shows all 12.
                                                    AdaptadorFavoritos adaptador = new AdaptadorFavoritos(ListaFav, getContext(),getActivity());
                                                    reciclerfav.setAdapter(adaptador);
                                                }
                                            }
                                        }
                                    });
                                }
                                if (document.getString("TIPO").equals("SERIE")){
                                    db.collection("SERIES").document(document.getString("ID")).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                            if (task.isSuccessful()) {
                                                DocumentSnapshot document1= task.getResult();
                                                if (document1.exists()) {
                                                    datos = new String[1][9];
                                                    datos[0][0] = document1.getString("NOMBRE");
                                                    datos[0][1] = document1.getString("IMG");
                                                    datos[0][2] = document1.getId();
                                                    datos[0][3] = document1.getString("URL");
                                                    datos[0][4] = "series";

                                                    ListaFav.add(datos);
                                                    AdaptadorFavoritos adaptador = new AdaptadorFavoritos(ListaFav, getContext(),getActivity());
                                                    reciclerfav.setAdapter(adaptador);
                                                }
                                            }
                                        }
                                    });
                                }

                                if (document.getString("TIPO").equals("ANIME")){
                                    db.collection("ANIME").document(document.getString("ID")).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                            if (task.isSuccessful()) {
                                                DocumentSnapshot document1= task.getResult();
                                                if (document1.exists()) {
                                                    datos = new String[1][9];
                                                    datos[0][0] = document1.getString("NOMBRE");
                                                    datos[0][1] = document1.getString("IMAGEN");
                                                    datos[0][3] = document1.getString("URL");
                                                    datos[0][4] = "anime";

                                                    datos[0][2] = document1.getId();
                                                    ListaFav.add(datos);
                                                    AdaptadorFavoritos adaptador = new AdaptadorFavoritos(ListaFav, getContext(),getActivity());
                                                    reciclerfav.setAdapter(adaptador);
                                                }
                                            }
                                        }
                                    });
                                }

                            }

                        }
                    }
                });

    }


    /** The coin label's listener, removed at onDestroyView. */
    private ListenerRegistration usuariosRegistration;

    /**
     * Keeps a live listener on the signed-in user's USUARIOS document and writes COINS to the coin
     * label on every change. Errors and a missing document leave the label as it is. A null COINS
     * shows "0" without the suffix, while a value of 120 shows "120 Puntos".
     */
    private void usuarios() {
        final DocumentReference reference = db.collection("USUARIOS").document(currentUser.getUid());
        usuariosRegistration = reference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                if (e != null) return;

                if (snapshot != null && snapshot.exists()) {
                    if (snapshot.get("COINS") == null) {
                        CoinUsuario.setText("0");
                    } else {

                        CoinUsuario.setText(snapshot.get("COINS").toString()+" Puntos");
                    }
                }
            }
        });
    }

    /**
     * Next page of SERIES by FECHA, newest first, into adaptadorseries on reciclerR. Firestore does not
     * care whether limit or orderBy is called first.
     */
    private void loadNextItems() {
        // Every call builds a new dialog, but only a call that finds progressSERIES true shows it.
        // The callbacks dismiss the dialog built by their own call.
        ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage("Cargando Series...");
        progressDialog.setCancelable(false);
        // The blocking dialog is shown only when no earlier call's dialog is still pending. It is
        // dismissed when the request completes.
        if (progressSERIES) {
            progressSERIES = false;
            progressDialog.show();
        }

        // Set before the request, so none of the three scroll listeners starts another page while
        // this one is pending.
        isLoading = true;

        Query query = db.collection("SERIES").limit(itemsPerPage).orderBy("FECHA", Query.Direction.DESCENDING);

        // Si ya hemos cargado una página anterior, comienza después del último elemento
        if (lastVisible != null) {
            // Resumes after the last snapshot of the previous page, using this same query's FECHA
            // ordering.
            query = query.startAfter(lastVisible);
        }

        query.get().addOnSuccessListener(queryDocumentSnapshots -> {
            progressDialog.dismiss();
            progressSERIES = true;
            if (!queryDocumentSnapshots.isEmpty()) {
                Log.e("asdakvnsdg","4");
                // The cursor is taken before PARAMETROS is filtered out, so it may be that
                // document.
                lastVisible = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);  // Actualiza el último documento para la próxima página
                MenuObj menuObj ;
                ArrayList<MenuObj> listaObjetos = new ArrayList<>();

                for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                    // PARAMETROS is skipped for display but still counts in size(), so a full page
                    // of 15 that contains it adds 14 items and is not treated as the last page.
                    if (document.getId().equals("PARAMETROS")) {
                        // El documento de parámetros no se muestra
                        continue;
                    }
                    menuObj = new MenuObj();
                    // The toString calls on NOMBRE, DETALLE and IMG need each field present on
                    // every document that is shown.
                    menuObj.setNombre(document.getData().get("NOMBRE").toString());
                    menuObj.setDetalle(document.getData().get("DETALLE").toString());
                    menuObj.setImagen(document.getData().get("IMG").toString());
                    menuObj.setId(document.getId());
                    Log.e("asdakvnsdg", (String) document.getData().get("NOMBRE"));
                    boolean esNuevo;


                    if (document.getTimestamp("FECHA") != null) {
                        Date fechaActual =  new Date();
                        long tiempoHoy = fechaActual.getTime();

                        Timestamp fecha = document.getTimestamp("FECHA");

                        // Convierte el Timestamp en formato Date
                        Date miFecha = fecha.toDate();
                        long tiempoF = miFecha.getTime();

                        double dias = Math.floor((tiempoHoy - tiempoF)/(1000*60*60*24));
                        if (dias <2) {

                            esNuevo = true;
                        } else {

                            esNuevo = false;

                        }
                    }
                    listaObjetos.add(menuObj);
                }

                // Llamada al método addAll para añadir todos los elementos de la nueva página
                adaptadorseries.addAll(listaObjetos);

                // Comprueba si se cargó la última página
                isLoading = false;
                // A short page means there is no more data. A final page of exactly itemsPerPage
                // items needs one more request, which comes back empty, before the end is known.
                if (queryDocumentSnapshots.size() < itemsPerPage) {
                    isLastPage = true;
                }
            }   else {
                isLastPage = true;
                isLoading = false;
            }
        })

                .addOnFailureListener(e -> {
                    progressDialog.dismiss();
                    progressSERIES = true;
                    // A failure clears isLoading but keeps isLastPage false and lastVisible
                    // unchanged, so the next scroll to the end asks for the same page again.
                    isLoading = false;
                });
    }
    /**
     * Next page of PELICULAS by FECHA, newest first, into reciclerEstrenos. As in loadNextItems,
     * the dialog is dismissed on any response, empty or not, and on a failure.
     */
    private void loadNextItemsEstrenos() {
        // Set first, so the shared flag blocks the other rows' listeners for as long as this
        // request runs.
        isLoading = true;
        ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage("Cargando Pelis...");
        progressDialog.setCancelable(false);
        if (progressPELIS) {
            progressPELIS = false;
            progressDialog.show();

        }
        // Ordered by FECHA newest first, the same order lastVisibleE came from, which startAfter
        // relies on.
        Query query = db.collection("PELICULAS").orderBy("FECHA", Query.Direction.DESCENDING).limit(itemsPerPageE);

        if (lastVisibleE != null) {
            query = query.startAfter(lastVisibleE);
        }

        query.get().addOnSuccessListener(queryDocumentSnapshots -> {
            progressDialog.dismiss();
            if (!queryDocumentSnapshots.isEmpty()) {
                progressPELIS = true;
                lastVisibleE = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);  // Actualiza el último documento para la próxima página
                MenuObj menuObj ;
                ArrayList<MenuObj> listaObjetos = new ArrayList<>();
                for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                    if (document.getId().equals("PARAMETROS")) {
                        // El documento de parámetros no se muestra
                        continue;
                    }
                    menuObj = new MenuObj();
                    menuObj.setNombre(document.getData().get("NOMBRE").toString());
                    menuObj.setDetalle(document.getData().get("DETALLE").toString());
                    menuObj.setImagen(document.getData().get("IMG").toString());
                    menuObj.setId(document.getId());
                    listaObjetos.add(menuObj);
                }

                // Llamada al método addAll para añadir todos los elementos de la nueva página
                adaptadorpelis.addAll(listaObjetos);

                // Comprueba si se cargó la última página
                isLoading = false;
                // A page of 9 with itemsPerPageE at 15 ends paging for this row; a page of 15 does
                // not.
                if (queryDocumentSnapshots.size() < itemsPerPageE) {
                    isLastPageE = true;
                }
            }else {
                isLastPageE = true;
                isLoading = false;
            }
        })
                .addOnFailureListener(e -> {
                    progressDialog.dismiss();
                    progressPELIS = true;
                    // As with series, a failure keeps the cursor and end flag, so a later scroll
                    // retries the same page.
                    isLoading = false;
                });
    }

    /**
     * Loads up to itemsPerPageF movies whose FECHAR equals the given string exactly, into
     * reciclerFecha. The dialog is dismissed on any completed request, whether it succeeded or
     * failed.
     */
    private void loadNextItemsFecha(String fecha) {
        // Called once from the ADMINISTRADORES callback, and afterwards by the reciclerFecha
        // scroll listener.
        isLoading = true;
        ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage("Cargando Pelis...");
        progressDialog.setCancelable(false);
        if (progressFECHA) {
            progressFECHA = false;
            progressDialog.show();

        }

        // With no orderBy, Firestore returns the matches ordered by document ID, so
        // startAfter(lastVisibleF) resumes after the last ID of the previous page. The parameter
        // fecha hides the field of the same name.
        Query query = db.collection("PELICULAS").limit(itemsPerPageF).whereEqualTo("FECHAR", fecha);
        if (lastVisibleF != null) {
            query = query.startAfter(lastVisibleF);
        }
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    progressDialog.dismiss();
                    progressFECHA = true;
                    QuerySnapshot result = task.getResult();
                    // A null or empty result both end paging for this date.
                    if (result != null && !result.isEmpty()) {
                        lastVisibleF = result.getDocuments().get(result.size() - 1);  // Actualiza el último documento para la próxima página
                        MenuObj menuObj ;
                        ArrayList<MenuObj> listaObjetos = new ArrayList<>();

                        for (QueryDocumentSnapshot document : result) {
                            if (document.getId().equals("PARAMETROS")) {
                                // El documento de parámetros no se muestra
                                continue;
                            }
                            menuObj = new MenuObj();
                            menuObj.setNombre(document.getData().get("NOMBRE").toString());
                            menuObj.setDetalle(document.getData().get("DETALLE").toString());
                            menuObj.setImagen(document.getData().get("IMG").toString());
                            menuObj.setId(document.getId());
                            Log.e("asdakvnsdg", (String) document.getData().get("NOMBRE"));
                            boolean esNuevo;


                            if (document.getTimestamp("FECHA") != null) {
                                Date fechaActual =  new Date();
                                long tiempoHoy = fechaActual.getTime();

                                // This fecha is a Timestamp local to the callback, separate from
                                // both the method's String parameter and the field.
                                Timestamp fecha = document.getTimestamp("FECHA");

                                // Convierte el Timestamp en formato Date
                                Date miFecha = fecha.toDate();
                                long tiempoF = miFecha.getTime();

                                double dias = Math.floor((tiempoHoy - tiempoF)/(1000*60*60*24));
                                if (dias <2) {

                                    esNuevo = true;
                                } else {

                                    esNuevo = false;

                                }
                            }
                            listaObjetos.add(menuObj);
                        }
                        // Llamada al método addAll para añadir todos los elementos de la nueva página
                        adaptadorpelisfecha.addAll(listaObjetos);

                        // Comprueba si se cargó la última página
                        isLoading = false;
                        // Same short-page rule as the other rows: fewer than itemsPerPageF results
                        // ends date paging.
                        if (result.size() < itemsPerPageF) {
                            isLastPageF = true;
                        }
                    }   else {
                        isLastPageF = true;
                        isLoading = false;
                    }
                    // Procesar la respuesta de la consulta
                } else {
                    // Manejar el error de la consulta
                    progressDialog.dismiss();
                    progressFECHA = true;
                    // On failure, lastVisibleF and isLastPageF are kept, so a later scroll asks
                    // for the same page again.
                    isLoading = false;
                }
            }
        });
    }

    // Envoltorio mutable para un Timestamp
    class FechaMutable {
        /**
         * The class is not static, so each instance also holds a reference to the enclosing
         * fragment.
         */
        public Timestamp value;

        public FechaMutable(Timestamp value) {
            this.value = value;
        }
    }

}
