/*
 * Shows football matches in a RecyclerView, appended page by page through addAll, which announces
 * only the inserted range. Binding a row decides what the centre shows. With neither score set, it
 * shows the kickoff converted by horaLocal, with the status below. Once either score is set, it
 * shows the score, with a missing side as 0, and the status, or the kickoff time when there is no
 * status. vacio decides what counts as unset. Row and group taps start activities from the stored
 * context.
 */
package movil.app.zonahack.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import movil.app.zonahack.R;
import movil.app.zonahack.futbol.DetallePartidoFutbol;
import movil.app.zonahack.futbol.Partido;
import movil.app.zonahack.futbol.PartidosCategoria;

/**
 * Football matches, one Partido per row: teams with their images, the score (or the kickoff in the
 * device's time zone while no score is set), the status and the group. Pages are appended with
 * addAll. A tap on the row opens DetallePartidoFutbol; a tap on the group opens PartidosCategoria
 * for that group.
 */
public class adaptador2nuevojulioFutbolPartidos extends RecyclerView.Adapter<adaptador2nuevojulioFutbolPartidos.vistaDatos> {

    ArrayList<Partido> datos = new ArrayList<>();
    Context contex;
    Activity activity;
    public adaptador2nuevojulioFutbolPartidos(Context contex, Activity activity) {
        this.contex = contex;
        this.activity = activity;
    }

    public void addAll(List<Partido> nuevos) {
        int inicio = datos.size();
        datos.addAll(nuevos);
        notifyItemRangeInserted(inicio, nuevos.size());
    }

    @Override
    public vistaDatos onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it, so the row layout's own size
        // attributes apply.
        View vista = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itempartidojulio, viewGroup, false);
        return new vistaDatos(vista);
    }

    @Override
    public void onBindViewHolder(vistaDatos holder, int i) {
        holder.GenerarMenu(datos.get(i));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }

    /**
     * FECHAP is wall time in the match's zone (ZONAH); it is shown in the device's zone. An
     * unreadable date is shown as it came.
     */
    static String horaLocal(String fecha, String zona) {
        // Example: 17:00:00 in zona "Europe/Madrid" during winter time (UTC+1) is shown as 16:00
        // on a device set to UTC. The output keeps only day, month, hour and minute.
        try {
            SimpleDateFormat entrada = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            // An unknown zone id makes TimeZone.getTimeZone return GMT, so the time is read as
            // GMT. A null zona throws, and the raw text is returned.
            entrada.setTimeZone(TimeZone.getTimeZone(zona));
            SimpleDateFormat salida = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
            salida.setTimeZone(TimeZone.getDefault());
            // A null or malformed fecha makes parse throw; the catch then returns the original
            // value unchanged, null included.
            return salida.format(entrada.parse(fecha));
        } catch (Exception e) {
            return fecha;
        }
    }

    static boolean vacio(String s) {
        // Counts null, blank text and the literal text "null" as unset, so a stored "null" is
        // treated like a missing field.
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtequipo1, txtequipo2, txtmarcador, txtestado, txtgrupo;
        ImageView imgequipo1, imgequipo2;
        LinearLayout lypartido;

        public vistaDatos(View view) {
            super(view);
            lypartido = view.findViewById(R.id.lypartido);
            txtgrupo = view.findViewById(R.id.txtgrupopartido);
            txtequipo1 = view.findViewById(R.id.txtequipo1);
            txtequipo2 = view.findViewById(R.id.txtequipo2);
            txtmarcador = view.findViewById(R.id.txtmarcador);
            txtestado = view.findViewById(R.id.txtestadopartido);
            imgequipo1 = view.findViewById(R.id.imgequipo1);
            imgequipo2 = view.findViewById(R.id.imgequipo2);
        }

        public void GenerarMenu(final Partido partido) {
            try {
                txtequipo1.setText(partido.getEquipo1());
                txtequipo2.setText(partido.getEquipo2());
                String hora = horaLocal(partido.getFecha(), partido.getZonahoraria());
                // The match is treated as not started only when both scores are unset.
                if (vacio(partido.getGole1()) && vacio(partido.getGole2())) {
                    txtmarcador.setText(hora);
                    txtestado.setText(vacio(partido.getEstado()) ? "" : partido.getEstado());
                } else {
                    // Example: gole1 "2" with gole2 null shows "2 - 0".
                    txtmarcador.setText((vacio(partido.getGole1()) ? "0" : partido.getGole1()) + " - " + (vacio(partido.getGole2()) ? "0" : partido.getGole2()));
                    // With a score but no status, the status line shows the kickoff time instead.
                    txtestado.setText(vacio(partido.getEstado()) ? hora : partido.getEstado());
                }
                final String grupo = partido.getGrupo();
                // Both branches reset the visibility and the listener, because a recycled holder
                // may still carry the previous match's group.
                if (vacio(grupo)) {
                    txtgrupo.setVisibility(View.GONE);
                    txtgrupo.setOnClickListener(null);
                } else {
                    txtgrupo.setVisibility(View.VISIBLE);
                    txtgrupo.setText(grupo);
                    txtgrupo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(contex, PartidosCategoria.class);
                            intent.putExtra("grupo", grupo);
                            // The new-task flag lets startActivity work when contex is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            contex.startActivity(intent);
                        }
                    });
                }
                lypartido.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(contex, DetallePartidoFutbol.class);
                        // Only the match id is passed to identify the match.
                        intent.putExtra("id", partido.getId());
                        // DetallePartidoFutbol shows its default cup for an empty image.
                        intent.putExtra("imagen", "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contex.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                Log.e("error", "adaptadorpartido error:" + e.toString());
                // If binding the texts or taps fails, the image loads are skipped.
                return;
            }
            try {
                // Loaded last and in their own try, so a failed image load leaves the texts and
                // taps bound.
                Glide.with(contex).load(partido.getIequipo1()).into(imgequipo1);
                Glide.with(contex).load(partido.getIequipo2()).into(imgequipo2);
            } catch (Exception e) {

            }
        }
    }
}
