/*
 * Shows one row per streaming server of a match and decides where a tap on that row leads. For
 * each bound row, GenerarMenu runs a Firestore query for active ITEMS whose MENU is bPaginasFutbol
 * and compares each result's NOMBRE with the row's server name. A match stores that item's URL,
 * labels the row as recommended and colours it blue. The click listener reads the same holder the
 * query fills: a tap opens NavegadorKotlin when a match was found, and otherwise asks before
 * opening the server's own link in NavegadorEspecialFutbol.
 */
package movil.app.zonahack.futbol;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;

import movil.app.zonahack.R;
import movil.app.zonahack.navegadores.NavegadorEspecialFutbol;
import movil.app.zonahack.navegadores.NavegadorKotlin;

/**
 * Adapts the Servidores list handed in by the caller; the reference is kept as given, so the
 * list's size at each getItemCount call sets the row count.
 */
public class AdaptadorReciclerLinks extends RecyclerView.Adapter<AdaptadorReciclerLinks.vistaDatos>{

    Context contex;
    private Activity activity;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RewardedInterstitialAd rewardedInterstitialAd;
    ArrayList<Servidores> datos;
    private InterstitialAd mInterstitialAd;
    private String idsolointersecial;
    AdRequest adRequest = new AdRequest.Builder().build();
    // Create storage reference
    FirebaseStorage storage = FirebaseStorage.getInstance();
    int limite=10;

    Context context;
    /**
     * contex and context end up holding the same Context: contex starts activities and builds the
     * dialog, context supplies Resources during binding.
     */
    public AdaptadorReciclerLinks(ArrayList<Servidores> datos, Context contex,Activity activity) {
        this.datos = datos;
        this.contex=contex;
        this.activity=activity;
        this.context=contex;//aqui cargo el contex a donde quiero
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlinks, null, false);
        return new vistaDatos(view);
    }

    @Override
    public void onBindViewHolder(vistaDatos holder, int position) {
        // Binding hands all work to the holder, which starts a new Firestore read every time a row
        // is bound, including when a recycled holder is rebound on scroll.
        holder.GenerarMenu(datos.get(position),context.getResources());
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }
    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtdetalle;
        LinearLayout lyserver;
        public vistaDatos(View itemView) {
            super(itemView);
            txtdetalle = itemView.findViewById(R.id.txtnombrepais);
            lyserver = itemView.findViewById(R.id.lyfases);
        }
        /**
         * The query answers asynchronously, so the row text is set inside its callback while the
         * click listener is attached at once; until the query returns, URLFINAL is still empty and
         * a tap takes the dialog path.
         */
        public void GenerarMenu(Servidores dato,Resources recursos) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // One-element arrays serve as mutable holders because the anonymous listener classes
            // below can capture only effectively final locals; URLFINAL is written by the query
            // callback and read by the click listener.
            final String[] URLFINAL = {""};
            final ArrayList<String>[] listaserver = new ArrayList[]{new ArrayList<String>()};
            final ArrayList<String>[] url = new ArrayList[]{new ArrayList<String>()};
            final ArrayList<String>[] nombre = new ArrayList[]{new ArrayList<String>()};
            try {
                db.collection("ITEMS").whereEqualTo("ESTADO","A").whereEqualTo("MENU","bPaginasFutbol").get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @RequiresApi(api = Build.VERSION_CODES.N)
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    // Se obtienen los documentos de la 'bd'
                                    for (QueryDocumentSnapshot document : task.getResult()) {
                                        Log.d("ContentValues", document.getId() + " => " + document.getData());

                                        // NOMBRE and URL are appended together for each document,
                                        // so listaserver and url stay index-aligned, which is what
                                        // lets posicion pick the matching URL below.
                                        listaserver[0].add((String) document.get("NOMBRE"));
                                        url[0].add((String) document.get("URL"));

                                    }
                                    String nombreServidor=dato.getNombre();
                                    int posicion=0;
                                    txtdetalle.setText(dato.getNombre());
                                    // Example: with names [A, B, C] and a row named B, posicion is
                                    // 1 at the match, so URLFINAL becomes url[1] and the label
                                    // reads B-recomendado. If several items share the name, the
                                    // last one wins because the loop never stops early.
                                    for (String nombreItem : listaserver[0]) {
                                        if(nombreServidor.equals(nombreItem)){
                                            URLFINAL[0] =url[0].get(posicion);
                                            txtdetalle.setText(dato.getNombre()+"-recomendado");
                                            txtdetalle.setTextColor(recursos.getColor(R.color.md_blue_900));
                                        }
                                        posicion++;
                                    }
                                } else {
                                    // On a failed query the row keeps the plain name and URLFINAL
                                    // stays empty, so taps fall through to the confirmation
                                    // dialog.
                                    txtdetalle.setText(dato.getNombre());
                                    Log.d("ContentValues", "Error getting documents: ", task.getException());
                                }
                            }
                        });
                lyserver.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onClick(View view) {
                        // The tap acts only on API level N and above; on older devices the
                        // listener does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                            //si urlfinal esta vacio es por que no tengo el link en el menu
                            if(URLFINAL[0].length() !=0){
                                // A matched item opens with the URL from ITEMS rather than the
                                // server's own link; FLAG_ACTIVITY_NEW_TASK lets the start work
                                // from a Context that need not be an Activity.
                                Intent intent = new Intent(contex, NavegadorKotlin.class);
                                intent.putExtra("url", URLFINAL[0]);
                                intent.putExtra("tipo", "");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                contex.startActivity(intent);
                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(contex);
                                builder.setTitle("Alerta vas a salir de la App")
                                        .setMessage("No tenemos este canal, quieres ir la web de Futbol Libre?\n" +
                                                "tips: Cuando le des play y se abra una pagina solo tenes que volver para atras y asi hasta que se reproduce el partido")
                                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Accepting opens the URL stored on this Servidores
                                                // entry, in the browser the dialog text describes.
                                                Intent intent = new Intent(contex, NavegadorEspecialFutbol.class);
                                                intent.putExtra("url", dato.getUrl());
                                                intent.putExtra("tipo","");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                contex.startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }

                        }
                    }
                });
            }catch (Exception x){
                // Only exceptions thrown while setting up the query and the listener land here;
                // errors inside the asynchronous callbacks happen later and are not caught by this
                // block.
                Log.e("error","adaptadormod error:"+x.toString());
            }

        }
    }

}
