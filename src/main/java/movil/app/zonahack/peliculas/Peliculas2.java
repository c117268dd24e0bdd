/*
 * Hosts a bottom navigation bar and shows one fragment at a time in a single container. onCreate
 * inflates the layout, attaches the listener and, on a fresh start only, places the home fragment.
 * After that, each tap builds a new fragment for the chosen tab and replaces whatever the
 * container holds. No tab keeps its state, because each selection creates a new instance.
 */
package movil.app.zonahack.peliculas;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import movil.app.zonahack.R;

public class Peliculas2 extends AppCompatActivity {


    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseFirestore db = FirebaseFirestore.getInstance();


    private ProgressDialog progress;

    private RewardedInterstitialAd rewardedInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peliculas2);

        BottomNavigationView navigationView = findViewById(R.id.nav_view2);
        // The listener field is already set here, because field initialisers run during
        // construction, before onCreate.
        navigationView.setOnNavigationItemSelectedListener(navlistener);

        // Only on a fresh start: on recreation after a configuration change the fragment manager
        // restores the tab the bottom bar shows as selected.
        if (savedInstanceState == null) {
            Fragment fragment = new InicioPFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment_activity_peliculas2,fragment).commit();
        }
    }

    /**
     * Maps the five menu ids to new fragment instances. Returning true tells the bottom bar to
     * mark the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navlistener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            Fragment select = null;

            switch (menuItem.getItemId()){
                case R.id.page_1:
                    select = new InicioPFragment();
                    break;

                case R.id.page_2:
                    select = new CategoriaPFragment();
                    break;

                case R.id.page_3:
                    select = new PeliculaPFragment();
                    break;

                case R.id.page_4:
                    select = new InfantilPFragment();
                    break;

                case R.id.page_5:
                    select = new AnimeNuevoFragment();
                    break;

            }

            // The transaction is not added to the back stack, so back does not step through
            // earlier tabs. Replacing the container discards the previous tab's fragment, so
            // returning to a tab rebuilds it from scratch.
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment_activity_peliculas2,select).commit();

            return true;
        }


    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
