/*
 * Bottom sheet that shows one football match and its streaming links. onCreateView binds the views
 * and calls consultarPartido, which wires the watch button and reads the PARTIDOSFUTBOL document
 * whose id is campo. From that document it shows the image, the league and both teams. It also
 * turns the LINKS map into Servidores rows handed to AdaptadorReciclerLinks.
 */
package movil.app.zonahack.futbol;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import movil.app.zonahack.R;
import movil.app.zonahack.reproductores.ReproductorJava2WEB;

public class ModalBottomMundial extends BottomSheetDialogFragment {
    RecyclerView reciclerserver;
    private View vista;
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    private ArrayList<Servidores> listaserver;
    private String titulo="";
    private String campo="";
    private TextView textnose,textotransmitir,nomliga,equipo1boton,equipo2boton;
    private ImageView imageView;
    private String detalleReporte="";
    String detallepelicula="";
    String titulopelicula="";
    boolean estadoReporte=false;
    boolean estadofavorito=false;

    FirebaseFirestore db = FirebaseFirestore.getInstance();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        vista = inflater.inflate(R.layout.layoutlinks, container, false);
        reciclerserver = vista.findViewById(R.id.reciclerserverlatino);
        textnose = vista.findViewById(R.id.textnose);
        textotransmitir = vista.findViewById(R.id.transmitirfutbol);
        // The links list is vertical and receives its adapter only later, once the Firestore read
        // returns.
        reciclerserver.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        imageView = vista.findViewById(R.id.image_view);
        nomliga = vista.findViewById(R.id.nomliga);
        equipo1boton = vista.findViewById(R.id.equipo1boton);
        equipo2boton = vista.findViewById(R.id.equipo2boton);

        //aqui pongo el Boton para ver el partido con un tap
        consultarPartido();

        return vista;
    }
    public void consultarPartido() {
        // The watch button does not depend on the match document: it opens ReproductorJava2WEB
        // with the menu key bPaginasFutbol, the same MENU value AdaptadorReciclerLinks queries.
        textotransmitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ReproductorJava2WEB.class);
                intent.putExtra("publicidad","asdasd");
                intent.putExtra("menu","bPaginasFutbol");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        try {
            // The read is asynchronous, and views are filled only in its callback when the read
            // succeeds and the document exists. A failed read or a missing match leaves the sheet
            // as inflated. Synchronous exceptions from building the reference or starting the read
            // are caught and ignored below.
            DocumentReference docRef = db.collection("PARTIDOSFUTBOL").document(campo);
            docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if (document.exists()) {
                            HashMap<String, Object> map = (HashMap<String, Object>) document.getData();
                            // IMAGEN is optional, and any Glide error is ignored so that the texts
                            // below are still set.
                            if(map.get("IMAGEN") !=null){
                                //metodo para cargar imagen preeliminar
                                try {

                                    Glide.with(getContext())
                                            .load(map.get("IMAGEN"))
                                            .into(imageView);
                                }catch(Exception x){

                                }
                            }
                            //metodo para cargar la descripcion
                            nomliga.setText((CharSequence) map.get("CATEGORIA"));
                            // CATEGORIA, EQUIPO1 and EQUIPO2 are cast to CharSequence, so they
                            // must be stored as strings; a missing field yields null, and setText
                            // then shows empty text.
                            equipo1boton.setText((CharSequence) map.get("EQUIPO1"));
                            equipo2boton.setText((CharSequence) map.get("EQUIPO2"));
                            //ahora cargo links
                                if(map.get("LINKS") !=null){
                                    // Each LINKS entry becomes one row: its key is the server name
                                    // that is shown and matched against ITEMS names, its value
                                    // must be a string URL used as the fallback link, and campo is
                                    // kept as the item id. With two entries, two rows are created.
                                    listaserver = new ArrayList<>();
                                    Map<String, Object> mapaLinks = (Map<String, Object>) map.get("LINKS");
                                    Set<Map.Entry<String, Object>> entries = mapaLinks.entrySet();
                                    Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
                                    while (iterator.hasNext()) {
                                        Servidores server = new Servidores();
                                        Map.Entry<String, Object> entry = iterator.next();
                                        server.setNombre(entry.getKey());
                                        server.setUrl((String) entry.getValue());
                                        server.setIdPelicula(campo);
                                        listaserver.add(server);
                                    }
                                    // A fresh adapter is built on each read, using the fragment's
                                    // Context and Activity as they are when the callback runs.
                                    AdaptadorReciclerLinks links=new AdaptadorReciclerLinks(listaserver,getContext(),getActivity());
                                    reciclerserver.setAdapter(links);

                                }else{
                                    // Without LINKS, no adapter is set and the textnose message is
                                    // shown instead.
                                    textnose.setVisibility(View.VISIBLE);
                                }
                        }
                    }
                }
            });
        }catch (Exception c){
        }
    }
    /**
     * Must be called before the view is created. consultarPartido reads campo once from
     * onCreateView.
     */
    public void setCampo(String campo) {
        this.campo = campo;
    }
}
