/*
 * Shows the newest PELICULAS documents in a grid and appends older ones as the user scrolls to the
 * end. consultarPeliculas loads the 25 newest by FECHA, marks each as recent or not, and leaves
 * roundedTimestamp at the FECHA of the oldest one. cargarMasPeliculas then fetches 20 documents
 * older than that timestamp, appends them to the same adapter and moves roundedTimestamp on again.
 * The progress flag stops the scroll listener from starting a second load while one is running.
 */
package movil.app.zonahack.peliculas;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdapterViewPeliculas;

public class PeliculaPFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private String[][] datos;
    private ArrayList<String[][]> listaDatos,listaDatosSerieR,ListaDatosanime,ListaFav,prueba;
    private ArrayList<String> listaCategoria, listacargar;
    private ArrayList<String[][]> listaesteno;
    private SwipeRefreshLayout refreshLayout;
    private EditText edtbuscar;
    private Spinner spinner;
    GridView gridview;
    private LinearLayout aparecebuscador;
    private Button btnBuscar;
    private View root;
    RecyclerView reciclerR,reciclerA,reciclerEstrenos,reciclerAnime,reciclerfav;
    private int totalLoadedItemCount = 0;
    Timestamp timestamp = Timestamp.now();
    Date date = timestamp.toDate();
    /**
     * Paging cursor: starts at 23:59:59 of today, and each loaded page overwrites it with the
     * oldest FECHA seen so far.
     */
    Timestamp roundedTimestamp =null;
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private int i = 0;
    private int cont = 15;
    private String ultimonombre = "";

    /**
     * True while no load is running; cargarMasPeliculas clears it when a load starts and sets it
     * again when the load completes.
     */
    Boolean progress = true;
    public PeliculaPFragment() {
        // Required empty public constructor
    }

    public static PeliculaPFragment newInstance(String param1, String param2) {
        PeliculaPFragment fragment = new PeliculaPFragment();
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
        root = inflater.inflate(R.layout.fragment_pelicula_peliculas, container, false);

        gridview = root.findViewById(R.id.gridview);


        date.setHours(23);
        date.setMinutes(59);
        date.setSeconds(59);

        // Now you can use this roundedTimestamp in your query
        roundedTimestamp = new Timestamp(date);

      consultarPeliculas();

        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Puedes dejar esto vacío si no necesitas manejar cambios de estado de desplazamiento
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Verificar si se ha desplazado casi hasta el final
                if (totalItemCount > 20 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    Log.e("asñdmasd","asd"+totalItemCount);
                    cargarMasPeliculas();
                }
            }

        });

        return root;
    }


    public void cargarMasPeliculas(){
        // A dialog is built on every call but shown only when a load actually starts.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Cargando mas Pelis...");
        progressDialog.setCancelable(false);  // Puedes cambiar esto según tus necesidades

        // Verifica si ya se está cargando antes de iniciar una nueva carga
        if (progress) {
            progress = false;
            progressDialog.show();

            // Strictly older than the cursor, newest first, 20 per page; the descending order
            // makes the last document of each page the oldest.
            db.collection("PELICULAS").whereLessThan("FECHA",roundedTimestamp).orderBy("FECHA", Query.Direction.DESCENDING).limit(20)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            progressDialog.dismiss();
                            // The flag is reset before checking success, so a failed load does not
                            // block later scroll loads.
                            progress = true;
                            if (task.isSuccessful()) {
                                QuerySnapshot documents = task.getResult();
                                // Procesar los documentos según tus necesidades
                                if (documents != null && !documents.isEmpty()) { // an empty page leaves the grid as it is (a refresh would ask again at the end)
                                    String[] entidad = new String[documents.size()];
                                    String[] id = new String[documents.size()];
                                    String[] estados = new String[documents.size()];
                                    String[] imgURl = new String[documents.size()];

                                    int i = 0;
                                    for (QueryDocumentSnapshot document : documents) {
                                        // Dentro del bucle for donde procesas los documentos
                                        String nombre = document.getString("NOMBRE");
                                        entidad[i] = nombre;
                                        imgURl[i] = document.getString("IMG");
                                        id[i] = document.getId();

                                        // Actualiza la variable roundedTimestamp con la marca de tiempo del último documento
                                        roundedTimestamp = document.getTimestamp("FECHA");

                                        // Incrementa el índice después de agregar los elementos
                                        i++;
                                    }

                                    // Actualiza el adaptador con los nuevos datos
                                    AdapterViewPeliculas adapter = (AdapterViewPeliculas) gridview.getAdapter();
                                    if (adapter != null) {
                                        adapter.addItems(entidad, id, imgURl, estados);
                                        adapter.notifyDataSetChanged();
                                    }

                                    // Actualiza la cantidad total de elementos cargados y el último nombre
                                    totalLoadedItemCount += entidad.length;
                                    if (entidad.length > 0) {
                                        ultimonombre = entidad[entidad.length - 1];
                                    }
                                }
                            } else {
                                // Manejar el error
                                Exception e = task.getException();
                                if (e != null) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }
    public void consultarPeliculas(){
        CollectionReference peliculasRef =  db.collection("PELICULAS");
        // The 25 newest documents, with no upper date bound; cargarMasPeliculas continues from the
        // oldest of them.
        Query query = peliculasRef.orderBy("FECHA", Query.Direction.DESCENDING).limit(25);
        query.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            i = 0;
                            String entidad[] = new String[task.getResult().size()];
                            String id[] = new String[task.getResult().size()];
                            String estados[] = new String[task.getResult().size()];
                            String imgURl[] = new String[task.getResult().size()];
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                entidad[i] = document.getData().get("NOMBRE").toString();
                                imgURl[i] = document.getData().get("IMG").toString();
                                id[i] = document.getId();
                                Date fechaActual = new Date();
                                // Stops three short of the end: with 25 documents the condition
                                // holds for i from 0 to 21, so ultimonombre ends as the 22nd name.
                                if(i<task.getResult().size()-3) {
                                    ultimonombre = document.getData().get("NOMBRE").toString();
                                }
                                Timestamp timestamp = document.getTimestamp("FECHA");
                                roundedTimestamp = timestamp; // the next page starts after this one
                                // Convertir Timestamp a Date
                                Date fechaDocumento = timestamp.toDate();

                                // Calcular la diferencia en milisegundos y luego convertirla a días
                                long diferenciaMilisegundos = fechaActual.getTime() - fechaDocumento.getTime();
                                // One day is 86,400,000 ms, which fits in an int; long division
                                // already rounds a non-negative difference down, e.g. 36 hours
                                // gives 1 day and 3.5 days gives 3.
                                int diferenciaDias = (int) Math.floor(diferenciaMilisegundos / (1000 * 60 * 60 * 24));


                                // Less than two whole days old is marked "N", anything older "S".
                                if(diferenciaDias<2){
                                    estados[i]="N";
                                }else{
                                    estados[i]="S";
                                }
                                i =i+1;


                            }
                            AdapterViewPeliculas adapter = new AdapterViewPeliculas(root.getContext(),entidad,id,imgURl,estados, getActivity(),"");
                            gridview.setAdapter(adapter);
                        }
                    }
                });
    }



}
