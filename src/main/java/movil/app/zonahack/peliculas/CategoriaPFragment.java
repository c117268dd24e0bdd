/*
 * Shows documents from the Firestore "SERIES" collection in a grid, newest FECHA first, with a
 * search box and paging on scroll. onCreateView sets a cursor to the end of the creation day and
 * calls consultarSeries, which puts the newest 25 documents into a fresh AdapterViewSerie. Typing
 * calls BuscarSerie for a non-empty trimmed query, and clearing the box calls consultarSeries
 * again; each of these replaces the adapter. Scrolling to the bottom calls cargarMasSeries, which
 * appends 25 older documents to the current adapter. All three query callbacks write the shared
 * roundedTimestamp cursor, so whichever finished last decides where the next page starts.
 */
package movil.app.zonahack.peliculas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdapterViewSerie;

/**
 * Results arrive on Firestore callbacks, so the grid stays empty until the first query completes.
 */
public class CategoriaPFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View root;
    private EditText edtbuscar;
    GridView gridview;
    /**
     * One Firestore instance, shared by the three query methods.
     */
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Paging cursor for cargarMasSeries. It starts at the end of today and is then overwritten with each
     * loaded document's FECHA, so it ends on the oldest item shown.
     */
    Timestamp roundedTimestamp = null;
    /**
     * Write position in the result arrays inside the consultarSeries and BuscarSerie callbacks;
     * each successful result resets it to 0 before filling.
     */
    private int index = 0;
    private String ultimonombre = "";
    /**
     * Running count of documents appended by cargarMasSeries, without the first page; after two
     * full pages it holds 50.
     */
    private int totalLoadedItemCount = 0;
    /**
     * Both values are taken when the fragment object is built, so the end-of-day cursor refers to
     * that day, not to when the view is created.
     */
    Timestamp timestamp = Timestamp.now();
    Date date = timestamp.toDate();
    private ArrayList<String[][]> listaDatos;
    /**
     * Guard so repeated onScroll calls at the bottom start only one page load at a time. It is set
     * back to true when the load completes, whether it succeeded or failed.
     */
    Boolean progress = true;
    private SwipeRefreshLayout refreshLayout;

    public CategoriaPFragment() {
    }

    /**
     * Stores both strings as fragment arguments so they survive recreation; onCreate copies them
     * into mParam1 and mParam2.
     */
    public static CategoriaPFragment newInstance(String param1, String param2) {
        CategoriaPFragment fragment = new CategoriaPFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        root = inflater.inflate(R.layout.fragment_pelicula_categoria, container, false);
        gridview = root.findViewById(R.id.gridview);

        refreshLayout = root.findViewById(R.id.swipeRefresh);

        edtbuscar = root.findViewById(R.id.edtbuscar);

        // These Date setters work in the device's local time zone and leave the milliseconds as
        // they were, so the cursor becomes 23:59:59 local plus whatever milliseconds
        // Timestamp.now() had.
        date.setHours(23);
        date.setMinutes(59);
        date.setSeconds(59);
        // This value only matters if cargarMasSeries runs before consultarSeries' results arrive and
        // overwrite it.
        roundedTimestamp =  new Timestamp(date);
        // Only starts an asynchronous query; the adapter is set later in its callback.
        consultarSeries();

        // Any exception while attaching the listeners is caught and ignored, so the view is still
        // returned.
        try {
            edtbuscar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs on every text change, so each keystroke sends a new query; emptying the
                    // box reloads the newest page.
                    if(edtbuscar.getText().toString().trim().isEmpty()){
                        consultarSeries();
                    }else{
                        BuscarSerie();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

            });

            gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Paging only starts once more than 20 items are shown. A first page of 20 or
                    // fewer never triggers cargarMasSeries. Search results are not paged.
                    if (totalItemCount > 20 && edtbuscar.getText().toString().trim().isEmpty()) {
                        // True when the last item is visible. For example, with firstVisibleItem
                        // 18, visibleItemCount 12 and totalItemCount 30, 18 + 12 = 30 and a load
                        // starts. onScroll repeats while the list stays at the bottom, so the
                        // progress guard keeps this to one load at a time.
                        if ((firstVisibleItem + visibleItemCount) == totalItemCount){
                            cargarMasSeries();
                        }
                    }
                }
            });

        }catch (Exception e){
        }
        return root;
    }

    public void cargarMasSeries()
    {
        // A dialog is built on every call, but it is only shown when the guard lets a load start.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Cargando mas Series...");
        progressDialog.setCancelable(false);
        if(progress == true){
            progress = false;
            progressDialog.show();

            // Takes up to 25 documents strictly older than the cursor, newest first, so each page
            // continues below the last one shown.
            db.collection("SERIES")
                    .whereLessThan("FECHA", roundedTimestamp)
                    .orderBy("FECHA", Query.Direction.DESCENDING)
                    .limit(25)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // The dialog is dismissed and the guard reset before success is
                            // checked, so after a failed load the next scroll at the bottom can
                            // try again.
                            progressDialog.dismiss();
                            progress = true;
                            if (task.isSuccessful()) {

                                // Zero when no older documents remain; the arrays then have length
                                // 0 and nothing is appended.
                                int cantidadNueva = task.getResult().size();

                                String[] arrayNombre, arrayId, arrayImg, arrayRegistro;
                                arrayNombre = new String[cantidadNueva];
                                arrayImg    = new String[cantidadNueva];
                                arrayId     = new String[cantidadNueva];
                                arrayRegistro = new String[cantidadNueva];
                                int i = 0;
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    arrayNombre[i] = document.getData().get("NOMBRE").toString();
                                    arrayImg[i]    = document.getData().get("IMG").toString();
                                    arrayId[i]     = document.getId();
                                    // After the loop the cursor holds the oldest FECHA of this
                                    // page, which is where the next call starts.
                                    roundedTimestamp =  document.getTimestamp("FECHA");
                                    i=i+1;
                                }

                                // This is whichever adapter consultarSeries or BuscarSerie last
                                // set; it is null if neither has completed yet.
                                AdapterViewSerie arrayAdapter = (AdapterViewSerie) gridview.getAdapter();
                                if (arrayAdapter != null && cantidadNueva > 0) { // an empty page leaves the grid as it is (a refresh would ask again at the end)

                                    arrayAdapter.addItems(arrayNombre, arrayId, arrayImg,arrayRegistro);
                                    arrayAdapter.notifyDataSetChanged();
                                }

                                // Adds the page size even when no adapter was there to receive the
                                // items.
                                totalLoadedItemCount = totalLoadedItemCount  + cantidadNueva;
                                if(cantidadNueva > 0){
                                    // The last entry is the oldest document of this page because
                                    // of the descending order.
                                    ultimonombre = arrayNombre[cantidadNueva-1];
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Replaces the grid with up to 25 documents whose NOMBRES array holds an element exactly equal
     * to the trimmed search text.
     */
    public void BuscarSerie(){
        try {
            // requireActivity throws if the fragment is not attached; the catch below turns that
            // into a Toast.
            SharedPreferences prefs = requireActivity().getSharedPreferences("buscarpeli", Context.MODE_PRIVATE);
            String buscarpeli = prefs.getString("buscarpeli", "");

            String search = edtbuscar.getText().toString().trim();
            // There is no orderBy here, so results are not sorted by FECHA and the cursor left
            // behind need not be the oldest result.
            db.collection("SERIES")
                    .whereArrayContains("NOMBRES", search)
                    .limit(25)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                // Reset so each new result set fills its arrays from position 0.
                                index = 0;
                                String[] arrayNombre, arrayId, arrayImg, arrayCalida, arrayRegistro,arrayUpdate;
                                arrayNombre = new String[task.getResult().size()];
                                arrayImg    = new String[task.getResult().size()];
                                arrayId     = new String[task.getResult().size()];
                                arrayRegistro = new String[task.getResult().size()];
                                arrayUpdate = new String[task.getResult().size()];
                                arrayCalida = new String[task.getResult().size()];

                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    arrayNombre[index] = document.getData().get("NOMBRE").toString();
                                    arrayImg[index]    = document.getData().get("IMG").toString();
                                    arrayId[index]     = document.getId();
                                    // Also moves cargarMasSeries' cursor to the last search result's
                                    // FECHA.
                                    roundedTimestamp =  document.getTimestamp("FECHA");

                                    Date date_search = new Date();
                                    long  date_long_c = document.getTimestamp("FECHA").toDate().getTime();
                                    long date_current = date_search.getTime();
                                    // The difference in milliseconds is divided as a long, which
                                    // truncates before Math.floor runs. For example, 36 hours
                                    // gives 1 day and 50 hours gives 2; a FECHA 30 hours in the
                                    // future gives -1.
                                    int dias = (int) Math.floor((date_current-date_long_c)/DateUtils.DAY_IN_MILLIS);

                                    // Marks "N" when fewer than 2 whole days have passed since
                                    // FECHA (this includes future dates) and "S" otherwise. With
                                    // the example above, 36 hours gives "N" and 50 hours gives
                                    // "S".
                                    if(dias < 2){
                                        arrayRegistro[index] = "N";
                                    }else{
                                        arrayRegistro[index] = "S";
                                    }
                                    //UPDATE

                                    if(document.getTimestamp("FECHAM") != null){
                                        long  date_long_m = document.getTimestamp("FECHAM").toDate().getTime();
                                        int dias_m = (int) Math.floor((date_current-date_long_m)/DateUtils.DAY_IN_MILLIS);

                                        if(dias_m < 2){
                                            arrayUpdate[index] = "N";
                                        }else{
                                            arrayUpdate[index] = "S";
                                        }
                                    }else{
                                        arrayUpdate[index] = "S";
                                    }

                                    index++;
                                }

                                // A new adapter replaces whatever the grid held, paged items
                                // included. arrayCalida is passed with every slot left null.
                                AdapterViewSerie adapterView =  new AdapterViewSerie(root.getContext(), arrayNombre, arrayId, arrayImg, arrayRegistro,arrayCalida,arrayUpdate,getActivity(), "");
                                gridview.setAdapter(adapterView);

                            } else {
                                // A failed search is only logged; the grid keeps its previous
                                // contents.
                                Log.w("SEGFUNO", "Error getting documents.", task.getException());
                            }
                        }
                    });

        } catch (Exception e) {
            Toast.makeText(root.getContext(), "¡Error al consultar !" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void consultarSeries()
    {
        // Loads the newest 25 documents by FECHA; unlike BuscarSerie, this query has no try/catch
        // around it.
        db.collection("SERIES").orderBy("FECHA", Query.Direction.DESCENDING).limit(25) .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Reset so a reload after searching or paging starts filling at
                            // position 0.
                            index = 0;
                            String[] arrayNombre, arrayId, arrayImg, arrayCalida, arrayRegistro,arrayUpdate;
                            arrayNombre = new String[task.getResult().size()];
                            arrayImg    = new String[task.getResult().size()];
                            arrayId     = new String[task.getResult().size()];
                            arrayRegistro = new String[task.getResult().size()];
                            arrayUpdate = new String[task.getResult().size()];
                            arrayCalida = new String[task.getResult().size()];

                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // After the loop this holds the 25th (oldest) FECHA, where cargarMasSeries
                                // continues from.
                                roundedTimestamp =  document.getTimestamp("FECHA");
                                arrayNombre[index] = document.getData().get("NOMBRE").toString();
                                arrayImg[index]    = document.getData().get("IMG").toString();
                                arrayId[index]     = document.getId();

                                Date date_search = new Date();
                                long  date_long_c = document.getTimestamp("FECHA").toDate().getTime();
                                long date_current = date_search.getTime();
                                int dias = (int) Math.floor((date_current-date_long_c)/DateUtils.DAY_IN_MILLIS);

                                if(dias < 2){
                                    arrayRegistro[index] = "N";
                                }else{
                                    arrayRegistro[index] = "S";
                                }
                                //UPDATE

                                if(document.getTimestamp("FECHAM") != null){
                                    long  date_long_m = document.getTimestamp("FECHAM").toDate().getTime();
                                    int dias_m = (int) Math.floor((date_current-date_long_m)/DateUtils.DAY_IN_MILLIS);

                                    if(dias_m < 2){
                                        arrayUpdate[index] = "N";
                                    }else{
                                        arrayUpdate[index] = "S";
                                    }
                                }else{
                                    arrayUpdate[index] = "S";
                                }
                                index++;
                            }

                            // Setting a fresh adapter drops any search results or appended pages,
                            // so paging restarts from this page's cursor.
                            AdapterViewSerie adapterView =  new AdapterViewSerie(root.getContext(), arrayNombre, arrayId, arrayImg,arrayRegistro,arrayCalida,arrayUpdate,getActivity(), "");
                            gridview.setAdapter(adapterView);

                        }
                    }
                });
    }
}
