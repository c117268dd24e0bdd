/*
 * Shows a manga's chapters in rows inflated from itemserielista and chooses, on tap, where each
 * chapter is read. onBindViewHolder passes the entry at each position to GenerarMenu, which
 * alternates the slide-in animation, fills name and detail, hides the new and watched views, sets
 * the tap handler and loads the picture with Glide. The adapter-wide counter i is the only state
 * shared between rows, and the caller's list is kept as given, so the item count follows it.
 */
package movil.app.zonahack.manga;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import movil.app.zonahack.R;

/**
 * Chapter list of DETALLEMANGA, one MANGAOBJ per chapter (nombre, detalle, imagen, url, id, and
 * the parent manga id in capitulos), laid out like the episode rows of AdaptadorReciclerListaSerie.
 * A chapter with a URL is a document read on the web (NavegadorMangas, extra url); one without is
 * read page by page from its PAGINAS in Mangas (idmangas1 = manga id, idmangas2 = chapter id).
 */
public class AdaptadorReciclerMANGA extends RecyclerView.Adapter<AdaptadorReciclerMANGA.vistaDatos> {
    ArrayList<MANGAOBJ> datos;
    Context contex;
    Activity activity;
    /**
     * Bind counter; even and odd binds slide in from different sides.
     */
    int i=0;
    public AdaptadorReciclerMANGA(ArrayList<MANGAOBJ> datos, Context contex, Activity activity) {
        this.datos = datos;
        this.contex=contex;
        this.activity=activity;
    }

    @Override
    public AdaptadorReciclerMANGA.vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemserielista, null, false);
        return new AdaptadorReciclerMANGA.vistaDatos(view);
    }

    @Override
    public void onBindViewHolder(AdaptadorReciclerMANGA.vistaDatos vistaDatos, int i) {
        vistaDatos.GenerarMenu(datos.get(i));
    }

    @Override
    public int getItemCount()
    {
        return datos.size();
    }

    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtmenu;
        TextView txtnuevo;
        TextView txtdetalle;
        LinearLayout lyitem;
        LinearLayout lyvisto;
        ImageView img;

        public vistaDatos(View itemView) {
            super(itemView);
            this.txtmenu=itemView.findViewById(R.id.txtmenumanga);
            this.txtnuevo=itemView.findViewById(R.id.txtnuevop4);
            txtdetalle=itemView.findViewById(R.id.txtpendiente);
            lyitem=itemView.findViewById(R.id.lyitem);
            lyvisto=itemView.findViewById(R.id.lyvisto);
            this.img = itemView.findViewById(R.id.imageViewpremio);
        }

        public void GenerarMenu(final MANGAOBJ manga) {
            try {
                // i counts binds, not positions. The first bind is odd and uses animacionia, the
                // second is even and uses animacionladodere, and a row bound again after scrolling
                // takes whichever parity the counter has reached by then.
                i++;
                if (i % 2 == 0) {
                    Animation anim = AnimationUtils.loadAnimation(contex, R.anim.animacionladodere);
                    lyitem.setAnimation(anim);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(contex, R.anim.animacionia);
                    lyitem.setAnimation(anim);
                }
                txtmenu.setText(manga.getNombre());
                txtdetalle.setText(manga.getDetalle());
                // Chapters carry no "new" flag and no watched record.
                txtnuevo.setVisibility(View.GONE);
                lyvisto.setVisibility(View.GONE);
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = manga.getUrl();
                        Intent intent;
                        // A null reference, blank text and the literal text null all count as no
                        // URL. For example, a url made only of spaces sends the tap to Mangas with
                        // the two ids instead of to NavegadorMangas.
                        if (url != null && !url.trim().isEmpty() && !url.equals("null")) {
                            intent = new Intent(contex, NavegadorMangas.class);
                            intent.putExtra("url", url);
                        } else {
                            intent = new Intent(contex, Mangas.class);
                            // idmangas1 carries the parent manga id held in capitulos and
                            // idmangas2 the chapter's own id. Both are passed as they are, so an
                            // entry that never had them set passes null.
                            intent.putExtra("idmangas1", manga.getCapitulos());
                            intent.putExtra("idmangas2", manga.getId());
                        }
                        // Needed because contex may be a context that is not an Activity, and such
                        // a start requires a new task.
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        contex.startActivity(intent);
                    }
                });
            }
            catch (Exception error)
            {
                Log.e("error","adaptadormod error:"+error.toString());
                // Returning here skips the picture load below, so only a row whose text and tap
                // were set up gets its image.
                return;
            }
            try {
                Glide.with(contex).load(manga.getImagen()).into(img);
            } catch (Exception e) {
            }
        }
    }
}
