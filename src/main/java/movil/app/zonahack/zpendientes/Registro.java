/*
 * Registration screen: it shows the terms in a WebView and runs guardar only when the terms box is
 * ticked and the name is not blank. guardar signs in anonymously, sets the display name, then
 * writes the user's starting profile into USUARIOS under their uid (30 coins, the FCM token,
 * timestamps) and opens MenuPrincipal. onStart skips the form entirely when a user is already
 * signed in. The FCM token is fetched asynchronously in onCreate and kept in token for the profile
 * write.
 */
package movil.app.zonahack.zpendientes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.menuprincipal.MenuPrincipal;

public class Registro extends AppCompatActivity {
    private FirebaseAuth mAuth;
    private EditText edtnombre;
    private Button btnGuardar;
    private ProgressDialog progressDialog;
    private FirebaseUser currentUser;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private Spinner spinner;
    /**
     * Stays null until getToken completes. If the user registers before then, the profile's TOKEN
     * field is written as null.
     */
    private String token;
    private CheckBox checkBox;
    private WebView registro;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);

        mAuth = FirebaseAuth.getInstance();

        edtnombre = findViewById(R.id.edtnombreusuario);
        btnGuardar = findViewById(R.id.btnregistro);
        spinner = findViewById(R.id.spinner);
        registro = findViewById(R.id.webregisto);
        checkBox = findViewById(R.id.checkBox);


        registro.loadUrl("https://terminos-app.example/termino.html");

        currentUser = mAuth.getCurrentUser();
        obtenerToken();

        progressDialog = new ProgressDialog(this);

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The terms box is checked before the name. trim rejects a name made only of
                // spaces, but the saved name is the untrimmed text.
                if (checkBox.isChecked()) {

                    String nombre = edtnombre.getText().toString();

                    if (nombre.trim().isEmpty()) {

                        Toast.makeText(Registro.this, "Ingrese un Nombre", Toast.LENGTH_LONG).show();

                    } else {

                        guardar();
                    }
                } else {

                    Toast.makeText(Registro.this, "Acepte los Terminos para Continuar", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreate and again whenever the screen returns, so a user who is
        // already signed in is sent to MenuPrueba each time and this screen finishes.
        if (mAuth.getCurrentUser() != null) {

            Intent intent = new Intent(getApplicationContext(), MenuPrueba.class);
            Toast.makeText(this, "Ya se Encuentra Registrado", Toast.LENGTH_LONG).show();
            startActivity(intent);
            finish();
        }

    }

    /**
     * Only records the user in the field; no views change.
     */
    private void updateUI(FirebaseUser currentUser) {

        this.currentUser = currentUser;

    }

    public void obtenerToken() {
        // Auto-init lets the messaging library create the registration token that getToken then
        // returns.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {

                            return;
                        }
                        // Get new FCM registration token
                        token = task.getResult();


                    }
                });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    private void guardar() {

        progressDialog.setMessage("ESPERE UN MOMENTO");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the dialog and tap register again while
        // sign-in is running.
        progressDialog.setCancelable(false);
        progressDialog.show();

        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            btnGuardar.setEnabled(true);
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();

                            updateUI(user);

                            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                    .setDisplayName(edtnombre.getText().toString())
                                    .build();

                            // The profile document is written only after the display name is
                            // saved, so the stored NOMBRE and the account's display name agree.
                            user.updateProfile(profileUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {

                                        Map<String, Object> map = new HashMap<>();


                                        map.put("NOMBRE", edtnombre.getText().toString());
                                        map.put("ID", user.getUid());
                                        map.put("TOKEN", token);
                                        map.put("ESTADO", "A");
                                        map.put("FOTO", "X");
                                        map.put("COINS", 30);
                                        map.put("PRIME", false);
                                        map.put("PRIMETIPO", "");
                                        map.put("INSTAGRAM", "https://www.instagram.com");
                                        map.put("TIKTOK", "https://www.tiktok.com");
                                        map.put("FACEBOOK", "https://www.facebook.com");
                                        map.put("ULTIMACONEXION", FieldValue.serverTimestamp());
                                        map.put("FECHACOMPRAPRIME", FieldValue.serverTimestamp());
                                        map.put("FECHAREGISTRO", FieldValue.serverTimestamp());

                                        // Merge keeps any fields the map does not list if the
                                        // document already exists, but every listed field is
                                        // overwritten; COINS, for example, goes back to 30. The
                                        // write's result is not awaited: navigation starts at
                                        // once.
                                        db.collection("USUARIOS").document(user.getUid())
                                                .set(map, SetOptions.merge());


                                        Intent intent = new Intent(getApplicationContext(), MenuPrincipal.class);
                                        intent.putExtra("publicidad", "nada");
                                        startActivity(intent);
                                        finish();

                                    } else {
                                        // the name was not saved: sign out again so the user is not taken as registered
                                        Toast.makeText(Registro.this, "Fallo resigrto.", Toast.LENGTH_SHORT).show();
                                        mAuth.signOut();
                                        updateUI(null);
                                    }

                                    // Runs after both outcomes of the profile update, so the
                                    // dialog closes on success and on failure.
                                    progressDialog.hide();
                                }
                            });


                            // Runs right after the profile update is started, before its callback,
                            // so the field already holds the signed-in user while the name is
                            // being saved.
                            updateUI(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(Registro.this, "Fallo resigrto.", Toast.LENGTH_SHORT).show();
                            // Sign-in itself failed: no account exists, so the form stays open for
                            // another try.
                            progressDialog.hide();

                            updateUI(null);
                        }
                    }
                });

    }


}
