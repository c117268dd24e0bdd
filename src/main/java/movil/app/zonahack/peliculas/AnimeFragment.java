/*
 * Shows a grid of ANIME documents from Firestore with a category spinner and a name search box.
 * Three query paths fill the grid: consultarPeliculas lists documents with ESTADO "A", buscarcate
 * filters by the chosen category, and buscarPelicula runs a name-prefix search; each replaces the
 * registroGrid snapshot listener and builds a new AdapterViewSerieAnime from parallel arrays of
 * name, id, image and freshness flags. buscar is a one-shot paging query, driven by scrolling to
 * the end, that appends to the current adapter. consultarcategoria keeps the spinner's items live,
 * and index and ultimonombre are fields shared by all these callbacks.
 */
package movil.app.zonahack.peliculas;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdapterViewSerieAnime;

public class AnimeFragment extends Fragment {
    private View root;
    private Spinner spinner;
    private ArrayList<String> listaCategoria;
    private EditText edtbuscar;
    private ArrayList<String[][]> listaDatos;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Write position into the parallel arrays; every callback resets it to 0 before filling, so
     * the arrays line up entry by entry.
     */
    private int index=0;
    /**
     * Paging cursor for buscar, which asks for names greater than this value; empty at first, so
     * the first page starts from the lowest names.
     */
    private String ultimonombre="";
    /**
     * registroGrid always holds the one listener feeding the grid and is removed before each
     * replacement, so an older query cannot overwrite newer results; both are removed in
     * onDestroyView.
     */
    private ListenerRegistration registroCategorias, registroGrid;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    GridView gridview;
    private SwipeRefreshLayout refreshLayout;
    public AnimeFragment() {

    }


