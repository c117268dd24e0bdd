/*
 * Fragment that lists football channels in a grid and holds two notification switches. Each switch
 * mirrors a boolean in the notificaciones SharedPreferences file. When toggled, it rewrites that
 * flag and subscribes to or unsubscribes from a Firebase Cloud Messaging topic, futbol or
 * futbolnoticias. cargarcanales reads up to ten active ITEMS of the bPaginasFutbol menu and hands
 * them to AdapterViewCanales for the grid.
 */
package movil.app.zonahack.futbol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import movil.app.zonahack.R;

public class PartidosCanales extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Switch snoti,snoticias;
    private GridView gridcanales;
    private ArrayList<CanalFutbol> lista;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    public PartidosCanales() {
        // Required empty public constructor
    }

    /**
     * Factory that puts both strings in the arguments Bundle, which the framework keeps across
     * fragment recreation; onCreate reads them back.
     */
    public static PartidosCanales newInstance(String param1, String param2) {
        PartidosCanales fragment = new PartidosCanales();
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
        View root=inflater.inflate(R.layout.fragment_partidos_canales, container, false);
        snoti=root.findViewById(R.id.snoti);
        snoticias= root.findViewById(R.id.snoticias);
        gridcanales = root.findViewById(R.id.gridcanales);
        // Both flags default to false, so on first run both switches start off and no topic call
        // happens until the user turns one on.
        final SharedPreferences preferences = this.requireContext().getSharedPreferences("notificaciones", Context.MODE_PRIVATE);
        boolean estadoswitch =preferences.getBoolean("notificacionfutbol",false);
        boolean estadoswitchnoticias =preferences.getBoolean("notificacionnoticia",false);
        // The stored state is applied before the listeners are attached, so restoring it fires no
        // onCheckedChanged and repeats no subscribe or unsubscribe call.
        if(estadoswitch){
            snoti.setChecked(true);
        }else{
            snoti.setChecked(false);
        }
        if(estadoswitchnoticias){
            snoticias.setChecked(true);
        }else {
            snoticias.setChecked(false);
        }



        snoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The preference is saved with apply, asynchronously, before the topic call is
                    // made; the stored flag therefore follows the switch position, not the outcome
                    // of the subscription.
                    SharedPreferences.Editor editor =  preferences.edit();
                    editor.putBoolean("notificacionfutbol",true);
                    editor.apply();
                    subTopics("futbol");
                }else{
                    SharedPreferences.Editor editor =  preferences.edit();
                    editor.putBoolean("notificacionfutbol",false);
                    editor.apply();
                    unsubTopics("futbol");
                }
            }
        });
        // Same pattern as snoti, here for the notificacionnoticia key and the futbolnoticias
        // topic.
        snoticias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    SharedPreferences.Editor editor =  preferences.edit();
                    editor.putBoolean("notificacionnoticia",true);
                    editor.apply();
                    subTopics("futbolnoticias");
                }else{
                    SharedPreferences.Editor editor =  preferences.edit();
                    editor.putBoolean("notificacionnoticia",false);
                    editor.apply();
                    unsubTopics("futbolnoticias");
                }
            }
        });
        // The grid is filled asynchronously, so root is returned before any channel arrives.
        cargarcanales();
        return root;
    }

    /**
     * Subscribes this device to the given FCM topic; the call returns at once and the outcome
     * reaches the listener later.
     */
    public void subTopics(String topic){
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean x= task.isSuccessful();
                    }
                });
    }
    /**
     * Reverses subTopics for the same topic name; it is called only from the off branch of each
     * switch.
     */
    public void unsubTopics(String topic){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean x= task.isSuccessful();
                    }
                });
    }
    public void cargarcanales(){
        // A new list is created on each call, so reloading replaces the shown channels rather than
        // adding to them.
        lista=new ArrayList<>();
        // limit(10) caps the grid at ten channels. The filter matches the one in
        // AdaptadorReciclerLinks, so these channels come from the same ITEMS used there to mark
        // recommended servers.
        db.collection("ITEMS").whereEqualTo("ESTADO","A").whereEqualTo("MENU","bPaginasFutbol").limit(10).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Se obtienen los documentos de la 'bd'
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // Every matched document must carry NOMBRE, DETALLE, IMAGENBANER
                                // and URL, because each value is converted with toString; the
                                // document id becomes the channel id.
                                CanalFutbol canal=new CanalFutbol();
                                canal.setNombre(document.getData().get("NOMBRE").toString());
                                canal.setDetalle(document.getData().get("DETALLE").toString());
                                canal.setImagen(document.getData().get("IMAGENBANER").toString());
                                canal.setUrl(document.getData().get("URL").toString());
                                canal.setId(document.getId());
                                lista.add(canal);
                            }
                        }
                        // The adapter is set even when the query fails, in which case the grid
                        // shows an empty list.
                        AdapterViewCanales canales=new AdapterViewCanales(getContext(),lista);
                        gridcanales.setAdapter(canales);
                    }
                });
    }
}
