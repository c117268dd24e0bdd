/*
 * Shows a list of episodes as rows. When a row is tapped, it opens a dialog where the user picks a
 * language and then a server for that episode, all read from Firestore. Binding a row reads the
 * signed-in user's copy of the episode to show a watched marker, and alternates an entry
 * animation. A tap inflates a fresh dialog view, keeps its server list view and background image
 * in adapter fields, and builds one tab per language map present in the episode document.
 * Selecting a tab calls consultarservers, which rereads the episode, turns that language's
 * name-to-URL map into Servers, drops names on an admin hide list and installs an RServerPelicula
 * adapter. Because listaserver, reciclerserver, imagenfondo and enviardato are fields overwritten
 * by each tap and tab selection, they serve the most recently opened dialog.
 */
package movil.app.zonahack.adaptadores;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.bumptech.glide.request.RequestOptions.bitmapTransform;
import static com.facebook.FacebookSdk.getApplicationContext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import movil.app.zonahack.R;
import movil.app.zonahack.manga.MANGAOBJ;

/**
 * The datos list is held by reference and read directly by getItemCount and onBindViewHolder, so
 * changes made to it by the caller show only after a notify call.
 */
public class AdaptadorReciclerListaSerie extends RecyclerView.Adapter<AdaptadorReciclerListaSerie.vistaDatos> {
    ArrayList<MANGAOBJ> datos;
    /**
     * Used for row animations, Glide loads, the not-found toast and the server list's layout
     * manager.
     */
    Context contex;
    /**
     * Servers for the selected language of the open dialog. A tap and each consultarservers reply
     * replace it, and the hide-list listener trims it in place.
     */
    private ArrayList<Servers> listaserver;
    /**
     * Must be a FragmentActivity, because the dialog's ViewPager2 adapter is built from it with a
     * cast.
     */
    Activity activity;
    /**
     * Server list view of the last opened dialog. consultarservers and its hide-list listener
     * write to it, so a row tap must have set it before either runs.
     */
    RecyclerView reciclerserver;
    ImageView imagenfondo;
    private static String[] PERMISSIONS_STORAGE = {
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
    };
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Read once when the adapter is created, so a sign-in or sign-out afterwards does not change
     * which watched markers are fetched.
     */
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseAuth mAuth= FirebaseAuth.getInstance();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * A bind counter shared by all rows, not a position. It only alternates the entry animation by
     * bind order.
     */
    int contadorFilas=0;
    /**
     * Set to "anime" or "series" on tab selection, just before consultarservers runs, and handed
     * to RServerPelicula when the server list is built.
     */
    String enviardato;
    /** The hide-list listener of the last consultarservers call (the open dialog's tab). */
    private ListenerRegistration registroEsconder;
    public AdaptadorReciclerListaSerie(ArrayList<MANGAOBJ> datos,Context contex,Activity activity) {
        this.datos = datos;
        this.contex=contex;
        this.activity=activity;

    }

