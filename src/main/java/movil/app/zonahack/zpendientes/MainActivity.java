/*
 * Splash and entry screen: it shows the app version, asks for location permissions, subscribes the
 * device to the "usuarios" messaging topic, and then resolves any Firebase Dynamic Link in the
 * launching intent. When a link is present, a signed-in user who opened another user's link
 * credits that user five coins once per pair of users. The link's "activity" parameter then picks
 * which detail screen opens. Without a link the screen waits 1.5 seconds and then opens
 * registration or the main menu, depending on whether someone is signed in; a failed link lookup
 * makes the same choice at once. Every callback reads the currentUser captured when the activity
 * object was built.
 */
package movil.app.zonahack.zpendientes;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;

import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.futbol.DetallePartidoFutbol;
import movil.app.zonahack.juegos.DETALLEJUEGOS;
import movil.app.zonahack.menuprincipal.MenuPrincipal;
import movil.app.zonahack.peliculas.DetallePeliculaKotlin;

public class MainActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    /**
     * Read once during construction, before onCreate runs, and never reassigned here. The link
     * crediting, the delayed navigation and the failure path all judge sign-in state from this
     * snapshot.
     */
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    private TextView txtversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FirebaseApp.initializeApp(this);

        final Animation animacionarriba = AnimationUtils.loadAnimation(this, R.anim.animacionarriba);
        final Animation animacionabajo = AnimationUtils.loadAnimation(this, R.anim.animacionabajo2);

        final TextView txttitulo = findViewById(R.id.txttitulo);

        // The request is asynchronous: the rest of onCreate and the link handling carry on without
        // waiting for the user's answer, so navigation can happen while the permission dialog is
        // still showing.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 100);

        txttitulo.setAnimation(animacionabajo);

        mAuth = FirebaseAuth.getInstance();
        //almacenamiento
        FirebaseStorage mStorage = FirebaseStorage.getInstance();

        txtversion = findViewById(R.id.txtversion);

        try {

            // Flag 0 asks only for basic package info, which is enough for versionName. For a
            // versionName of "2.1" the label reads "V.2.1".
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            txtversion.setText("V." + pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        subTopics("usuarios");
        verificarlink();


    }

    /**
     * The subscription runs in the background and its completion callback does nothing on either
     * outcome, so the splash flow never depends on whether the subscription worked.
     */
    public void subTopics(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                        }
                    }
                });
    }

    /**
     * Entry point of the splash flow. A link starts the coin credit and picks a detail screen; no
     * link means a timed jump to Registro or MenuPrincipal; a lookup failure jumps straight to the
     * same pair of screens.
     */
    public void verificarlink() {

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {

                            final Uri finalDeepLink = pendingDynamicLinkData.getLink();
                            // idusuario names the USUARIOS document that receives the credit; it
                            // is the user the link belongs to, not the one opening it.
                            final String otrousuario = finalDeepLink.getQueryParameter("idusuario");
                            // a guest has no uid to record the credit against: the link only opens its screen
                            final String uid = currentUser == null ? null : currentUser.getUid();

                            // Checks whether that user's LINKCOMPARTIDOS already holds a record
                            // whose IDUNICO is the opener's uid followed by the link owner's uid,
                            // for example "abc" + "xyz" = "abcxyz". That composite key limits each
                            // pair of users to one credit. The query runs while the navigation
                            // below proceeds, so the activity may already be finishing when these
                            // callbacks arrive.
                            if (uid != null) db.collection("USUARIOS")
                                    .document(otrousuario)
                                    .collection("LINKCOMPARTIDOS")
                                    .whereEqualTo("IDUNICO", currentUser.getUid() + otrousuario)
                                    .get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                            if (task.isSuccessful()) {


                                                Log.e("queraeer", String.valueOf(task.getResult().size()));

                                                // A credit needs both conditions: no earlier record
                                                // for this pair, and an opener who is not the link's
                                                // own user. Opening your own link therefore never
                                                // earns coins.
                                                if (task.getResult().size() == 0 && !uid.equals(finalDeepLink.getQueryParameter("idusuario"))) {

                                                    Log.e("queraeer", ("asdasds"));

                                                    db.collection("USUARIOS")
                                                            .document(otrousuario)
                                                            .get()
                                                            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {

                                                                @Override
                                                                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                                                    if (task.isSuccessful()) {
                                                                        DocumentSnapshot document = task.getResult();
                                                                        if (document != null) {
                                                                            if (document.exists()) {

                                                                                // Firestore returns integer fields as Long. The new
                                                                                // balance is the value read plus five, so 30 becomes
                                                                                // 35. That balance is written together with a server
                                                                                // timestamp of the latest credited link.
                                                                                Long coins = (Long) document.get("COINS");
                                                                                String token = String.valueOf(document.get("TOKEN"));

                                                                                DocumentReference ref = db.collection("USUARIOS").document(otrousuario);

                                                                                Map<String, Object> map = new HashMap<>();

                                                                                map.put("COINS", coins + 5);
                                                                                map.put("FECHALINKSCOMPARTIDOS", FieldValue.serverTimestamp());

                                                                                // The pair record is added only after the coin
                                                                                // update succeeds. If the update fails, no record is
                                                                                // written, and a later open of the same link can
                                                                                // attempt the credit again.
                                                                                ref.update(map)
                                                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                            @Override
                                                                                            public void onSuccess(Void aVoid) {

                                                                                                Log.e("queraeer", ("sumaron puntos"));

                                                                                                // The record stores the opener's uid, the idpelicula
                                                                                                // from the link, the same composite IDUNICO the
                                                                                                // query above searches for, the opener's display
                                                                                                // name and the server time.
                                                                                                Map<String, Object> link = new HashMap<>();

                                                                                                link.put("IDUSUARIO", currentUser.getUid());
                                                                                                link.put("IDPELICULA", finalDeepLink.getQueryParameter("idpelicula"));
                                                                                                link.put("IDUNICO", currentUser.getUid() + otrousuario);
                                                                                                link.put("NOMBRE", currentUser.getDisplayName());
                                                                                                link.put("FECHA", FieldValue.serverTimestamp());
                                                                                                ref.collection("LINKCOMPARTIDOS").add(link);

                                                                                            }
                                                                                        })
                                                                                        .addOnFailureListener(new OnFailureListener() {
                                                                                            @Override
                                                                                            public void onFailure(@NonNull Exception e) {
                                                                                            }
                                                                                        });
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });


                                                }


                                            } else {
                                                Log.d("LOTTIE", "Error getting documents: ", task.getException());
                                            }

                                        }
                                    });


                            // Each activity value maps to one detail screen and reads its own id
                            // parameter: idpelicula, idserie, idanime, idpartido or idjuegos.
                            // origen is passed through unchanged, and name and image extras are
                            // sent as empty strings because the link does not carry them. If the
                            // value matches none of the five, no screen is started and this
                            // activity stays open.
                            if ("detallepelicula".equals(finalDeepLink.getQueryParameter("activity"))) {

                                Intent intent = new Intent(getApplicationContext(), DetallePeliculaKotlin.class);
                                intent.putExtra("id", finalDeepLink.getQueryParameter("idpelicula"));
                                intent.putExtra("origen", finalDeepLink.getQueryParameter("origen"));
                                intent.putExtra("urlimagen", "");
                                startActivity(intent);
                                // Finishing removes the splash from the back stack, so pressing
                                // back from the detail screen does not return here.
                                finish();
                            }

                            if ("detalleserie".equals(finalDeepLink.getQueryParameter("activity"))) {

                                Intent intent = new Intent(getApplicationContext(), DetalleSerieKotlin.class);
                                intent.putExtra("id", finalDeepLink.getQueryParameter("idserie"));
                                intent.putExtra("origen", finalDeepLink.getQueryParameter("origen"));
                                intent.putExtra("nombre", "");
                                intent.putExtra("imagen", "");
                                startActivity(intent);
                                finish();
                            }

                            if ("detalleanime".equals(finalDeepLink.getQueryParameter("activity"))) {

                                Intent intent = new Intent(getApplicationContext(), DetalleAnimeKotlin.class);
                                intent.putExtra("id", finalDeepLink.getQueryParameter("idanime"));
                                intent.putExtra("origen", finalDeepLink.getQueryParameter("origen"));
                                intent.putExtra("nombre", "");
                                intent.putExtra("imagen", "");
                                startActivity(intent);
                                finish();
                            }

                            if ("detallepartido".equals(finalDeepLink.getQueryParameter("activity"))) {

                                Intent intent = new Intent(getApplicationContext(), DetallePartidoFutbol.class);
                                intent.putExtra("id", finalDeepLink.getQueryParameter("idpartido"));
                                intent.putExtra("origen", finalDeepLink.getQueryParameter("origen"));
                                intent.putExtra("nombre", "");
                                intent.putExtra("imagen", "");
                                startActivity(intent);
                                finish();
                            }
                            if ("detallejuegos".equals(finalDeepLink.getQueryParameter("activity"))) {

                                Intent intent = new Intent(getApplicationContext(), DETALLEJUEGOS.class);
                                intent.putExtra("id", finalDeepLink.getQueryParameter("idjuegos"));
                                intent.putExtra("origen", finalDeepLink.getQueryParameter("origen"));
                                intent.putExtra("nombre", "");
                                intent.putExtra("imagen", "");
                                startActivity(intent);
                                finish();

                            }

                        } else {

                            // No link was found: the splash stays visible for 1500 ms, then opens
                            // Registro when there is no user or MenuPrincipal when there is one.
                            // Either way the splash finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (currentUser == null) {
                                        Intent intent = new Intent(getApplicationContext(), Registro.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), MenuPrincipal.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }


                                }
                            }, 1500);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        Log.w("LINKSS", "getDynamicLink:onFailure");
                        // without the link the app goes on as if there were none
                        Intent intent = new Intent(getApplicationContext(), currentUser == null ? Registro.class : MenuPrincipal.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

    }

}