    public static AnimeFragment newInstance(String param1, String param2) {
        AnimeFragment fragment = new AnimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        root = inflater.inflate(R.layout.fragment_anime, container, false);

        gridview = root.findViewById(R.id.gridview);

        edtbuscar=root.findViewById(R.id.edtbuscar);
        spinner=root.findViewById(R.id.spinercategoria);
        // Attaches the default listing before the spinner and search box get their listeners.
        consultarPeliculas();

        consultarcategoria();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the selected item's text, not its position; the first item is the
                // placeholder "CATEGORIAS".
                buscarcate(spinner.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try{
            edtbuscar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke: an empty or blank box returns to the default
                    // listing, any other text replaces the listener with a prefix search.
                    if(edtbuscar.getText().toString().trim().isEmpty()){
                        consultarPeliculas();
                    }
                    else
                    {
                        buscarPelicula();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        catch (Exception e){

        }

        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollstate) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Loads more only when the grid holds over 46 items and the last one is visible.
                // Example: 50 items, first visible 38 and 12 visible sum to 50, so a load runs;
                // with 40 items nothing happens.
                if (totalItemCount > 46 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    // With the placeholder selected the default listing is attached again; a real
                    // category pages through buscar.
                    if (spinner.getSelectedItem().equals("CATEGORIAS")){
                        consultarPeliculas();
                    }
                    else{
                        buscar();
                    }

                    Log.e("en el gr"," fin del gru");
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations are set in onCreateView through consultarPeliculas and
        // consultarcategoria, so they are non-null here.
        registroCategorias.remove();
        registroGrid.remove();
    }
    public void buscar(){
        // A one-shot get, not a listener, so these rows do not update live; it takes the selected
        // category and at most 20 names after ultimonombre.
        db.collection("ANIME").whereEqualTo("CATEGORIA", spinner.getSelectedItem().toString())
                .whereGreaterThan("NOMBRE", ultimonombre).limit(20).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful() && task.getResult().size() > 0) { // an empty page leaves the grid as it is
                    index=0;
                    // Arrays are sized to the page, so index stays within their bounds.
                    String[] nombrepelicula = new String[task.getResult().size()];
                    String[] imagenpelicula = new String[task.getResult().size()];
                    String[] idpelicula = new String[task.getResult().size()];
                    String[] estado = new String[task.getResult().size()];
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        nombrepelicula[index] = document.getData().get("NOMBRE").toString();
                        imagenpelicula[index] = document.getData().get("IMG").toString();
                        idpelicula[index] = document.getId();


                        Date fecha =new Date();

                        if (index < task.getResult().size()-3) {
                            ultimonombre =document.getData().get("NOMBRE").toString();

                        }
                        // FECHA must be present: getTimestamp returns null for a missing field and
                        // toDate would then throw.
                        Timestamp d = document.getTimestamp("FECHA");
                        long milliseconds = d.toDate().getTime();
                        long milliseconds2 = fecha.getTime();

                        // The difference is divided as long integers, so whole days are truncated
                        // before Math.floor. Example: a document 36 hours old gives 129,600,000 /
                        // 86,400,000 = 1 day.
                        int dias = (int) Math.floor((milliseconds2 - milliseconds) / (1000 * 60 * 60 * 24));

                        // "N" marks documents whose FECHA is less than two whole days old; older
                        // ones get "S".
                        if (dias < 2){
                            estado[index] ="N";
                        }else{
                            estado[index] ="S";
                        }
                        index++;
                    }
                    ultimonombre = nombrepelicula[index - 1]; // the next page starts after the last name appended



                    // Relies on the grid already holding an AdapterViewSerieAnime set by one of
                    // the listener methods; the new page is appended, not swapped in.
                    AdapterViewSerieAnime adaptador = (AdapterViewSerieAnime) gridview.getAdapter();
                    adaptador.addItems(nombrepelicula,idpelicula,imagenpelicula,estado);



                }
            }
        });



    }

    public void buscarcate(String texto) {
        try {

            // The placeholder means no filter, so the default listing is shown.
            if (texto.equals("CATEGORIAS")){
                consultarPeliculas();
            }else{

                // Removing the old listener stops results of the previous query from reaching the
                // grid.
                if (registroGrid != null) registroGrid.remove();
                // No limit is set, so every document in the category is loaded and the listener
                // fires again on any change to them.
                registroGrid = db.collection("ANIME").whereEqualTo("CATEGORIA", texto).addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshots,
                                        @Nullable FirebaseFirestoreException e) {
                        // On a listener error the grid keeps whatever it last showed.
                        if (e != null) {
                            Log.w("SEGFUNO", "Listen failed.", e);
                            return;
                        }
                        index =0;

                        String[] nombrepelicula = new String[snapshots.size()];
                        String[] imagenpelicula = new String[snapshots.size()];
                        String[] idpelicula = new String[snapshots.size()];
                        String[] estado = new String[snapshots.size()];

                        for (QueryDocumentSnapshot document : snapshots) {


                            String elnombre = document.getData().get("NOMBRE").toString();
                            String laimagen = document.getData().get("IMG").toString();
                            String elid = document.getId();

                            nombrepelicula[index] = elnombre;
                            imagenpelicula[index] = laimagen;
                            idpelicula[index] = elid;



                            Date fecha =new Date();
                            Timestamp d = document.getTimestamp("FECHA");
                            long milliseconds = d.toDate().getTime();
                            long milliseconds2 = fecha.getTime();

                            int dias = (int) Math.floor((milliseconds2 - milliseconds) / (1000 * 60 * 60 * 24));

                            if (dias < 2){
                                estado[index] ="N";
                            }else{
                                estado[index] ="S";
                            }
                            index++;

                        }
                        // The estado array fills all three flag and category arguments, where
                        // consultarPeliculas passes category names and modification flags.
                        AdapterViewSerieAnime adaptador = new AdapterViewSerieAnime(root.getContext(),nombrepelicula,idpelicula,imagenpelicula,estado,estado,estado,getActivity(),"");
                        gridview.setAdapter(adaptador);

                    }
                });

            }

        } catch (Exception e) {
            // Catches exceptions thrown while building or attaching the query; exceptions inside
            // the later listener callback are not caught here.
            Toast.makeText(root.getContext(),"¡Error al consultar !"+e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    public void consultarcategoria(){
        // Listens to up to 20 categories with ESTADO true; each change rebuilds the spinner's
        // items.
        registroCategorias = db.collection("CATEGORIAS").whereEqualTo("ESTADO",true).limit(20).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot snapshots,
                                @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e);
                    return;
                }
                index =0;

                String[] nombrepelicula = new String[snapshots.size()];
                String[] imagenpelicula = new String[snapshots.size()];
                String[] idpelicula = new String[snapshots.size()];
                String[] estado = new String[snapshots.size()];

                listaCategoria = new ArrayList<String>();
                // The placeholder is always first, so position 0 means no category filter.
                listaCategoria.add("CATEGORIAS");
                for (QueryDocumentSnapshot document : snapshots) {


                    String elnombre =document.getData().get("NOMBRE").toString();

                    listaCategoria.add(elnombre);
                    index++;

                }
                // A new adapter replaces the spinner's items on every snapshot.
                ArrayAdapter<CharSequence> ad = new ArrayAdapter(getContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, listaCategoria);
                spinner.setAdapter(ad);

            }
        });
    }
    public void consultarPeliculas(){
        if (registroGrid != null) registroGrid.remove();
        // Default listing of at most 10 active documents; scroll paging calls this again, which
        // re-attaches the same query.
        registroGrid = db.collection("ANIME").whereEqualTo("ESTADO","A").limit(10).addSnapshotListener(new EventListener<QuerySnapshot>() {

            @Override
            public void onEvent(@Nullable QuerySnapshot snapshots,
                                @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e);
                    return;
                }
                index =0;

                String[] nombrepelicula = new String[snapshots.size()];
                String[] imagenpelicula = new String[snapshots.size()];
                String[] idpelicula = new String[snapshots.size()];
                String[] estado = new String[snapshots.size()];
                String[] estadoMOD = new String[snapshots.size()];
                String[] CategoriaPanel = new String[snapshots.size()];

                for (QueryDocumentSnapshot document : snapshots) {


                    String elnombre = document.getData().get("NOMBRE").toString();
                    String laimagen = document.getData().get("IMG").toString();
                    String elid = document.getId();
                    // CATEGORIA is required here as well as NOMBRE and IMG, since toString on a
                    // missing field would throw.
                    String Panelcate = document.getData().get("CATEGORIA").toString();

                    nombrepelicula[index] = elnombre;
                    imagenpelicula[index] = laimagen;
                    idpelicula[index] = elid;
                    CategoriaPanel[index] = Panelcate;

                    Date fecha =new Date();
                    Timestamp d = document.getTimestamp("FECHA");
                    long milliseconds = d.toDate().getTime();
                    long milliseconds2 = fecha.getTime();

                    int dias = (int) Math.floor((milliseconds2 - milliseconds) / (1000 * 60 * 60 * 24));

                    if (dias < 2){
                        estado[index] ="N";
                    }else{
                        estado[index] ="S";
                    }

                    // FECHAM is optional: when present it follows the same two-day rule as FECHA,
                    // and a document without it counts as not recently modified.
                    if (document.getTimestamp("FECHAM") != null){
                        Timestamp fechaMod = document.getTimestamp("FECHAM");
                        long ModP = fechaMod.toDate().getTime();

                        int ModDias = (int) Math.floor((milliseconds2 - ModP) / (1000 * 60 * 60 * 24));
                        if (ModDias < 2){
                            estadoMOD[index] ="N";
                        }else{
                            estadoMOD[index] ="S";
                        }
                    }else{
                        estadoMOD[index] ="S";
                    }



                    index++;

                }


                AdapterViewSerieAnime adaptador = new AdapterViewSerieAnime(root.getContext(),nombrepelicula,idpelicula,imagenpelicula,estado,CategoriaPanel,estadoMOD,getActivity(),"");
                gridview.setAdapter(adaptador);


            }
        });


    }


    public void buscarPelicula() {
        try {

            String textobuscar = edtbuscar.getText().toString().trim();

            if (registroGrid != null) registroGrid.remove();
            registroGrid = db.collection("ANIME").limit(20).orderBy("NOMBRE").startAt(textobuscar).endAt(textobuscar+"\uf8ff").addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot snapshots,
                                    @Nullable FirebaseFirestoreException e) {
                    if (e != null) {
                        Log.w("SEGFUNO", "Listen failed.", e);
                        return;
                    }
                    index =0;

                    String[] nombrepelicula = new String[snapshots.size()];
                    String[] imagenpelicula = new String[snapshots.size()];
                    String[] idpelicula = new String[snapshots.size()];
                    String[] estado = new String[snapshots.size()];

                    for (QueryDocumentSnapshot document : snapshots) {


                        String elnombre = document.getData().get("NOMBRE").toString();
                        String laimagen = document.getData().get("IMG").toString();
                        String elid = document.getId();

                        nombrepelicula[index] = elnombre;
                        imagenpelicula[index] = laimagen;
                        idpelicula[index] = elid;



                        Date fecha =new Date();
                        Timestamp d = document.getTimestamp("FECHA");
                        long milliseconds = d.toDate().getTime();
                        long milliseconds2 = fecha.getTime();

                        int dias = (int) Math.floor((milliseconds2 - milliseconds) / (1000 * 60 * 60 * 24));

                        if (dias < 2){
                            estado[index] ="N";
                        }else{
                            estado[index] ="S";
                        }
                        index++;

                    }


                    // The rebuilt adapter replaces the grid content, so rows appended earlier by
                    // buscar are dropped.
                    AdapterViewSerieAnime adaptador = new AdapterViewSerieAnime(root.getContext(),nombrepelicula,idpelicula,imagenpelicula,estado,estado,estado,getActivity(),"");
                    gridview.setAdapter(adaptador);


                }
            });


        } catch (Exception e) {
            Toast.makeText(root.getContext(),"¡Error al consultar !"+e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
}