    @Override
    public AdaptadorReciclerListaSerie.vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the row's root layout attributes are not turned into layout params
        // here; the RecyclerView supplies its own params when it adds the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemserielista, null, false);
        return new AdaptadorReciclerListaSerie.vistaDatos(view);
    }

    @Override
    public void onBindViewHolder(AdaptadorReciclerListaSerie.vistaDatos vistaDatos, int i) {
        // Every bind, including rebinds of recycled holders, goes through GenerarMenu and so
        // advances the shared row counter.
        vistaDatos.GenerarMenu(datos.get(i));

    }

    @Override
    public int getItemCount()
    {
        return datos.size();
    }
    /**
     * Loads the server choices for one language of one episode and shows them in reciclerserver.
     * idioma is matched against LATINO, CASTELLANO, SUBTITULADO and JAPONES, the titles the tap
     * handler gives its tabs. Any other text builds an empty list, and an empty RServerPelicula
     * adapter is still installed. The collection is ANIME or SERIES, as chosen by the caller.
     */
    public void consultarservers(String idioma,String idserie, String temporada, String idcapitulo, MANGAOBJ objeto, String coleccion){
        // ACA SE IMPLEMENTO LA VERIFICACION PARA ESCONDER SERV
        List<String> arrayEsconderServer = new ArrayList<>();
        // Each call replaces the previous call's listener, which fills the hide list whenever a
        // snapshot arrives. The filtering further down reads whatever the list holds when the episode
        // document arrives; a hide list that arrives later filters the servers already shown.
        if (registroEsconder != null) registroEsconder.remove();
        // Only the administrator document with id zonahack is used and the others are skipped. A
        // snapshot without the SERVIDORESPARAESCONDER field leaves the previous hide list in
        // place.
        registroEsconder = db.collection("ADMINISTRADORES").addSnapshotListener((snapshots,e)->{
            if (e != null) {
                Log.w("SEGFUNO", "Listen failed.", e);
                return;
            }

            if (snapshots != null) {
                for (DocumentSnapshot document : snapshots) {
                    String nombreUsuario = document.getId();
                    if (nombreUsuario.equals("zonahack")) {
                        ArrayList<String> esconderServer = (ArrayList<String>) document.getData().get("SERVIDORESPARAESCONDER");
                        if (esconderServer != null) {
                            arrayEsconderServer.clear();
                            arrayEsconderServer.addAll(esconderServer);
                            // Trimming here needs removeIf, available from API 24, and a list view
                            // that already has an adapter. The freshly inflated dialog view has
                            // none until the episode reply below sets one, so until then the
                            // filter step in that reply does the hiding.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && listaserver != null && reciclerserver.getAdapter() != null) {
                                listaserver.removeIf(data -> arrayEsconderServer.contains(data.getNombre()));
                                reciclerserver.getAdapter().notifyDataSetChanged();
                            }
                            Log.d("SEGFUNO", "Elementos de SERVIDORESPARAESCONDER guardados en arrayEsconderServer: " + arrayEsconderServer.toString());
                        }
                    }
                }
            }
        });
        //FIN VERIFICACION
        try {
            // The episode lives at coleccion/idserie/temporada/idcapitulo, with the season name
            // used as a subcollection id. The catch below only covers building the request; the
            // completion callback runs later, outside it.
            DocumentReference docRef = db.collection(coleccion).document(idserie).collection(temporada).document(idcapitulo);
            docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if (document.exists()) {
                            Map<String, Object> capitulo = document.getData();
                            // A new list for each reply, so switching tabs never mixes the servers
                            // of two languages.
                            listaserver = new ArrayList<>();
                            // Latino servers come from the IDIOMAS map, with each key a server
                            // name and each value its URL string; for example {"A":"u1","B":"u2"}
                            // gives servers A and B. Without IDIOMAS, the single URL field becomes
                            // one server named SERVIDOR 1.
                            if(idioma.equals("LATINO")){
                                if (capitulo.get("IDIOMAS") != null) {
                                    capitulo = new HashMap<String, Object>();
                                    Map<String, Object> idiomas = (Map<String, Object>) document.get("IDIOMAS");
                                    Set entries = idiomas.entrySet();
                                    for (Object entry : idiomas.entrySet()) {
                                        Map.Entry entrada = (Map.Entry) entry;
                                        //agregar almenos a servers
                                        Servers server = new Servers();
                                        server.setNombre((String) entrada.getKey());
                                        server.setUrl((String) entrada.getValue());
                                        server.setIdPelicula(idserie);
                                        server.setIdiomaselect(idioma);
                                        listaserver.add(server);
                                    }

                                }
                                else
                                {
                                    Servers server = new Servers();
                                    server.setNombre("SERVIDOR 1");
                                    server.setUrl(capitulo.get("URL").toString());
                                    server.setIdPelicula(idserie);
                                    server.setIdiomaselect(idioma);
                                    listaserver.add(server);
                                }
                            }
                            // Castellano, subtitled and Japanese each read their own map
                            // (SERVERCASTELLANO, SERVERSUB, SERVERJAP) in the same way but have no
                            // single-URL fallback, so a missing map leaves the list empty.
                            if(idioma.equals("CASTELLANO")) {
                                if (document.get("SERVERCASTELLANO") != null) {
                                    capitulo = new HashMap<String, Object>();
                                    Map<String, Object> idiomas = (Map<String, Object>) document.get("SERVERCASTELLANO");
                                    Set entries = idiomas.entrySet();
                                    for (Object entry : idiomas.entrySet()) {
                                        Map.Entry entrada = (Map.Entry) entry;
                                        //agregar almenos a servers
                                        Servers server = new Servers();
                                        server.setNombre((String) entrada.getKey());
                                        server.setUrl((String) entrada.getValue());
                                        server.setIdPelicula(idserie);
                                        server.setIdiomaselect(idioma);
                                        listaserver.add(server);
                                    }

                                }
                            }
                            if(idioma.equals("SUBTITULADO"))
                            {
                                if (document.get("SERVERSUB") != null) {
                                    capitulo = new HashMap<String, Object>();
                                    Map<String, Object> idiomas = (Map<String, Object>) document.get("SERVERSUB");
                                    Set entries = idiomas.entrySet();
                                    for (Object entry : idiomas.entrySet()) {
                                        Map.Entry entrada = (Map.Entry) entry;
                                        //agregar almenos a servers
                                        Servers server = new Servers();
                                        server.setNombre((String) entrada.getKey());
                                        server.setUrl((String) entrada.getValue());
                                        server.setIdPelicula(idserie);
                                        server.setIdiomaselect(idioma);
                                        listaserver.add(server);
                                    }

                                }
                            }
                            if(idioma.equals("JAPONES")) {
                                if (document.get("SERVERJAP") != null) {
                                    capitulo = new HashMap<String, Object>();
                                    Map<String, Object> idiomas = (Map<String, Object>) document.get("SERVERJAP");
                                    Set entries = idiomas.entrySet();
                                    for (Object entry : idiomas.entrySet()) {
                                        Map.Entry entrada = (Map.Entry) entry;
                                        //agregar almenos a servers
                                        Servers server = new Servers();
                                        server.setNombre((String) entrada.getKey());
                                        server.setUrl((String) entrada.getValue());
                                        server.setIdPelicula(idserie);
                                        server.setIdiomaselect(idioma);
                                        listaserver.add(server);
                                    }

                                }
                            }

                            // Drops each server whose name is on the hide list as it stood when
                            // this reply arrived; for hide list ["B"] and servers A and B, only A
                            // remains. removeIf clears every hidden name in one pass. The break
                            // then leaves the inner for-each right after the list changed, since
                            // going on would iterate a modified ArrayList and throw
                            // ConcurrentModificationException. Below API 24 nothing is removed.
                            if(arrayEsconderServer!=null){
                                for (String nombre : arrayEsconderServer) {
                                    for (Servers servidor : listaserver) {
                                        if (servidor.getNombre().equals(nombre)) {
                                            Log.d("SEGFUNO", "El elemento " + nombre + " está en ambas listas");
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                listaserver.removeIf(data -> arrayEsconderServer.contains(data.getNombre()));
                                            }
                                            break; // Salir del bucle interno
                                        }
                                        Log.d("SEGFUNO", "El elemento " + nombre + " no está en ambas listas");
                                    }
                                }
                            }



                            // A new adapter for each reply. enviardato, temporada and idcapitulo
                            // travel with it to the server rows.
                            reciclerserver.setAdapter(new RServerPelicula(listaserver,contex,activity,enviardato,temporada,idcapitulo));

                        } else {
                            // A missing episode document only shows this toast. A failed read
                            // shows nothing and leaves the list view as it was.
                            Toast.makeText(contex, "Â¡NO EXISTE SERVIDORES!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception ex) {
        }

    }
    /**
     * Inner, non-static holder, so GenerarMenu reads and writes the adapter's fields such as
     * contadorFilas, listaserver and reciclerserver.
     */
    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtmenu;
        TextView txtnuevo;
        TextView txtdetalle;
        LinearLayout lyitem;
        TextView txtvisto;
        LinearLayout lyvisto;
        ImageView img;

        /**
         * Views are looked up once per holder and reused each time the holder is rebound.
         */
        public vistaDatos(View itemView) {
            super(itemView);
            this.txtmenu=itemView.findViewById(R.id.txtmenumanga);
            this.txtnuevo=itemView.findViewById(R.id.txtnuevop4);
            txtdetalle=itemView.findViewById(R.id.txtpendiente);
            lyitem=itemView.findViewById(R.id.lyitem);
            txtvisto=itemView.findViewById(R.id.txtvisto);
            lyvisto=itemView.findViewById(R.id.lyvisto);
            this.img = itemView.findViewById(R.id.imageViewpremio);
        }

        /**
         * Fills one row and wires its tap. Any exception in the first block is logged and returns
         * before the thumbnail load at the end, so a row that fails there keeps whatever image its
         * recycled view last had.
         */
        public void GenerarMenu(MANGAOBJ manga) {
            try {
                // For example, the first bind makes the counter 1 and loads animacionia, and the
                // second makes it 2 and loads animacionladodere. Recycled holders do not reset it.
                contadorFilas++;
                if (contadorFilas % 2 == 0) {
                    Animation anim = AnimationUtils.loadAnimation(contex, R.anim.animacionladodere);
                    lyitem.setAnimation(anim);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(contex, R.anim.animacionia);
                    lyitem.setAnimation(anim);
                }
                txtmenu.setText(manga.getNombre());
                txtdetalle.setText(manga.getDetalle());
                // With no user signed in when the adapter was created, the watched lookup is
                // skipped and lyvisto keeps whatever visibility the view already had.
                if(currentUser!=null)
                {

                    // An episode counts as watched when this document exists under the user's
                    // SERIES (or ANIME) path, where the players write it. A failed read leaves
                    // the marker as the recycled view last had it.
                    DocumentReference docRef = db.collection("USUARIOS").document(currentUser.getUid()).collection(manga.getTipo().equals("ANIME") ? "ANIME" : "SERIES").document(manga.getIdserie()).collection(manga.getTemporadas()).document(manga.getId());
                    docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot document = task.getResult();
                                if (document.exists()) {
                                    lyvisto.setVisibility(View.VISIBLE);
                                } else {
                                    lyvisto.setVisibility(View.GONE);

                                }
                            }

                        }
                    });
                }
                // Only the exact value "S" shows the badge; any other value, null included, hides it.
                if ("S".equals(manga.getNuevos())) {
                    txtnuevo.setVisibility(View.VISIBLE);
                } else {
                    txtnuevo.setVisibility(View.GONE);
                }
                // Replaced on every bind, so the listener captures the episode most recently bound
                // to this holder.
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Emptied on each tap; consultarservers rebuilds it once a language tab is
                        // selected.
                        listaserver = new ArrayList<>();
                        // Episodes without a server map get a toast instead of the dialog. The
                        // toast uses the application context from the static import, not contex.
                        if (manga.getMap() == null) {
                            Toast.makeText(getApplicationContext(), "Sin Servidores disponibles", Toast.LENGTH_SHORT).show();
                        } else {
                            //secciones
                            View vista = LayoutInflater.from(vistaDatos.this.itemView.getContext()).inflate(R.layout.modalservers, null);

                            // Each tap inflates a new dialog view and points reciclerserver and
                            // imagenfondo at it, so later Firestore replies land in this dialog.
                            reciclerserver = vista.findViewById(R.id.reciclerserverlatino);
                            imagenfondo = vista.findViewById(R.id.imageView13);
                            ViewPager2 viewPager = vista.findViewById(R.id.viewPager);
                            reciclerserver.setLayoutManager(new LinearLayoutManager(contex, LinearLayoutManager.VERTICAL, false));
                            TabLayout tabLayout = vista.findViewById(R.id.tabLayout);
                            // Selecting a tab is the only trigger for loading servers. The
                            // language is the text of tabText inside the tab's custom view, so a
                            // tab without a custom view loads nothing. ANIME episodes read the
                            // ANIME collection and all others read SERIES.
                            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    View customView = tab.getCustomView();
                                    if (customView != null) {
                                        TextView tabTextView = customView.findViewById(R.id.tabText);
                                        String tabText = tabTextView.getText().toString();
                                        if (manga.getTipo().equals("ANIME")) {
                                            enviardato = "anime";
                                        } else {
                                            enviardato = "series";
                                        }
                                        if (manga.getTipo().equals("ANIME")) {
                                            consultarservers(tabText, manga.getIdserie(), manga.getTemporadas(), manga.getId(), manga, "ANIME");
                                        }
                                        else {
                                            consultarservers(tabText, manga.getIdserie(), manga.getTemporadas(), manga.getId(), manga, "SERIES");
                                        }

                                    }



                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                // Reselecting the current tab is ignored, so reloading its servers
                                // needs another tab to be selected first.
                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                            try {
                                // The background is the episode image blurred with radius 25 after
                                // downsampling by 3. Exceptions thrown while starting the load are
                                // ignored, and onLoadCleared leaves the last background in place.
                                Glide.with(contex).load(manga.getImagen()).apply(bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3))).into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        imagenfondo.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                            } catch (Exception exa) {
                            }
                            // Picks the same collection as the tab handler: ANIME for ANIME
                            // episodes and SERIES for the rest.
                            DocumentReference docRef=null;
                            String coleccion;

                            if (manga.getTipo().equals("ANIME")) {
                                coleccion = "ANIME";
                                docRef = db.collection("ANIME").document(manga.getIdserie()).collection(manga.getTemporadas()).document(manga.getId());
                            }
                            else
                            {
                                coleccion = "SERIES";
                                docRef =  db.collection("SERIES").document(manga.getIdserie()).collection(manga.getTemporadas()).document(manga.getId());

                            }


                            Log.e("uqetapasando",coleccion+" "+manga.getIdserie()+" "+manga.getTemporadas()+" "+manga.getId());
                            // Builds the language tabs from this read. A tab is added only for a
                            // language map that is present and non-empty, in the fixed order
                            // LATINO, CASTELLANO, SUBTITULADO, JAPONES. For example, IDIOMAS with
                            // two entries plus an empty SERVERSUB gives only a LATINO tab.
                            docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                    if (task.isSuccessful()) {
                                        DocumentSnapshot document = task.getResult();
                                        if (document.exists()) {
                                            Log.d("ContentValues", "DocumentSnapshot data: " + document.getData());
                                            // The cast needs activity to be a FragmentActivity.
                                            // The pages are plain empty Fragment instances; the
                                            // servers are shown in reciclerserver, outside the
                                            // pager.
                                            ViewPagerAdapteridiomas adapter = new ViewPagerAdapteridiomas((FragmentActivity) activity);
                                            viewPager.setAdapter(adapter);


                                            if (document.get("IDIOMAS") != null) {
                                                Map<String, Object> user = new HashMap<String, Object>();
                                                Map<String, Object> idiomas = (Map<String, Object>) document.get("IDIOMAS");
                                                if(!idiomas.isEmpty())
                                                {
                                                    Set entries = idiomas.entrySet();
                                                    adapter.addFragment(new Fragment(),"LATINO",R.mipmap.latino);
                                                }

                                            } else if (document.get("URL") != null) {
                                                // Without IDIOMAS, the single URL field becomes
                                                // SERVIDOR 1 in listaserver, but no LATINO tab is
                                                // added for it.
                                                Servers server = new Servers();
                                                server.setNombre("SERVIDOR 1");
                                                server.setUrl(document.get("URL").toString());
                                                server.setIdPelicula(manga.getId());
                                                listaserver.add(server);
                                            }

                                            if (document.get("SERVERCASTELLANO") != null) {
                                                Map<String, Object> user = new HashMap<String, Object>();
                                                Map<String, Object> idiomas = (Map<String, Object>) document.get("SERVERCASTELLANO");
                                                if(!idiomas.isEmpty())
                                                {
                                                    Set entries = idiomas.entrySet();
                                                    adapter.addFragment(new Fragment(),"CASTELLANO",R.mipmap.castellano);
                                                }
                                            }

                                            if (document.get("SERVERSUB") != null) {
                                                Map<String, Object> user = new HashMap<String, Object>();
                                                Map<String, Object> idiomas = (Map<String, Object>) document.get("SERVERSUB");
                                                if(!idiomas.isEmpty())
                                                {

                                                    Set entries = idiomas.entrySet();
                                                    adapter.addFragment(new Fragment(),"SUBTITULADO",R.mipmap.subtitulado);
                                                }
                                            }

                                            if (document.get("SERVERJAP") != null) {
                                                Map<String, Object> user = new HashMap<String, Object>();
                                                Map<String, Object> idiomas = (Map<String, Object>) document.get("SERVERJAP");
                                                if(!idiomas.isEmpty())
                                                {

                                                    Set entries = idiomas.entrySet();
                                                    adapter.addFragment(new Fragment(),"JAPONES",R.mipmap.japon);
                                                }
                                            }


                                            // The mediator creates one tab per added page and sets
                                            // each tab's custom view from adapter.getTabView. The
                                            // selection listener above reads tabText from that
                                            // view.
                                            new TabLayoutMediator(tabLayout, viewPager,(tab, position)->{
                                                tab.setCustomView(adapter.getTabView(tabLayout,position));

                                            }).attach();

                                        } else {
                                            // A missing or unreadable episode gets no tabs, so the
                                            // dialog stays open with nothing to select.
                                            Log.d("ContentValues", "No such document");
                                        }
                                    } else {
                                        Log.d("ContentValues", "get failed with ", task.getException());
                                    }
                                }
                            });
                            final CharSequence[] Enviares = new CharSequence[manga.getMap().size()];
                            final CharSequence[] EnviareError = new CharSequence[manga.getMap().size()];
                            // The dialog is shown at once, before the episode read returns; tabs
                            // and servers fill in as the replies arrive.
                            final AlertDialog.Builder dialogo = new AlertDialog.Builder(vistaDatos.this.itemView.getContext());
                            dialogo.setView(vista);
                            // SALIR only dismisses the dialog. The hide-list listener stays
                            // registered until the next consultarservers call removes and replaces
                            // it.
                            dialogo.setPositiveButton("SALIR", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            AlertDialog dialog = dialogo.create();
                            dialog.show();
                        }
                    }
                });
            }
            catch (Exception error)
            {
                // Logging and returning here skips the thumbnail load below for this bind.
                Log.e("error","adaptadormod error:"+error.toString());
                return;
            }
            try {
                // The thumbnail uses the unblurred image, and any exception thrown while starting
                // the load is ignored.
                Glide.with(contex).load(manga.getImagen()).into(img);
            } catch (Exception exa) {
            }
        }
    }


}
