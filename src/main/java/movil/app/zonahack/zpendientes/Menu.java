/*
 * Shows the entries in the Firestore MENU collection as a vertical list, with a banner ad below
 * it. listarMod registers a live listener on the entries whose ESTADO1 is true. Each snapshot
 * rebuilds the row list from scratch and installs a new AdaptadorMenu, so database edits appear
 * without reopening the screen. The registration is kept in menuRegistro and removed in onDestroy,
 * so no updates arrive after the screen is gone. background reads image and message fields from
 * the whole collection into the same shared row fields.
 */
package movil.app.zonahack.zpendientes;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.AdaptadorMenu;

public class Menu extends AppCompatActivity {

    /**
     * Each row is a String[1][9] whose single inner array holds the columns. In listarMod these
     * are: 0 NOMBRE, 1 IMAGEN, 2 ESTADO, 3 DETALLE, 4 document id, 5 SUBMENU, 6 TIPO, 7 IMAGENEXT,
     * 8 URL.
     */
    private String[][] datos;
    /**
     * Holds one row array per document in snapshot order; it is replaced, not cleared, on each
     * snapshot.
     */
    private ArrayList<String[][]> listaDatos;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    RecyclerView recicler;
    private AdView mAdView;
    // the menu's listener, removed when the screen is destroyed
    private ListenerRegistration menuRegistro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        recicler = findViewById(R.id.recicler);

        recicler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        listarMod();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        
        // The ad listener only logs whether the banner loaded; a failed load leaves the list
        // working as before.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("bannerP", "SI");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("bannerP", "no" + adError.getMessage().toString());
            }


            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });


    }

    public void listarMod() {
        try {
            // The listener fires once with the current results and again on every later change to
            // the matching documents.
            menuRegistro = db.collection("MENU").whereEqualTo("ESTADO1", true)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                            if (e != null) {
                                Log.w("SEGFUNO", "Listen failed.", e);
                                return;
                            }


                            // A fresh list for each snapshot makes entries that were deleted, or
                            // whose ESTADO1 turned false, disappear instead of piling up.
                            listaDatos = new ArrayList<>();


                            for (QueryDocumentSnapshot documento : snapshot) {

                                // A new array is needed on every pass because the list stores
                                // references. Reusing one array would make every row show the last
                                // document.
                                datos = new String[1][9];

                                datos[0][0] = documento.getData().get("NOMBRE").toString();
                                datos[0][1] = documento.getData().get("IMAGEN").toString();
                                datos[0][2] = documento.getData().get("ESTADO").toString();
                                datos[0][3] = documento.getData().get("DETALLE").toString();
                                datos[0][4] = documento.getId();
                                datos[0][5] = documento.getData().get("SUBMENU").toString();
                                // String.valueOf turns a missing URL into the text "null" instead
                                // of throwing.
                                datos[0][8] = String.valueOf(documento.getData().get("URL"));

                                // IMAGENEXT and TIPO are optional; when absent, the column is
                                // filled with "N".
                                if (documento.getData().get("IMAGENEXT")!=null){
                                    datos[0][7] = documento.getData().get("IMAGENEXT").toString();
                                }else {
                                    datos[0][7] = "N";
                                }
                                if (documento.getData().get("TIPO")!=null){
                                    datos[0][6] = documento.getData().get("TIPO").toString();
                                }else {
                                    datos[0][6] = "N";
                                }

                                listaDatos.add(datos);
                            }

                            // A new adapter for each snapshot resets the whole list to the latest
                            // data rather than patching the old rows.
                            AdaptadorMenu adaptadorMenu = new AdaptadorMenu(listaDatos, getApplicationContext(), Menu.this);
                            recicler.setAdapter(adaptadorMenu);

                        }
                    });
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where listarMod never stored a registration.
        if (menuRegistro != null) {
            menuRegistro.remove();
        }
    }


    /**
     * Uses a different column layout from listarMod: 0 to 3 are IMAGEN to IMAGEN4, 4 is MENSAJE5
     * and 5 is the document id. It reads every MENU document, not only active ones, and overwrites
     * the listaDatos and datos fields that listarMod also uses.
     */
    public void background() {
        try {
            db.collection("MENU")
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                            if (e != null) {
                                return;
                            }


                            listaDatos = new ArrayList<>();

                            for (QueryDocumentSnapshot documento : snapshot) {

                                datos = new String[1][9];

                                datos[0][0] = documento.getData().get("IMAGEN").toString();
                                datos[0][1] = documento.getData().get("IMAGEN2").toString();
                                datos[0][2] = documento.getData().get("IMAGEN3").toString();
                                datos[0][3] = documento.getData().get("IMAGEN4").toString();
                                datos[0][4] = documento.getData().get("MENSAJE5").toString();
                                datos[0][5] = documento.getId();

                                listaDatos.add(datos);
                            }
                        }
                    });
        } catch (Exception ex) {

        }
    }


}
