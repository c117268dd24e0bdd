/*
 * Shows movies in a grid, either from the signed-in user's favorites or from one category picked
 * in a spinner, and pages forward and back through that category. onCreateView binds the views and
 * starts a live listener on the active CATEGORIAS that fills the spinner. It then calls Favoritos,
 * so the view opens on favorites; picking a category replaces that grid listener with a live query
 * for the first nine PELICULAS documents of the category. The two paging buttons run one-shot
 * queries from the cursor fields firstVisible and lastVisible, which the category listener and
 * each page turn keep pointing at the first and last documents shown. Favorites and category share
 * gridRegistration, so only one of them feeds the grid at a time.
 */
package movil.app.zonahack.peliculas;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdapterViewPeliculas;
import movil.app.zonahack.adaptadores.AdapterViewPeliculas2;

public class InfantilPFragment extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View root;
    private ArrayList<String[][]> listaDatos, ListaFav, listafecha, listapopular, listaesteno;
    private ArrayList<String> listaCategoria;
    private String[][]  datos;
    /**
     * Read once, when the fragment is constructed; Favoritos dereferences it, so a user must be
     * signed in before this fragment is created.
     */
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    private String ultimonombre = "";
    GridView gridview;
    LinearLayout desaparece;
    private Spinner spinner;
    Button txtpelis;
    TextView fav;
    Timestamp roundedTimestamp = null;
    Timestamp timestamp = Timestamp.now();
    Date date = timestamp.toDate();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private int totalLoadedItemCount = 0;
    /**
     * Shared fill index: each snapshot or page handler resets it to 0 before writing into its
     * arrays, and these handlers run one at a time on the main thread.
     */
    private int i = 0;
    Button botonmas;
    Button botonmenos;
    int pruebalimit = 10;
    /**
     * Paging cursors: the first and last document of the category page currently in the grid, set
     * by buscarcate's listener and by each page turn.
     */
    private DocumentSnapshot firstVisible;
    /**
     * Holds the page shown after a page turn; buscarcate never fills it, so the back button does
     * nothing until forward has succeeded at least once.
     */
    private List<DocumentSnapshot> currentDocuments = new ArrayList<>();

    private DocumentSnapshot lastVisible;
    /**
     * The live listeners of this view: the category spinner's, and the grid's (favorites or the
     * selected category), each removed before the next one of its kind and at onDestroyView.
     */
    private ListenerRegistration listenerRegistration, gridRegistration;

    public InfantilPFragment() {
    }

    public static InfantilPFragment newInstance(String param1, String param2) {
        InfantilPFragment fragment = new InfantilPFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_pelicula_infantil, container, false);
        gridview = root.findViewById(R.id.gridviewmuestra);
        spinner = root.findViewById(R.id.spinercategoria);
        botonmas = root.findViewById(R.id.cargarpelism);
        txtpelis = root.findViewById(R.id.pruebaboton1);
        desaparece = root.findViewById(R.id.linear);
        fav = root.findViewById(R.id.textView59);
        botonmenos = root.findViewById(R.id.pruebabotonrestar1);

        // Clearing the cursors on each new view keeps paging from starting at documents that a
        // previous view showed.
        lastVisible = null;
        firstVisible = null;

        // Configuración del timestamp
        date.setHours(23);
        date.setMinutes(59);
        date.setSeconds(59);
        // date is the instant the fragment was built; with hour, minute and second set just above,
        // roundedTimestamp marks 23:59:59 of that day in local time, e.g. 10:15:02 becomes
        // 23:59:59 the same day.
        roundedTimestamp = new Timestamp(date);

        // The spinner listener is registered first; Favoritos then fills the grid, so the view
        // opens on the user's favorites.
        consultarcategoria();
        Favoritos();
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Favoritos();
                // Favorites have no paging, so desaparece is hidden; buscarcate makes it visible
                // again when a category is chosen.
                desaparece.setVisibility(View.GONE);
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 holds the "CATEGORIAS" placeholder, which buscarcate ignores, so
                // selecting it keeps whatever the grid shows.
                buscarcate(spinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No se necesita implementar nada aquí
            }
        });

        // A one-element array lets the anonymous listener flip the flag, so the toast appears only
        // on the first tap in each view.
        boolean[] unavez = {false};
        botonmas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page size of 9 matches buscarcate's limit, so the first forward page continues
                // right after the ninth document shown.
                cambiarPaginaAdelante(spinner.getSelectedItem().toString(), 9);
                if (!unavez[0]) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "¡Se cargaron más pelis!", Toast.LENGTH_SHORT).show();
                    unavez[0] = true;
                }
            }
        });

        // Verificar si botonmenos es nulo antes de usarlo
        if (botonmenos != null) {
            botonmenos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Has an effect only after at least one forward page, because
                    // cambiarPaginaAnterior needs currentDocuments to be non-empty.
                    cambiarPaginaAnterior(spinner.getSelectedItem().toString(), 9);
                }
            });
        } else {
            Log.e("ContentValues", "El botón 'botonVolver' es nulo. Verifica el ID del botón en el layout.");
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks write to root, spinner and gridview, so both registrations are removed
        // once these views are gone.
        if (listenerRegistration != null) listenerRegistration.remove();
        if (gridRegistration != null) gridRegistration.remove();
    }

    public void consultarcategoria(){
        // Crear referencia a la colección principal
        CollectionReference categoriasRef = db.collection("CATEGORIAS");
        // Only categories whose ESTADO is true are listed; the listener fires again on every
        // change, and each firing rebuilds the spinner list.
        Query consulta = categoriasRef.whereEqualTo("ESTADO", true);
        listenerRegistration=
                consulta.addSnapshotListener( new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot documentSnapshots,
                                        @Nullable FirebaseFirestoreException e) {

                        if (e != null) {
                            Log.w("SEGFUNO", "Listen failed.", e);
                            return;
                        }
                        i=0;
                        String entidad[] = new String[documentSnapshots.size()];
                        String id[]=new String[documentSnapshots.size()];
                        String estados[]=new String[documentSnapshots.size()];
                        String fecha[]=new String[documentSnapshots.size()];
                        listaCategoria = new ArrayList<String>();
                        // The placeholder is always entry 0, so real category names start at
                        // position 1.
                        listaCategoria.add("CATEGORIAS");
                        for (QueryDocumentSnapshot document : documentSnapshots) {
                            // Every active category needs a NOMBRE field; if it is missing,
                            // toString is called on null and the callback throws.
                            listaCategoria.add(document.getData().get("NOMBRE").toString());
                            i=i+1;
                        }
                        // Llenar el spinner con la lista de categorías
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                                R.layout.support_simple_spinner_dropdown_item, listaCategoria);
                        // Each snapshot replaces the adapter, so the spinner list follows the
                        // current set of active categories.
                        spinner.setAdapter(adapter);
                    }
                });

    }
    /**
     * Listens to the user's FAVORITOS subcollection, where each entry has a TIPO and an id
     * pointing into SERIES, PELICULAS or ANIME; every snapshot fetches all those documents again
     * before the grid is rebuilt.
     */
    public void Favoritos(){
        // Crear referencia a la colección principal
        CollectionReference userFAVOS = db.collection("USUARIOS").document(currentUser.getUid()).collection("FAVORITOS");
        // Realizar la consulta
        if (gridRegistration != null) gridRegistration.remove();
        // Removing the previous grid listener, whether favorites or category, leaves only this one
        // writing to the grid.
        gridRegistration = userFAVOS.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    // Manejar el error
                    Log.e("Firestore Error", e.getMessage());
                    return;
                }

                // Lista para almacenar los datos de las películas
                List<String[]> datosPeliculas = new ArrayList<>();
                // Starts at the number of favorites, and each favorite counts it down exactly
                // once: fetched, failed, missing or skipped. The callback that reaches zero sets
                // the adapter. Example: with 3 favorites, one of them of unknown TIPO, the count
                // drops 3→2 right away, the two fetches bring it to 1 and then 0, and the later
                // one shows both.
                AtomicInteger queriesCount = new AtomicInteger(querySnapshot.size());

                // Iterar sobre cada documento en querySnapshot
                for (QueryDocumentSnapshot document : querySnapshot) {
                    String tipo = document.getString("TIPO");
                    Log.e("tioasd", String.valueOf(tipo));
                    // The target key comes from the favorite's "id" field, not from the favorite
                    // document's own id.
                    String docId = document.getString("id");

                    if (tipo != null) {
                        CollectionReference peliculariferencia;
                        // Only these exact lowercase values map to a collection; any other TIPO
                        // gets a null reference and is skipped.
                        switch (tipo) {
                            case "series":
                                peliculariferencia = db.collection("SERIES");
                                break;

                            case "peliculas":
                                peliculariferencia = db.collection("PELICULAS");
                                break;

                            case "anime":
                                peliculariferencia = db.collection("ANIME");
                                break;


                            default:
                                peliculariferencia = null;  // Si no coincide con ninguno de los casos, establecerlo como null
                                break;
                        }

                        if (peliculariferencia != null) {
                            // Hacer algo con la referencia de la colección
                            peliculariferencia.document(docId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                    if (task.isSuccessful()) {
                                        DocumentSnapshot document = task.getResult();
                                        if (document != null && document.exists()) {
                                            // Extraer datos del documento
                                            String nombre = document.getString("NOMBRE");
                                            String imagen = document.getString("IMG");
                                            String enlace = document.getString("URL");
                                            // Agregar los datos al ArrayList
                                            String[] datosPelicula = {nombre, docId, imagen, enlace,tipo};
                                            // Rows are {nombre, docId, imagen, enlace, tipo},
                                            // added in the order the fetches finish, not in the
                                            // order of the favorites.
                                            datosPeliculas.add(datosPelicula);
                                        }
                                    }

                                    // Verificar si todas las consultas han sido completadas
                                    if (queriesCount.decrementAndGet() == 0) {
                                        // Todas las consultas han sido completadas, actualizar el GridView general
                                        AdapterViewPeliculas2 adapter = new AdapterViewPeliculas2(root.getContext(), datosPeliculas);
                                        gridview.setAdapter(adapter);
                                    }
                                }
                            });
                        } else {
                            // An unknown TIPO still counts down, otherwise the count could never
                            // reach zero.
                            queriesCount.decrementAndGet();
                        }
                    } else {
                        // Si el tipo es nulo, decrementar el contador de consultas
                        queriesCount.decrementAndGet();
                    }
                }
            }
        });
    }

    /**
     * Shows the first nine PELICULAS of category nombre through a live listener that takes over
     * gridRegistration. The try only covers building and registering the query; exceptions thrown
     * later inside the snapshot callback do not reach its catch.
     */
    public void buscarcate(String nombre) {
        try {
            if (!nombre.equals("CATEGORIAS")) {
                desaparece.setVisibility(View.VISIBLE);
                txtpelis.setText("Peliculas de " + nombre);

                CollectionReference peliculasRef = db.collection("PELICULAS");
                // The limit of 9 is the page size that the paging buttons also use.
                Query consulta = peliculasRef.whereEqualTo("CATEGORIA", nombre).limit(9);

                if (gridRegistration != null) gridRegistration.remove();
                gridRegistration = consulta.addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot documentSnapshots, @Nullable FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.w("SEGFUNO", "Listen failed.", e);
                            return;
                        }
                        i = 0;
                        String entidad[] = new String[documentSnapshots.size()];
                        String id[] = new String[documentSnapshots.size()];
                        String estados[] = new String[documentSnapshots.size()];
                        String imgURl[] = new String[documentSnapshots.size()];

                        for (QueryDocumentSnapshot document : documentSnapshots) {
                            // NOMBRE and IMG must exist on every matching document, since toString
                            // is called on each.
                            entidad[i] = document.getData().get("NOMBRE").toString();
                            imgURl[i] = document.getData().get("IMG").toString();
                            id[i] = document.getId();
                            Log.e("trerr", entidad[i]);
                            i = i + 1;
                        }

                        if (!documentSnapshots.isEmpty()) {
                            // Seeding the cursors here lets forward paging start after the ninth
                            // document. If a remote change fires this listener again, the cursors
                            // go back to the first page and the grid shows that page again.
                            firstVisible = documentSnapshots.getDocuments().get(0);
                            lastVisible = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
                        }

                        // estados stays all null here; the adapter receives an empty string as its
                        // last argument.
                        AdapterViewPeliculas adapter = new AdapterViewPeliculas(root.getContext(), entidad, id, imgURl, estados, getActivity(),"");
                        gridview.setAdapter(adapter);
                    }
                });
            }
        } catch (Exception d) {
            Toast.makeText(root.getContext(), "¡Error al consultar !" + d.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the next limite documents of the category after lastVisible, once, and replaces the
     * grid with them. The query has no orderBy, so it relies on Firestore's default document-id
     * order. It needs buscarcate to have set lastVisible first. An empty result, past the last
     * page, leaves the grid and the cursors unchanged, so repeated taps at the end do nothing.
     */
    private void cambiarPaginaAdelante(String categoria, int limite) {
        if (lastVisible != null) {
            db.collection("PELICULAS")
                    .whereEqualTo("CATEGORIA", categoria)
                    .startAfter(lastVisible)
                    .limit(limite)
                    .get()
                    .addOnSuccessListener(documentSnapshots -> {
                        if (!documentSnapshots.isEmpty()) {
                            i = 0;
                            String[] entidad = new String[documentSnapshots.size()];
                            String[] id = new String[documentSnapshots.size()];
                            String[] estados = new String[documentSnapshots.size()];
                            String[] imgURl = new String[documentSnapshots.size()];

                            for (QueryDocumentSnapshot document : documentSnapshots) {
                                entidad[i] = document.getData().get("NOMBRE").toString();
                                imgURl[i] = document.getData().get("IMG").toString();
                                id[i] = document.getId();
                                Log.e("trerr", entidad[i]);
                                i++;
                            }

                            // Both cursors move to this page, so back returns to the page before it.
                            firstVisible = documentSnapshots.getDocuments().get(0);
                            lastVisible = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
                            currentDocuments.clear();
                            // Storing the page shown is what enables cambiarPaginaAnterior from
                            // this point on.
                            currentDocuments.addAll(documentSnapshots.getDocuments());

                            AdapterViewPeliculas adapter = new AdapterViewPeliculas(root.getContext(), entidad, id, imgURl, estados, getActivity(),"");
                            gridview.setAdapter(adapter);
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e("SEGFUNO", "Error en cambiarPaginaAdelante", e);
                    });
        } else {
            Log.e("SEGFUNO", "lastVisible es nulo en cambiarPaginaAdelante");
        }
    }

    /**
     * Loads the page of limite documents before firstVisible, in the same document-id order.
     */
    private void cambiarPaginaAnterior(String categoria,int limite) {
        // Both conditions hold only after a successful forward page; until then the tap is only
        // logged.
        if (!currentDocuments.isEmpty() && firstVisible != null) {
            db.collection("PELICULAS")
                    .whereEqualTo("CATEGORIA", categoria)
                    .orderBy(FieldPath.documentId())
                    .endBefore(firstVisible)
                    .limitToLast(limite)
                    .get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && !task.getResult().isEmpty()) {
                            i = 0;
                            String[] entidad = new String[task.getResult().size()];
                            String[] id = new String[task.getResult().size()];
                            String[] estados = new String[task.getResult().size()];
                            String[] imgURl = new String[task.getResult().size()];

                            for (QueryDocumentSnapshot document : task.getResult()) {
                                entidad[i] = document.getData().get("NOMBRE").toString();
                                imgURl[i] = document.getData().get("IMG").toString();
                                id[i] = document.getId();
                                Log.e("trerr", entidad[i]);
                                i++;
                            }

                            if (!task.getResult().isEmpty()) {
                                firstVisible = task.getResult().getDocuments().get(0);
                                lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);
                            }

                            // Both cursors move to this page, so forward returns to the page after it.
                            currentDocuments.clear();
                            currentDocuments.addAll(task.getResult().getDocuments());

                            AdapterViewPeliculas adapter = new AdapterViewPeliculas(root.getContext(), entidad, id, imgURl, estados, getActivity(),"");
                            gridview.setAdapter(adapter);
                        } else {
                            // Also reached when the query succeeds but returns nothing, at the
                            // first page; there the exception is null.
                            Log.e("ContentValues", "Error getting documents: ", task.getException());
                        }
                    });
        } else {
            Log.d("ContentValues", "firstVisible es nulo o currentDocuments está vacío en cambiarPaginaAnterior");
        }
    }

}
