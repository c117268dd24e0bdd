/*
 * Lists the servers of one title in a RecyclerView and, on a tap, picks which player activity to
 * launch. A row only shows the server name and holds a click listener; elegirReproductor makes the
 * choice. It checks sign-in first, then the PRIME flag from the user's document, then, for
 * episodes, a purchase lookup. reproducir builds the intent. tipo, temporada and idcapitulo are
 * fixed for the whole adapter, so every row points to the same film or episode and rows differ
 * only in their server.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import movil.app.zonahack.R;
import movil.app.zonahack.reproductores.ReproductorVideoKotlin;
import movil.app.zonahack.reproductores.ReproductorVideoKotlinCOMPRADA;
import movil.app.zonahack.reproductores.ReproductorVideoKotlinsinpubli;
import movil.app.zonahack.reproductores.Reproductor_ParaSeries_Kotlin;

/**
 * One row per server of a film ("peliculas") or an episode ("series", "anime"). A tap opens a
 * player with url, id, tipo (PELICULA, SERIE or ANIME, as the players test), temporada and
 * capitulo: a PRIME user gets the player without ads; with no signed-in user, a film goes to
 * Reproductor_ParaSeries_Kotlin; a series or anime bought in SERIECOMPRADA, the COMPRADA player;
 * any other film or episode, the player with ads by PUBLICIDADTIPO. An episode tap also marks
 * it watched under USUARIOS/{uid}/SERIES (ANIME for anime)/{idserie}/{temporada}/{idcapitulo},
 * where the players mark the next and previous episodes and AdaptadorReciclerListaSerie reads.
 */
public class RServerPelicula extends RecyclerView.Adapter<RServerPelicula.vistaDatos> {

    /**
     * Kept as the list passed in, not copied; getItemCount reads its current size.
     */
    ArrayList<Servers> datos;
    Context contex;
    Activity activity;
    /**
     * tipo is the lower-case kind, "peliculas", "series" or "anime", and chooses both the player
     * branch and the tipo extra. temporada and idcapitulo are the collection and document names an
     * episode is marked under.
     */
    String tipo, temporada, idcapitulo;
    /**
     * Read once, when the adapter is created, so every tap on this adapter uses the user signed in
     * at that moment.
     */
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    public RServerPelicula(ArrayList<Servers> datos, Context contex, Activity activity, String tipo,
                           String temporada, String idcapitulo) {
        this.datos = datos;
        this.contex = contex;
        this.activity = activity;
        this.tipo = tipo;
        this.temporada = temporada;
        this.idcapitulo = idcapitulo;
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlinks, null, false);
        return new vistaDatos(view);
    }

    @Override
    public void onBindViewHolder(vistaDatos holder, int position) {
        // Binding sets the name and a new listener that captures this row's Servers, so a recycled
        // holder never opens the server it showed before.
        holder.GenerarMenu(datos.get(position));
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

        public void GenerarMenu(final Servers dato) {
            try {
                txtdetalle.setText(dato.getNombre());
                lyserver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        elegirReproductor(dato);
                    }
                });
            } catch (Exception x) {
                Log.e("error", "adaptadormod error:" + x.toString());
            }
        }
    }

    private void elegirReproductor(final Servers dato) {
        // Any tipo other than "peliculas" is handled as an episode, so "series" and "anime" share
        // that branch.
        final boolean pelicula = tipo.equals("peliculas");
        // Without a signed-in user there is no uid to read PRIME or purchases from, so the choice
        // is made at once. Films go to Reproductor_ParaSeries_Kotlin, episodes go to the player
        // with ads, and nothing is marked watched.
        if (currentUser == null) {
            reproducir(dato, pelicula ? Reproductor_ParaSeries_Kotlin.class : ReproductorVideoKotlin.class);
            return;
        }
        // The episode is marked before the PRIME check, whichever player then opens. The write is
        // not awaited, so the player does not wait for it.
        if (!pelicula) {
            Map<String, Object> visto = new HashMap<>();
            // The server fills in the time, so the mark does not depend on the device clock. Merge
            // keeps any other fields already on that document.
            visto.put("FECHA", FieldValue.serverTimestamp());
            // Example: for anime id "x1", temporada "1" and idcapitulo "5", this writes
            // USUARIOS/{uid}/ANIME/x1/1/5. temporada is used as a collection name, so it must be a
            // non-empty string here.
            db.collection("USUARIOS").document(currentUser.getUid()).collection(tipo.equals("anime") ? "ANIME" : "SERIES")
                    .document(dato.getIdPelicula()).collection(temporada).document(idcapitulo)
                    .set(visto, SetOptions.merge());
        }
        // The user's document is read on every tap. The player opens only from the callback, after
        // this read has finished.
        db.collection("USUARIOS").document(currentUser.getUid()).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // A failed read, a missing document, or a PRIME field that is false or
                        // absent all count as not PRIME; Boolean.TRUE.equals turns a null into
                        // false.
                        boolean prime = task.isSuccessful() && task.getResult().exists()
                                && Boolean.TRUE.equals(task.getResult().getBoolean("PRIME"));
                        if (prime) {
                            reproducir(dato, ReproductorVideoKotlinsinpubli.class);
                        } else if (pelicula) {
                            reproducir(dato, ReproductorVideoKotlin.class);
                        } else {
                            // The detail screens store purchases as "se"+id (series) or "an"+id (anime).
                            String compra = (tipo.equals("anime") ? "an" : "se") + dato.getIdPelicula();
                            // This second read is chained inside the first callback, so an episode
                            // tap by a non-PRIME user makes two reads, one after the other, before
                            // a player starts.
                            db.collection("USUARIOS").document(currentUser.getUid())
                                    .collection("SERIECOMPRADA").document(compra).get()
                                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                            // Only the existence of the purchase document matters;
                                            // its contents are not read. A failed read also falls
                                            // back to the player with ads.
                                            if (task.isSuccessful() && task.getResult().exists()) {
                                                reproducir(dato, ReproductorVideoKotlinCOMPRADA.class);
                                            } else {
                                                reproducir(dato, ReproductorVideoKotlin.class);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Every player gets the same five extras, whichever class was chosen.
     */
    private void reproducir(Servers dato, Class<?> reproductor) {
        Intent intent = new Intent(contex, reproductor);
        intent.putExtra("url", dato.getUrl());
        intent.putExtra("id", dato.getIdPelicula());
        // Maps the lower-case kind to the upper-case tag: "anime" becomes ANIME, "series" becomes
        // SERIE, and anything else, "peliculas" included, becomes PELICULA.
        intent.putExtra("tipo", tipo.equals("anime") ? "ANIME" : tipo.equals("series") ? "SERIE" : "PELICULA");
        intent.putExtra("temporada", temporada);
        intent.putExtra("capitulo", idcapitulo);
        // contex may be the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contex.startActivity(intent);
    }
}
