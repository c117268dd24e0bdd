/*
 * Shows a banner ad and a live list of the active entries under one menu, whose id, name and type
 * arrive as intent extras. onCreate reads those extras before calling listarMod, because the query
 * path is built from the id. listarMod registers a Firestore snapshot listener on
 * MENU/{id}/SUBMENU, filtered to ESTADO "A". Each snapshot rebuilds every row and installs a new
 * AdaptadorSubMenu, and shows an empty-state layout when no documents match. The listener
 * registration is kept so that onDestroy can remove it.
 */
package movil.app.zonahack.zpendientes;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdaptadorSubMenu;

public class Submenu extends AppCompatActivity {
    RecyclerView recicler;
    LinearLayout lymensaje;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Each row is a fresh 1x9 array; only indexes 0 to 7 are filled, so index 8 stays null.
     */
    private String[][] datos;
    /**
     * Replaced on every snapshot rather than cleared, so the adapter built from an earlier
     * snapshot keeps its own list.
     */
    private ArrayList<String[][]> listaDatos;

    String nombre;
    String id;
    String tipo;
    private AdView mAdView;
    // the sub-menu's listener, removed when the screen is destroyed
    private ListenerRegistration submenuRegistro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submenu);
        recicler = findViewById(R.id.recicler);
        lymensaje = findViewById(R.id.lymensaje);
        recicler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener only logs load success or failure under the "bannerP" tag.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("bannerP","no" + adError.getMessage().toString());
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("bannerP","SI");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }
        });
        id = getIntent().getStringExtra("id");
        nombre = getIntent().getStringExtra("nombre");
        tipo = getIntent().getStringExtra("tipo");
        listarMod();
    }

    public void listarMod() {
        try {
            submenuRegistro = db.collection("MENU")
                    .document(id)
                    .collection("SUBMENU")
                    .whereEqualTo("ESTADO", "A")
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(QuerySnapshot snapshots,
                                            FirebaseFirestoreException e) {
                            // On a listen error the method returns before touching the list, so
                            // the rows from the last good snapshot stay on screen.
                            if (e != null) {
                                Log.w("SEGFUNO", "Listen failed.", e);
                                return;
                            }
                            listaDatos = new ArrayList<>();
                            if(snapshots.size() >0){
                                lymensaje.setVisibility(View.GONE);
                            }else{
                                lymensaje.setVisibility(View.VISIBLE);
                            }
                            for (QueryDocumentSnapshot doc : snapshots) {
                                datos = new String[1][9];

                                // NOMBRE, IMG, ESTADO and DETALLE are read with toString(), so a
                                // document missing any of them throws inside the listener.
                                datos[0][0] =( doc.getData().get("NOMBRE").toString());
                                datos[0][1] =( doc.getData().get("IMG").toString());
                                datos[0][2] =( doc.getData().get("ESTADO").toString());
                                datos[0][3] =( doc.getData().get("DETALLE").toString());
                                // Indexes 4 to 6 do not come from the document: 4 is the parent
                                // menu id, 5 is this sub-menu document's id, and 6 is the type
                                // received in the intent.
                                datos[0][4] = id;
                                datos[0][5] = doc.getId();
                                datos[0][6] = tipo;
                                // IMAGENEXT is optional, and "N" is stored when the field is
                                // absent.
                                if(doc.getData().get("IMAGENEXT") != null){
                                    datos[0][7] = (doc.getData().get("IMAGENEXT").toString());
                                }else{
                                    datos[0][7] = "N";
                                }
                                listaDatos.add(datos);
                            }
                            // A new adapter is created per snapshot, so every update replaces the
                            // whole list at once.
                            AdaptadorSubMenu adap = new AdaptadorSubMenu(listaDatos, getApplicationContext(), Submenu.this);
                            recicler.setAdapter(adap);
                        }
                    });


        }catch (Exception e){
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration can be null if listarMod failed before assigning it.
        if (submenuRegistro != null) {
            submenuRegistro.remove();
        }
    }
}
