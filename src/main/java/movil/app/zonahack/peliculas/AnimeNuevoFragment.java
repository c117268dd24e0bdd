/*
 * Builds an anime home screen from the ANIME collection in Cloud Firestore. It shows an
 * auto-advancing slider of the ten newest titles, four horizontal rows of titles, and a grid of
 * active titles that pages forward on scroll and switches to search results while the search box
 * holds text. onCreateView wires the views and starts every query at once, and each callback fills
 * its own widget, so the sections appear in whatever order their responses arrive. Three paths
 * share the grid (the live listener in consultarPeliculas, paging in buscar2 and the search in
 * BuscarSerie), and they coordinate through registroGrid, ultimonombre and cargando. onDestroyView
 * removes the two snapshot listeners so their callbacks stop replacing adapters on views that no
 * longer exist.
 */
package movil.app.zonahack.peliculas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdaptadorAnimeInicio;
import movil.app.zonahack.adaptadores.AdapterViewSerie;
import movil.app.zonahack.adaptadores.AdapterViewSerieAnime;
import movil.app.zonahack.zpendientes.SliderAdapterParaAnime2023;
import movil.app.zonahack.zpendientes.SliderItems;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AnimeNuevoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AnimeNuevoFragment extends Fragment {
    /**
     * The inflated layout; callbacks use its context to build grid adapters once the view exists.
     */
    private View root;
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button btnbuscar;
    ArrayList<String> listaCategoria;
    RecyclerView reciclerR,reciclerA,reciclerP,reciclerDr;
    /**
     * Each element is a String[1][9] row: [0][0] name, [0][1] image, [0][2] document id, [0][3]
     * URL, with the other slots left null.
     */
    ArrayList<String[][]>  listaDatos,listaDatosSerieR,prueba,listaFav,ListaDatosanime,listaesteno;
    /**
     * Scratch row that gets a fresh array for every document, so each list entry is a distinct
     * array even though the field is shared.
     */
    String[][] datos = null;
    Spinner spinner;
    GridView gridview;
 ViewPager2 viewPager2;
    LinearLayout aparecebuscador;

    private EditText edtbuscar;
    /**
     * Running count of documents appended by buscar2 pages only; the first page from
     * consultarPeliculas is not counted.
     */
    private int totalLoadedItemCount = 0;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Write position into the parallel arrays during a snapshot loop. Every callback resets it to
     * zero before filling, and Firestore callbacks run one at a time on the main thread, so they
     * don't interleave on it.
     */
    private int indice = 0;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Drives the slider's auto-advance; see sliderRunnable.
     */
    private Handler sliderHandler = new Handler();
    /**
     * Paging cursor: the NOMBRE after which buscar2 and buscar start their next query.
     * consultarPeliculas sets it to the last name of the first page, and each non-empty buscar2
     * page moves it forward.
     */
    private String ultimonombre = "";
    /**
     * Handles of the two snapshot listeners. registroGrid is removed when a search starts and
     * replaced each time consultarPeliculas runs.
     */
    private ListenerRegistration registroGrid, registroSlider;
    /**
     * True while buscar2 waits for its page, so scroll events meanwhile start no second load.
     */
    private boolean cargando = false;
    public AnimeNuevoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AnimeNuevoFragment.
     */
    public static AnimeNuevoFragment newInstance(String param1, String param2) {
        // The arguments go through a Bundle so they survive the system recreating the fragment;
        // onCreate reads them back.
        AnimeNuevoFragment fragment = new AnimeNuevoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the empty constructor instead of
        // newInstance, and the fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_anime_nuevo, container, false);
        btnbuscar=root.findViewById(R.id.btnbuscar);
        aparecebuscador  =root.findViewById(R.id.aparecebuscador);
        gridview = root.findViewById(R.id.gridview);

        edtbuscar=root.findViewById(R.id.edtbuscar2);
        reciclerP=root.findViewById(R.id.reciclerP);
        reciclerR=root.findViewById(R.id.reciclerR);
        reciclerA=root.findViewById(R.id.reciclerA);
        reciclerDr=root.findViewById(R.id.reciclerDr);
        // Each of the four rows scrolls horizontally and gets its own layout manager, since a
        // manager can belong to only one RecyclerView.
        reciclerR .setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerA .setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerP .setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerDr .setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewPager2 = root.findViewById(R.id.viewPagerImageSlider);
        // Views are all looked up above before these queries start, because their results arrive
        // asynchronously and write straight into those views.
        consultarNuevasSeries();
        AnimeRandom();
        consultarEstrenosSlider();
        consultarRecomendado();
        consultarDragon();
        consultarPeliculas();
        // Focus only reveals the search panel; losing focus does not hide it again.
        edtbuscar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    aparecebuscador.setVisibility(View.VISIBLE);
                }
            }
        });



        try {

            // Runs on every edit, so each keystroke sends a new query.
            edtbuscar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Clearing the box, or leaving only spaces, restarts the live default list
                    // that BuscarSerie removed. Any other text runs a search on the trimmed text.
                    if(edtbuscar.getText().toString().trim().isEmpty()){
                        consultarPeliculas();
                    }else{
                        BuscarSerie();
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } catch (Exception er) {


        }
        // Grid paging calls buscar2 at the end of the list. Search results top out at 20 items, so
        // the threshold of 25 keeps scrolling through them from loading pages.
        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The next page loads only when the last visible item is the last loaded
                // one and more than 25 are loaded. For example, 20 + 10 == 30 with 30 loaded
                // triggers a load, while 20 + 10 with 40 loaded does not.
                int ultimo=firstVisibleItem+visibleItemCount;

                // Ultimo contiene el los items desde el primero al ultimo


                if(totalItemCount > 25 && ultimo==totalItemCount) // Si ultimo el igual al total es que has llegado al final de la lista
                {
                    // llegaste al final
                    buscar2();

                }

            }
        });


        // Poniendo imagenes
        viewPager2.setClipToPadding(false);
        // Together with the clip-to-padding call above, this lets neighbouring slider pages show
        // at the edges of the current one.
        viewPager2.setClipChildren(false);
        // Keeps three pages on each side built, so the peeking neighbours are already laid out.
        viewPager2.setOffscreenPageLimit(3);
        // Child 0 of a ViewPager2 is its internal RecyclerView. Turning off its overscroll removes
        // the edge glow at the first and last page.
        viewPager2.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Adds 40 pixels of space between slider pages.
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));

        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Scales height by distance from the centre. Position 0 gives 0.85 + 1 × 0.15 =
                // 1.0, position ±1 gives 0.85 and ±0.5 gives 0.925, so side pages look shorter.
                float r = 1 -  Math.abs(position);
                page.setScaleY(0.85f + r * 0.15f);
            }
        });

        viewPager2.setPageTransformer(compositePageTransformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every page change, whether from a swipe or from sliderRunnable, cancels the
                // pending advance and schedules a new one 4000 ms later. The slider therefore
                // moves on four seconds after the last change, and a swipe restarts the count.
                sliderHandler.removeCallbacks(sliderRunnable);
                sliderHandler.postDelayed(sliderRunnable, 4000);
            }
        });






        return root;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners are attached in onCreateView, so they are removed here. Without this,
        // their callbacks would keep replacing adapters on views that are gone.
        registroGrid.remove();
        registroSlider.remove();
    }
    /**
     * Appends the next page of active titles to the current grid adapter instead of replacing it.
     */
    public void buscar2(){
        // The flag is cleared at the start of the completion callback whether or not the query
        // succeeded, so a failed page can be retried on the next scroll event.
        if (cargando) return;
        cargando = true;

        // Pages through names in order using a cursor: it asks for up to 30 titles with ESTADO "A"
        // whose names sort after ultimonombre, and the last name returned becomes the next cursor.
        // An empty result leaves the cursor unchanged.
        db.collection("ANIME")
                .whereEqualTo("ESTADO","A").whereGreaterThan("NOMBRE",ultimonombre).limit(30)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        cargando = false;
                        if (task.isSuccessful()) {
                            // The four arrays are parallel: index i in each describes the same
                            // document.
                            int cantidadResultados = task.getResult().size();
                            String[] nombres = new String[cantidadResultados];
                            String[] imagenes = new String[cantidadResultados];
                            String[] ides = new String[cantidadResultados];
                            String[] fechas = new String[cantidadResultados];

                            int index = 0;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                nombres[index] = document.getData().get("NOMBRE").toString();
                                imagenes[index] = document.getData().get("IMG").toString();
                                ides[index] = document.getId();

                                index++;
                            }

                            // Obtiene el Adaptador actual
                            AdapterViewSerieAnime adaptador = (AdapterViewSerieAnime)gridview.getAdapter();
                            if (adaptador != null && cantidadResultados > 0) { // an empty page leaves the grid as it is (a refresh would ask again at the end)
                                // Agregar nuevos ítems sin reiniciar
                                adaptador.addItems(nombres, ides, imagenes,fechas);
                                adaptador.notifyDataSetChanged();  // Notificar cambios para que el GridView se actualice
                            }

                            totalLoadedItemCount += cantidadResultados;
                            // The cursor moves only on a non-empty page. If a page ends with a
                            // given name, the next query starts after that name.
                            if(cantidadResultados>0)
                                ultimonombre=nombres[cantidadResultados-1];
                        }
                    }
                });
    }
    /**
     * Live feed for the slider: the ten documents with the latest FECHA.
     */
    public void consultarEstrenosSlider(){

        // The handle is kept so onDestroyView can remove this listener.
        registroSlider = db.collection("ANIME")
                .orderBy("FECHA", Query.Direction.DESCENDING).limit(10)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value,
                                        @Nullable FirebaseFirestoreException e) {

                        // On a listener error the slider keeps its current adapter.
                        if (e != null) {
                            return;
                        }
                        List<SliderItems> sliderItems = new ArrayList<>();

                        for (QueryDocumentSnapshot doc : value) {
                            // Each slide takes the IMAGEN field, the document id and the fixed
                            // collection name "ANIME".
                            sliderItems.add(new SliderItems(doc.getString("IMAGEN"),doc.getId(),"ANIME"));
                        }
                        // A new adapter is set on every snapshot, so any change to these ten
                        // documents rebuilds the slider and resets its position.
                        viewPager2.setAdapter(new SliderAdapterParaAnime2023(sliderItems, viewPager2, getContext(),getActivity()));
                    }
                });
    }

