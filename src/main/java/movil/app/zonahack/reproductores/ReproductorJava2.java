/*
 * Shows a grid of ITEMS documents whose MENU is ZTV, together with a pulsing button that opens
 * NavegadorKotlin in REPRODUCTOR mode with the static urlglobal. A notice panel is hidden in two
 * ways: when the user's USUARIOS document has PRIME true, watched live through a snapshot
 * listener, or after the user accepts a dialog that initializes Mobile Ads and calls
 * anunciointersticial on the GlobalClase application. Another button opens the points shop.
 * onCreate starts the menu load and the listener, and onDestroy removes the listener.
 */
package movil.app.zonahack.reproductores;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import movil.app.zonahack.GlobalClase;
import movil.app.zonahack.R;
import movil.app.zonahack.adaptadores.MenuObj;
import movil.app.zonahack.navegadores.NavegadorKotlin;
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos;

public class ReproductorJava2 extends AppCompatActivity {

    GridView grid;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    Integer puntos =0;
    /**
     * Never assigned in this class, so the button passes whatever value it holds, which is null
     * until something sets it.
     */
    public static String urlglobal;

    public static TextView textView20;

    public static  VideoView video;

    public static Button boton;

    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    /** The user document's listener, removed when the screen is destroyed. */
    private ListenerRegistration usuarioListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below.
        setContentView(R.layout.activity_reproductor_java2);
        // A single builder is created here and reused by every tap on textView20.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        video = findViewById(R.id.video_view);
        boton = findViewById(R.id.pruebaboton1);
        textView20 =findViewById(R.id.textView20) ;

        Animation miAnimacion = AnimationUtils.loadAnimation(this, R.anim.latido);
        boton.startAnimation(miAnimacion);

        loadMenuItems();
        usuarios();

        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent main = new Intent(ReproductorJava2.this, NavegadorKotlin.class);
                main.putExtra("url", urlglobal);
                main.putExtra("tipo","REPRODUCTOR");
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);
                Log.e("boton","boton");

            }
        });

        textView20.setOnClickListener(new View.OnClickListener() {
            // This field initializer runs when the listener object is created, after
            // setContentView, so the lookup finds the notice panel.
            LinearLayout escondermensaje = findViewById(R.id.escondermensaje);
            @Override
            public void onClick(View view) {



                // Each tap sets the same texts on the shared builder and creates a new dialog from
                // it.
                alertDialogBuilder.setMessage("mirar una publicidad")
                        .setTitle("Eliminar Letras Blancas")
                        .setPositiveButton("Aceptar", (dialog, id) -> {
                            // The ad call and the hiding of the notice wait for the Mobile Ads
                            // initialization callback, so the notice disappears only after
                            // initialization finishes.
                            MobileAds.initialize(ReproductorJava2.this, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {
                                    GlobalClase globalClase = ((GlobalClase) ReproductorJava2.this.getApplication());
                                    globalClase.setActivity(ReproductorJava2.this);
                                    globalClase.anunciointersticial();
                                    escondermensaje.setVisibility(View.GONE);


                                }
                            });
                        })
                        .setNegativeButton("Cancelar", (dialog, id) -> {
                        });
                alertDialogBuilder.create().show();

            }
        });
        Button botoncomprarpuntos =findViewById(R.id.comprarpuntos4);
        botoncomprarpuntos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(ReproductorJava2.this, TiendaComprarPuntos.class);
                startActivity(main);
            }
        });
    }

    private void loadMenuItems() {

        grid = findViewById(R.id.gridprueba10);
        ArrayList<MenuObj> listaDatos = new ArrayList<>();
        // The list is filled inside the callback, and the adapter is set after the loop, so a
        // failed query still leaves the grid with an empty list.
        db.collection("ITEMS").whereEqualTo("MENU","ZTV").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if(task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        MenuObj objeto = new MenuObj();
                        // Each document needs URL, NOMBRE, IMAGENBANER and SUBMENU, since toString
                        // is called on each of them.
                        objeto.setUrl(document.getData().get("URL").toString());
                        objeto.setNombre(document.getData().get("NOMBRE").toString());
                        objeto.setImagen(document.getData().get("IMAGENBANER").toString());
                        objeto.setSubmenu(document.getData().get("SUBMENU").toString());
                        objeto.setId(document.getId());
                        listaDatos.add(objeto);
                    }
                }
                else {
                    Log.d(TAG, "Error getting documents: ", task.getException());
                }
                Log.e("qwe","dskjsdgbkjsdfkjgbkdlfsjbgkjdfsbgkljdf");
                grid.setAdapter(new AdapterReproductor(getApplicationContext(), listaDatos));

            }
        });

    }

    private void usuarios(){

        LinearLayout escondermensaje;


        escondermensaje = findViewById(R.id.escondermensaje);


        // Requires a signed-in user, because getUid is called on currentUser. onDestroy removes the
        // listener.
        usuarioListener = db.collection("USUARIOS").document(currentUser.getUid()).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                // Any listener error ends this event without changing the notice.
                if (error != null) {
                    return;
                }

                if (value != null && value.exists()) {

                    // PRIME must be present, since equals is called on it; only the Boolean true
                    // hides the notice, and no event shows it again.
                    if (value.get("PRIME").equals(true)){
                        escondermensaje.setVisibility(View.GONE);


                    }

                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the registration stops snapshot callbacks that would otherwise keep touching
        // this activity's views after it is destroyed.
        usuarioListener.remove();
    }
}
