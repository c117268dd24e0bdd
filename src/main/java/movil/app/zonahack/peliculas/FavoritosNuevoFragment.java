/*
 * Builds an anime home screen from the Firestore "ANIME" collection: an auto-advancing image
 * slider, four horizontal rows, and a grid that also shows search results. onCreateView binds the
 * views and starts every query at once. One-shot get() calls fill the rows, while live snapshot
 * listeners drive the slider and the grid, and their registrations are kept so they can be
 * removed. Typing in the search field swaps the grid listener between an ESTADO "A" listing (empty
 * text) and a name-prefix search (any other text), each replacing the previous listener. Grid
 * callbacks flag each entry "N" when it is under two days old, filling their arrays through the
 * shared index counter.
 */
package movil.app.zonahack.peliculas;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import movil.app.zonahack.adaptadores.AdapterViewSerieAnime;
import movil.app.zonahack.zpendientes.SliderAdapterParaAnime2023;
import movil.app.zonahack.zpendientes.SliderItems;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FavoritosNuevoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FavoritosNuevoFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two arguments; they stay null when the fragment is built without arguments.
     */
    private String mParam1;
    private String mParam2;
    // prueba viewpage
    private ViewPager2 viewPager2;

    //Declarar la lista donde se pondran los datos consultados
    private ArrayList<String[][]> listaDatos;
    /**
     * Backing list for the shuffled recent-additions row; each element is a one-row String[1][9]
     * in the same column layout as the other row lists.
     */
    private ArrayList<String[][]> listaDatosSerieR;
    private ArrayList<String[][]> ListaDatosanime;
    private ArrayList<String[][]> prueba,ListaFav;
    private ArrayList<String> listaCategoria;
    private ArrayList<String[][]> listaesteno;
    /**
     * Scratch row shared by all row queries but reassigned to a fresh array for each document, so
     * every list element is a distinct array.
     */
    private String[][] datos;

    RecyclerView reciclerR;//series recientes
    RecyclerView reciclerA;//anime random
    RecyclerView reciclerDr;//new Dragoon
    RecyclerView reciclerP;//recomendado
    // buscar
    private EditText edtbuscar;
    private Button btnbuscar;
    GridView gridview;

    private int totalLoadedItemCount = 0;
    private LinearLayout aparecebuscador;

    private View root;
    //Creacion del objeto de firebase
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private Spinner spinner;
    /**
     * Write position into the per-callback arrays; each grid or search callback resets it to 0
     * before filling, and Firestore delivers these callbacks on the main thread, so one fill
     * finishes before the next begins.
     */
    private int index = 0;
    /**
     * Bound to the main thread's looper; onPageSelected reschedules sliderRunnable on it and
     * onDestroyView cancels it.
     */
    private Handler sliderHandler = new Handler();
    /**
     * Last NOMBRE remembered by buscar; its next query asks only for names sorting after this
     * value.
     */
    private String ultimonombre="";
    /**
     * The slider's live listener, and the grid's (the ESTADO "A" listing or the search), each
     * removed before the grid's next one and at onDestroyView.
     */
    private ListenerRegistration sliderRegistration, gridRegistration;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The framework recreates fragments through this no-argument constructor, so any arguments
     * must travel in the Bundle set by newInstance.
     */
    public FavoritosNuevoFragment() {
        // Required empty public constructor
    }


    /**
     * Storing the strings as arguments rather than fields lets them survive the framework
     * recreating the fragment.
     */
    public static FavoritosNuevoFragment newInstance(String param1, String param2) {
        FavoritosNuevoFragment fragment = new FavoritosNuevoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the bare constructor is used directly.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_anime_nuevo, container, false);
        // The views must be bound before the queries below start, because the query callbacks
        // write adapters into them.
        btnbuscar=root.findViewById(R.id.btnbuscar);
        aparecebuscador=root.findViewById(R.id.aparecebuscador);
        gridview=root.findViewById(R.id.gridview);
        edtbuscar=root.findViewById(R.id.edtbuscar2);
        reciclerP=root.findViewById(R.id.reciclerP);

        reciclerR=root.findViewById(R.id.reciclerR);
        reciclerA=root.findViewById(R.id.reciclerA);
        reciclerDr=root.findViewById(R.id.reciclerDr);

        // Each row scrolls horizontally; a RecyclerView shows nothing until a layout manager is
        // set.
        reciclerR.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerA.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerP.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerDr.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));

        viewPager2=root.findViewById(R.id.viewPagerImageSlider);

        // Each query runs asynchronously, so the rows fill in whatever order Firestore answers;
        // consultarPeliculas attaches the grid's first live listener.
        consultarNuevasSeries();//SERIES RECIENTEMENTE AGREGADAS
        AnimeRandom();//ANIME RANDOM
        consultarEstrenosSlider();//ESTRENOS
        consultarRecomendado();//RECOMENDADO
        consultarDragon();
        consultarPeliculas();

        //mostrar el buscador al enfocar el campo de busqueda
        edtbuscar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is handled, so the search area stays visible after focus
                // leaves.
                if (hasFocus){
                    aparecebuscador.setVisibility(View.VISIBLE);
                }

            }
        });

        //sirve para q al cambiar de letra me consulte
        try {
            edtbuscar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Runs on every keystroke. Empty or all-space text restores the ESTADO A
                    // listing, and anything else starts a prefix search. Both methods detach the
                    // previous grid listener first, so only one stays attached.
                    if (edtbuscar.getText().toString().trim().isEmpty()){
                        consultarPeliculas();
                    }else {
                        buscarPelicula();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }catch (Exception e){}

        // prueba view pager
        viewPager2.setClipToPadding(false);
        // With clipping off and three offscreen pages kept laid out, neighbouring pages show at
        // the sides of the current one.
        viewPager2.setClipChildren(false);
        viewPager2.setOffscreenPageLimit(3);
        // A ViewPager2's first child is its internal RecyclerView; turning off its overscroll
        // removes the edge glow at the first and last pages.
        viewPager2.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        CompositePageTransformer transformer = new CompositePageTransformer();
        // Puts 40 pixels of margin between pages.
        transformer.addTransformer(new MarginPageTransformer(40));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Scales page height by distance from the centre: position 0 gives r = 1 and full
                // height, a neighbour at 1 or -1 gives r = 0 and 0.85, and 0.5 gives 0.925.
                float r = 1- Math.abs(position);
                page.setScaleY(0.85f+r * 0.15f);
            }
        });
        viewPager2.setPageTransformer(transformer);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Removing before posting keeps only one advance pending, so each page stays up
                // for 4000 ms after it is selected. Because the runnable's own page change lands
                // here again, the cycle keeps going.
                sliderHandler.removeCallbacks(sliderRunnable);
                sliderHandler.postDelayed(sliderRunnable, 4000);
            }
        });


        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the pending advance and both live listeners could keep firing after the
        // view is gone and touch viewPager2 or gridview of a destroyed layout.
        sliderHandler.removeCallbacks(sliderRunnable);
        if (sliderRegistration != null) sliderRegistration.remove();
        if (gridRegistration != null) gridRegistration.remove();
    }
    //avanza el slider a la siguiente pagina
    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward; the resulting onPageSelected posts the next run.
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
        }
    };
    //ESTRENOS
    public void consultarEstrenosSlider(){

        // Live listener: any change among the ten newest documents by FECHA rebuilds the whole
        // slider adapter from IMAGEN and the document id, tagging each item with the collection
        // name.
        sliderRegistration = db.collection("ANIME")
                .orderBy("FECHA", Query.Direction.DESCENDING)//ordenar por fecha en estrenos sirve
                .limit(10) //Limitar a 10 resultados
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value,
                                        FirebaseFirestoreException e) {
                        // On a listen error the slider keeps its previous adapter.
                        if (e != null) {
                            return;
                        }

                        List<SliderItems>sliderItems=new ArrayList<>();
                        for (QueryDocumentSnapshot doc : value) {
                            sliderItems.add(new SliderItems(doc.getString("IMAGEN"),doc.getId(),"ANIME"));
                        }
                        viewPager2.setAdapter(new SliderAdapterParaAnime2023(sliderItems,viewPager2,getContext(),getActivity()));
                    }
                });
    }
    public void consultarRecomendado(){

        // One-shot read of ten documents ordered by NOMBRE descending.
        db.collection("ANIME")
                .limit(10) //Limitar a 10 resultados
                .orderBy("NOMBRE",Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()){
                            // A failed task leaves the row's current adapter in place.
                            listaDatos=new ArrayList<>();
                            for (QueryDocumentSnapshot document:task.getResult()){
                                // Nine columns are allocated but only 0 to 3 are filled, with the
                                // document id in 2 ahead of the URL in 3; columns 4 to 8 stay
                                // null.
                                datos=new String[1][9];
                                datos[0][0]=document.getString("NOMBRE"); //nombre anime
                                datos[0][1]=document.getString("IMG"); //imagen
                                datos[0][3]=document.getString("URL"); //url
                                datos[0][2]=document.getId(); //pk anime
                                listaDatos.add(datos);
                            }
                            AdaptadorAnimeInicio miadapter=new AdaptadorAnimeInicio(listaDatos,getContext(),getActivity());
                            reciclerP.setAdapter(miadapter);
                        }
                    }
                });
    }
    public void consultarDragon(){
        // Strings compare character by character, so this returns up to ten names sorting after
        // "Dr". That includes "Dragon" and also "Zeta", and excludes "Dr" itself. With no orderBy,
        // results come back ordered by NOMBRE, the range field.
        db.collection("ANIME")
                .whereGreaterThan("NOMBRE","Dr").limit(10) //Limitar a 10 resultados
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()){
                            // A new list is assigned to the field that consultarRecomendado also
                            // uses, so the list already handed to the other row's adapter is not
                            // altered.
                            listaDatos=new ArrayList<>();
                            for (QueryDocumentSnapshot document:task.getResult()){
                                datos=new String[1][9];
                                datos[0][0]=document.getString("NOMBRE"); //nombre anime
                                datos[0][1]=document.getString("IMG"); //imagen
                                datos[0][3]=document.getString("URL"); //url
                                datos[0][2]=document.getId(); //pk anime
                                listaDatos.add(datos);
                            }
                            AdaptadorAnimeInicio miadapter=new AdaptadorAnimeInicio(listaDatos,getContext(),getActivity());
                            reciclerDr.setAdapter(miadapter);
                        }
                    }
                });
    }
    public void consultarNuevasSeries(){

        // Same query as AnimeRandom, but column 1 is read from IMAGEN, where AnimeRandom reads
        // IMG.
        db.collection("ANIME")
                .orderBy("FECHA", Query.Direction.DESCENDING)
                .limit(10) //Limitar a 10 resultados
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()){
                            listaDatosSerieR=new ArrayList<>();
                            for (QueryDocumentSnapshot document:task.getResult()){
                                datos=new String[1][9];
                                datos[0][0]=document.getString("NOMBRE"); //nombre anime
                                datos[0][1]=document.getString("IMAGEN"); //imagen
                                datos[0][3]=document.getString("URL"); //url
                                datos[0][2]=document.getId(); //pk anime
                                listaDatosSerieR.add(datos);
                            }
                            // Shuffling after the fetch shows the ten newest documents in a
                            // different order on each load.
                            Collections.shuffle(listaDatosSerieR);
                            AdaptadorAnimeInicio miadapter=new AdaptadorAnimeInicio(listaDatosSerieR,getContext(),getActivity());
                            reciclerR.setAdapter(miadapter);

                        }
                    }
                });
    }
    public void AnimeRandom(){

        // The row is random only in order: it draws from the same ten newest documents by FECHA,
        // then shuffles them.
        db.collection("ANIME")
                .orderBy("FECHA", Query.Direction.DESCENDING)
                .limit(10) //Limitar a 10 resultados
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()){
                            ListaDatosanime=new ArrayList<>();
                            for (QueryDocumentSnapshot document:task.getResult()){
                                datos=new String[1][9];
                                datos[0][0]=document.getString("NOMBRE"); //nombre anime
                                datos[0][1]=document.getString("IMG"); //imagen
                                datos[0][3]=document.getString("URL"); //url
                                datos[0][2]=document.getId(); //pk anime

                                ListaDatosanime.add(datos);

                            }
                            Collections.shuffle(ListaDatosanime);

                            AdaptadorAnimeInicio miadapter=new AdaptadorAnimeInicio(ListaDatosanime,getContext(),getActivity());
                            reciclerA.setAdapter(miadapter);
                        }
                    }
                });
    }
    /**
     * Fetches one batch at a time: documents whose CATEGORIAS equals the spinner's selected text
     * and whose NOMBRE sorts after ultimonombre, capped at ten.
     */
    public void buscar(){

            db.collection("ANIME")
                    .whereEqualTo("CATEGORIAS",spinner.getSelectedItem().toString())
                    .whereGreaterThan("NOMBRE",ultimonombre).limit(10) //Limitar a 10 resultados
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()){
                                // The arrays are sized from the result count, so every document
                                // gets one slot in each column.
                                index=0;//usado para almacenar cada datos que se consulte
                                // Tipo de dato, Nombre del array y Tamaño
                                String[] nombre = new String[task.getResult().size()];
                                String[] imagen = new String[task.getResult().size()];
                                String[] codigo = new String[task.getResult().size()];
                                String[] estreno = new String[task.getResult().size()];
                                for (QueryDocumentSnapshot document:task.getResult()){ //recorrer el resultado que se obtenga
                                    nombre[index]=document.getData().get("NOMBRE").toString();
                                    imagen[index]=document.getData().get("IMG").toString();
                                    codigo[index]=document.getId();

                                    //PARA MOSTRAR NUEVO EN LOS ANIMES
                                    Date hoy = new Date();
                                    //prueba de dia
                                    if (index<task.getResult().size()-3){
                                        // Only indices below size minus 3 update it. With ten
                                        // results, indices 0 to 6 do, so ultimonombre ends at the
                                        // seventh name and the next call returns names after it,
                                        // including the last three shown here.
                                        ultimonombre=document.getData().get("NOMBRE").toString();
                                    }

                                    // Age in whole days: the long millisecond difference is
                                    // divided by 86,400,000 using integer division, so floor has
                                    // nothing left to round. 36 hours gives 1; 50 hours gives 2.
                                    long fecha=document.getTimestamp("FECHA").toDate().getTime();
                                    int dias = (int) Math.floor((hoy.getTime()-fecha)/(1000*24*60*60));
                                    // Under two days, including a future FECHA that gives a
                                    // negative count, yields N; otherwise S.
                                    if ( dias< 2) {
                                        estreno[index] = "N";
                                    } else {
                                        estreno[index] = "S";
                                    }
                                    index++;


                                }

                                AdapterViewSerieAnime miadapter=null;
                                // The document id array is passed in the id slot and again in both
                                // trailing array slots; consultarPeliculas fills those two slots
                                // with category and modified-date flags.
                                miadapter=new AdapterViewSerieAnime(root.getContext(),nombre,codigo,imagen,estreno,codigo,codigo,getActivity(),"");
                                gridview.setAdapter(miadapter);
                            }
                        }
                    });

    }


    //consultar peliculas
    public void consultarPeliculas(){

            // Detaching the previous grid listener first stops its later snapshots from
            // overwriting the grid set up here.
            if (gridRegistration != null) gridRegistration.remove();
            // Live listing of up to 30 documents with ESTADO A. Every change delivers the full
            // matching set again, and the grid adapter is rebuilt from it.
            gridRegistration = db.collection("ANIME")
                    .whereEqualTo("ESTADO","A")
                    .limit(30)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot snapshots,
                                            @Nullable FirebaseFirestoreException e) {
                            if (e != null) {
                                Log.w("SEGFUNO", "Listen failed.", e);
                                return;
                            }
                            index=0; //usado para almacenar cada dato que se consulte
                            // Tipo de dato, Nombre del array y Tamaño
                            String[] nombre = new String[snapshots.size()];
                            String[] imagen = new String[snapshots.size()];
                            String[] codigo = new String[snapshots.size()];
                            String[] estreno = new String[snapshots.size()];
                            String[] caliadi = new String[snapshots.size()];
                            String[] caticodi = new String[snapshots.size()];

                            for (QueryDocumentSnapshot document:snapshots){ //recorrer el resultado que se obtenga
                                nombre[index]=document.getData().get("NOMBRE").toString();
                                imagen[index]=document.getData().get("IMG").toString();
                                codigo[index]=document.getId();
                                // Reads the CATEGORIA field, not the CATEGORIAS field that buscar
                                // filters on.
                                caticodi[index]=document.getData().get("CATEGORIA").toString();
                                Date hoy = new Date();
                                //para los nuevos agregados
                                long fecha=document.getTimestamp("FECHA").toDate().getTime();
                                int dias = (int) Math.floor((hoy.getTime()-fecha)/(1000*24*60*60));
                                if ( dias< 2) {//para añadir campo nuevo
                                    estreno[index] = "N";
                                } else {
                                    estreno[index] = "S";
                                }
                                // FECHAM is optional. Without it the entry is flagged S. With it,
                                // the same two-day rule as FECHA applies, so a document modified
                                // one day ago gets N here even if its FECHA is older.
                                if (document.getTimestamp("FECHAM")!=null){

                                    long fechaM=document.getTimestamp("FECHAM").toDate().getTime();
                                    int diasM = (int) Math.floor((hoy.getTime()-fechaM)/(1000*24*60*60));
                                    //para los adicionados
                                    if ( diasM< 2) {//para añadir campo nuevo
                                        caliadi[index] = "N";
                                    } else {
                                        caliadi[index] = "S";
                                    }
                                }else{
                                    caliadi[index] = "S";
                                }

                                index++;
                            }

                            AdapterViewSerieAnime miadapter;
                            // The six arrays go in the order name, id, image, FECHA flag,
                            // category, FECHAM flag.
                            miadapter=new AdapterViewSerieAnime(root.getContext(),nombre,codigo,imagen,estreno,caticodi,caliadi,getActivity(),"");
                            gridview.setAdapter(miadapter);
                        }

                    });

    }
    public void buscarPelicula(){

        try {

            // The trimmed text is the prefix, so spaces typed before or after it do not affect the
            // match.
            String dato= edtbuscar.getText().toString().trim();

                if (gridRegistration != null) gridRegistration.remove();
                gridRegistration = db.collection("ANIME")
                        .limit(30)
                        .orderBy("NOMBRE")
                        .startAt(dato)
                        .endAt(dato+"\uf8ff")
                        .addSnapshotListener(new EventListener<QuerySnapshot>() {
                            @Override
                            public void onEvent(@Nullable QuerySnapshot snapshots,
                                                @Nullable FirebaseFirestoreException e) {
                                if (e != null) {
                                    Log.w("SEGFUNO", "Listen failed.", e);
                                    return;
                                }

                                // Reset here because the counter is shared with the other grid
                                // callbacks.
                                index=0; //usado para almacenar cada dato que se consulte
                                // Tipo de dato, Nombre del array y Tamaño
                                String[] nombre = new String[snapshots.size()];
                                String[] imagen = new String[snapshots.size()];
                                String[] codigo = new String[snapshots.size()];
                                String[] estreno = new String[snapshots.size()];

                                for (QueryDocumentSnapshot document:snapshots){ //recorrer el resultado que se obtenga
                                    nombre[index]=document.getData().get("NOMBRE").toString();
                                    imagen[index]=document.getData().get("IMG").toString();
                                    codigo[index]=document.getId();

                                    //PARA MOSTRAR NUEVO EN LOS ANIMES
                                    Date hoy = new Date();
                                    //prueba de dia
                                    long fecha=document.getTimestamp("FECHA").toDate().getTime();
                                    int dias = (int) Math.floor((hoy.getTime()-fecha)/(1000*24*60*60));
                                    if ( dias< 2) {
                                        estreno[index] = "N";
                                    } else {
                                        estreno[index] = "S";
                                    }
                                    index++;
                                }
                                AdapterViewSerieAnime miadapter;
                                // Search results carry only the FECHA flag, which is passed again
                                // in the category and modified-date slots.
                                miadapter=new AdapterViewSerieAnime(root.getContext(),nombre,codigo,imagen,estreno,estreno,estreno,getActivity(),"");
                                gridview.setAdapter(miadapter);
                            }
                        });
        }catch (Exception e){
            // Exceptions thrown while building or attaching the query appear as a short toast with
            // the exception text; errors inside the listener arrive through e instead and are only
            // logged.
            Toast.makeText(root.getContext(), "¡Error al consultar !"+e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

}