/**
 * Fills reciclerP with 15 titles in descending NOMBRE order, which are the names at the end of the
 * alphabet.
 */
public void consultarRecomendado(){
    db.collection("ANIME")

            .limit(15).orderBy("NOMBRE", Query.Direction.DESCENDING)
            .get()
            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        // Builds a new list per callback instead of clearing the field, which
                        // consultarDragon also assigns.
                        listaDatos = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {

                            // Slots 4 to 8 stay null, because rows use only the first four.
                            datos = new String[1][9];
                            datos[0][0] = document.getString("NOMBRE");
                            datos[0][1] = document.getString("IMG");
                            datos[0][3] = document.getString("URL");

                            datos[0][2] = document.getId();


                            listaDatos.add(datos);

                        }

                        AdaptadorAnimeInicio nvoadaptador = new AdaptadorAnimeInicio(listaDatos, getContext(), getActivity());
                        reciclerP.setAdapter(nvoadaptador);
                    }
                }
            });
}
    /**
     * Fills reciclerDr with up to 15 titles whose NOMBRE sorts after "Dr". This is a range, not a
     * prefix: "Dragon" qualifies, and so does any later name such as "Naruto", while "Digimon"
     * does not.
     */
    public void consultarDragon(){
        db.collection("ANIME")
                .whereGreaterThan("NOMBRE","Dr").limit(15)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            listaDatos = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                datos = new String[1][9];
                                datos[0][0] = document.getString("NOMBRE");
                                datos[0][1] = document.getString("IMG");
                                datos[0][3] = document.getString("URL");

                                datos[0][2] = document.getId();


                                listaDatos.add(datos);

                            }

                            AdaptadorAnimeInicio nvoadaptador = new AdaptadorAnimeInicio(listaDatos, getContext(), getActivity());
                            reciclerDr.setAdapter(nvoadaptador);
                        }
                    }
                });
    }
    /**
     * Fills reciclerR with the ten newest titles by FECHA in random order. This row takes its
     * picture from the IMAGEN field.
     */
    public void consultarNuevasSeries(){
        db.collection("ANIME")
                .orderBy("FECHA", Query.Direction.DESCENDING).limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            listaDatosSerieR = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {


                                datos = new String[1][9];
                                datos[0][0] = document.getString("NOMBRE");
                                datos[0][1] = document.getString("IMAGEN");
                                datos[0][3] = document.getString("URL");

                                datos[0][2] = document.getId();

                                listaDatosSerieR.add(datos);

                            }
                           // The shuffle runs once per load, so the order changes each time the
                           // fragment's view is created.
                           Collections.shuffle(listaDatosSerieR);
                            AdaptadorAnimeInicio nvoadaptador = new AdaptadorAnimeInicio(listaDatosSerieR, getContext(), getActivity());
                            reciclerR.setAdapter(nvoadaptador);

                        }
                    }
                });
    }
    /**
     * Loads the same ten newest titles as consultarNuevasSeries, but uses the IMG field and its
     * own shuffle for reciclerA. The two rows usually show the same titles in different orders.
     */
    public void AnimeRandom(){
        db.collection("ANIME")
                .orderBy("FECHA", Query.Direction.DESCENDING).limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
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
                            AdaptadorAnimeInicio nvoadaptador = new AdaptadorAnimeInicio(ListaDatosanime, getContext(), getActivity());
                            reciclerA.setAdapter(nvoadaptador);

                        }
                    }
                });
    }

    /**
     * Category listing: up to 10 titles of the spinner's selected CATEGORIA that sort after the
     * cursor ultimonombre. The result replaces the grid adapter.
     */
    public void buscar(){
        db.collection("ANIME")
                .whereEqualTo("CATEGORIA",spinner.getSelectedItem().toString()).whereGreaterThan("NOMBRE",ultimonombre).limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            indice = 0;
                            String[] nombres=new String[task.getResult().size()];
                            String[] imagenes=new String[task.getResult().size()];
                            String[] ides=new String[task.getResult().size()];
                            String[] fechas=new String[task.getResult().size()];
                            for (QueryDocumentSnapshot doc : task.getResult()) {
                                nombres[indice]  = doc.getData().get("NOMBRE").toString();
                                imagenes[indice]  = doc.getData().get("IMG").toString();
                                ides[indice]  = doc.getId();
                                Date dt = new Date();
                                // The cursor stops three short of the end. With 10 results it is
                                // set for indices 0 to 6 and ends on the seventh name, so the next
                                // call returns the last three again.
                                if(indice<(task.getResult().size()-3))
                                    ultimonombre = doc.getData().get("NOMBRE").toString();
                                long milisegundos = doc.getTimestamp("FECHA").toDate().getTime();
                                long tiempoActual = dt.getTime();

                                long diferenciaEnMilisegundos = tiempoActual - milisegundos;
                                // Integer division by 86,400,000 ms gives whole days elapsed,
                                // rounded toward zero. For example, 36 hours is 1 day and 50 hours
                                // is 2 days.
                                long diferenciaEnDias = diferenciaEnMilisegundos / (24 * 60 * 60 * 1000);
                                // Under two whole days gives "N", otherwise "S": 36 hours gives
                                // "N" and 50 hours gives "S". A FECHA in the future gives a
                                // negative count and so also "N".
                                if((int) Math.floor(diferenciaEnDias)<2)
                                {fechas[indice] =  "N";}
                                else
                                {fechas[indice] =  "S";}

                                indice++;
                            }
                            // ides is passed in the two slots that consultarPeliculas fills with
                            // cat and modi.
                            AdapterViewSerieAnime adaptador = new AdapterViewSerieAnime(root.getContext(), nombres, ides,imagenes,fechas,ides,ides, getActivity(),"");
                            gridview.setAdapter(adaptador);
                        }
                    }
                });
    }

    public void consultarPeliculas(){

        // This is a live listener on the first 30 titles by name with ESTADO "A". Each change
        // replaces the grid adapter, which discards any pages appended by buscar2, and sets the
        // paging cursor to the last name shown.
        if (registroGrid != null) registroGrid.remove();
        // Ordering by NOMBRE matches the order that buscar2's whereGreaterThan pages follow, so
        // the cursor taken from this page lines up with the next page.
        registroGrid = db.collection("ANIME")
                .whereEqualTo("ESTADO","A").orderBy("NOMBRE").limit(30)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                        // On error the grid keeps whatever adapter it already had.
                        if (e != null) {
                            Log.w("SEGFUNO", "Listen failed.", e);
                            return;
                        }

                        indice = 0;
                        String[] nombres=new String[value.size()];
                        String[] imagenes=new String[value.size()];
                        String[] ides=new String[value.size()];
                        String[] fechas=new String[value.size()];
                        String[] cat=new String[value.size()];
                        String[] modi=new String[value.size()];

                        for (QueryDocumentSnapshot doc : value) {

                            nombres[indice]  = doc.getData().get("NOMBRE").toString();
                            imagenes[indice]  = doc.getData().get("IMG").toString();
                            ides[indice]  = doc.getId();
                            cat[indice]  = doc.getData().get("CATEGORIA").toString();
                            Date dt = new Date();
                            long milisegundos = doc.getTimestamp("FECHA").toDate().getTime();
                            long tiempoActual = dt.getTime();

                            long diferenciaEnMilisegundos = tiempoActual - milisegundos;
                            long diferenciaEnDias = diferenciaEnMilisegundos / (24 * 60 * 60 * 1000);
                            if((int) Math.floor(diferenciaEnDias)<2)
                            {fechas[indice] =  "N";}
                            else
                            {fechas[indice] =  "S";}

                            // FECHAM is optional. A document without it is marked "S", the same as
                            // one modified two or more days ago.
                            if(doc.getTimestamp("FECHAM") !=null)
                            {long fechamoddb=doc.getTimestamp("FECHAM").toDate().getTime();
                             long diferenciaEnMilisegundosmod = tiempoActual - fechamoddb;
                               long diferenciaEnDiasmod = diferenciaEnMilisegundosmod / (24 * 60 * 60 * 1000);

                                if((int) Math.floor(diferenciaEnDiasmod)<2)
                                {modi[indice] = "N";}
                                else
                                {modi[indice] = "S";}

                            }
                            else {modi[indice] = "S";}
                            indice++;
                        }
                        // An empty snapshot leaves the cursor at its previous value.
                        if (indice > 0) ultimonombre = nombres[indice - 1];


                        AdapterViewSerieAnime adaptador = new AdapterViewSerieAnime(root.getContext(), nombres, ides,imagenes,fechas,cat,modi, getActivity(),"");
                        // Replacing the adapter drops any rows buscar2 appended, and the grid goes
                        // back to the first 30.
                        gridview.setAdapter(adaptador);

                    }
                });
    }
    /**
     * Searches by exact element match. whereArrayContains returns up to 20 documents whose NOMBRES
     * array holds the trimmed text exactly as typed, case included.
     */
    public void BuscarSerie() {

        try {
            SharedPreferences prefs = requireActivity().getSharedPreferences("buscarpeli", Context.MODE_PRIVATE);
            prefs.getString("buscarpeli", "");

            // The text is trimmed so surrounding spaces don't change the match.
            String palabra = edtbuscar.getText().toString().trim();
            registroGrid.remove(); // the default list's listener would overwrite the results; clearing the box starts it again
            db.collection("ANIME").whereArrayContains("NOMBRES", palabra ).limit(20)

                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                indice = 0;
                                String[] nombres = new String[task.getResult().size()];
                                String[] imagenes = new String[task.getResult().size()];
                                String[] ides = new String[task.getResult().size()];
                                String[] fechas = new String[task.getResult().size()];
                                String[] cat = new String[task.getResult().size()];
                                String[] modi = new String[task.getResult().size()];
                                for (QueryDocumentSnapshot doc : task.getResult()) {
                                    nombres[indice]=doc.getData().get("NOMBRE").toString();
                                    imagenes[indice] = doc.getData().get("IMG").toString();
                                    ides[indice] = doc.getId();

                                    Date dt = new Date();
                                    long milisegundos = doc.getTimestamp("FECHA").toDate().getTime();
                                    long tiempoActual = dt.getTime();

                                    long diferenciaEnMilisegundos = tiempoActual - milisegundos;
                                    // Same two-day rule as consultarPeliculas: under two whole
                                    // days since FECHA, or since FECHAM below, gives "N".
                                    long diferenciaEnDias = diferenciaEnMilisegundos / (24 * 60 * 60 * 1000);
                                    if ((int) Math.floor(diferenciaEnDias) < 2) {
                                        fechas[indice] = "N";
                                    } else {
                                        fechas[indice] = "S";
                                    }

                                    if (doc.getTimestamp("FECHAM") != null) {
                                        long fechamoddb = doc.getTimestamp("FECHAM").toDate().getTime();
                                        long diferenciaEnMilisegundosmod = tiempoActual - fechamoddb;
                                        long diferenciaEnDiasmod = diferenciaEnMilisegundosmod / (24 * 60 * 60 * 1000);

                                        if ((int) Math.floor(diferenciaEnDiasmod) < 2) {
                                            modi[indice] = "N";
                                        } else {
                                            modi[indice] = "S";
                                        }

                                    } else {
                                        modi[indice] = "S";
                                    }
                                    indice++;
                                }

                                // Results replace the grid adapter and leave ultimonombre
                                // untouched. Clearing the box reloads the default list, which sets
                                // the cursor afresh.
                                AdapterViewSerieAnime adaptador = new AdapterViewSerieAnime(root.getContext(), nombres, ides, imagenes, fechas, cat, modi, getActivity(), "");
                                gridview.setAdapter(adaptador);


                            } else {
                                // A failed search only logs, leaving the grid as it was, with the
                                // live listener already removed.
                                Log.w("SEGFUNO", "Error getting documents.", task.getException());
                            }
                        }


                    });
        } catch (Exception er) {
            // An exception thrown while setting up the query shows a short toast with the
            // exception text.
            Toast.makeText(root.getContext(), "¡Error al consultar !" + er.toString(), Toast.LENGTH_SHORT).show();

        }


        }

    /**
     * Advances the slider one page. The page-change callback schedules it, and that callback fires
     * again on the change this causes, so the advance repeats every four seconds.
     */
    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
        }
    };



}
