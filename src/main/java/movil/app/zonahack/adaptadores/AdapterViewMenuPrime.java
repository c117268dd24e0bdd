/*
 * BaseAdapter for the main menu grid, plus the static router abrir that the other menu adapters
 * share. getView binds each MenuObj's name, badge and image. On tap it plays a short exit
 * animation and passes the item's tipo, url, nombre, id, submenu and publicidad to abrir. abrir
 * builds a single Intent: Submenu when submenu is "S", otherwise a switch on the trimmed TIPO
 * chooses the target class and adds the extras that target gets. Because every menu list routes
 * through abrir, a new TIPO case added here works in all of them.
 */
package movil.app.zonahack.adaptadores;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import movil.app.zonahack.JuegoZonaHack.ApretarPantall;
import movil.app.zonahack.JuegoZonaHack.MainMenuJuegosZona;
import movil.app.zonahack.JuegoZonaHack.PeliculasPremium;
import movil.app.zonahack.MUNDIAL.MundialMenu;
import movil.app.zonahack.R;
import movil.app.zonahack.juegos.JuegosPrincipalPrincipal;
import movil.app.zonahack.juegos.Qatar;
import movil.app.zonahack.manga.MangasInicio;
import movil.app.zonahack.manga.MangasMenuInicio202;
import movil.app.zonahack.manga.TodosManga;
import movil.app.zonahack.navegadores.NavegadorEspecial;
import movil.app.zonahack.navegadores.NavegadorKotlin;
import movil.app.zonahack.navegadores.NavegadorNuevo2023;
import movil.app.zonahack.navegadores.RepNavegador;
import movil.app.zonahack.perfilusuarios.FormularioPeli;
import movil.app.zonahack.perfilusuarios.MejoresUsuariosZona;
import movil.app.zonahack.perfilusuarios.PerfilUsuarios;
import movil.app.zonahack.pruebas.PruebaVistaGeneral;
import movil.app.zonahack.reproductores.Reproductor2;
import movil.app.zonahack.reproductores.ReproductorJava2;
import movil.app.zonahack.reproductores.ReprodutorTvKotlin;
import movil.app.zonahack.tiendapuntos.PuntosPruenaJava;
import movil.app.zonahack.tiendapuntos.TiendaComprarPuntos;
import movil.app.zonahack.zpendientes.GalletaFortuna;
import movil.app.zonahack.zpendientes.Menu;
import movil.app.zonahack.zpendientes.Perinola;
import movil.app.zonahack.zpendientes.Submenu;

/**
 * Grid of the main menu's MENU documents. A tap opens the screen the item's TIPO names (see
 * abrir), or the item's Submenu when SUBMENU is "S".
 */
public class AdapterViewMenuPrime extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MenuObj> list;
    /**
     * Starts at 50 ms and grows by 1 on each getView call, with no cap.
     */
    private int animationDuration = 50;

    public AdapterViewMenuPrime(Context context, ArrayList<MenuObj> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position; taps are handled by
        // each cell's own listener instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null)
                view = inflater.inflate(R.layout.itemmenuprueba, null);

            ImageView imageView = view.findViewById(R.id.image_viewmanitem);
            TextView textView = view.findViewById(R.id.txtnombreitem);
            LinearLayout itemp = view.findViewById(R.id.lyPelicula2);
            TextView txtnuevo = view.findViewById(R.id.txtnuevop4);
            final MenuObj item = list.get(i);
            textView.setText(item.getNombre());
            // "N" in URL marks the item as new, as in the other MENU grids.
            if (item.getUrl().trim().equals("N")) {
                txtnuevo.setVisibility(View.VISIBLE);
            } else {
                txtnuevo.setVisibility(View.GONE);
            }
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
            animation.setDuration(animationDuration);
            itemp.setAnimation(animation);
            animationDuration++;

            itemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation plays on the tapped view while the new screen starts
                    // immediately; abrir does not wait for the animation to finish.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.nav_default_pop_exit_anim);
                    animation.setDuration(500);
                    v.startAnimation(animation);
                    // item is final for this getView call, so a recycled cell's new listener
                    // carries the item now at position i.
                    abrir(context, item.getTipo(), item.getUrl(), item.getNombre(), item.getId(),
                            item.getSubmenu(), item.getPublicidad());
                }
            });

            Glide.with(view.getContext())
                    .load(item.getImagen())
                    .into(imageView);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Opens what a MENU entry names; also used by AdapterViewMenuPrueba, AdaptadorMenu and
     * AdaptadorSubMenu. SUBMENU "S" opens Submenu (id, nombre, tipo); otherwise TIPO picks the
     * screen and url fills the extra that screen reads (menu, categoria or url). Every
     * screen gets publicidad. An unknown TIPO does nothing.
     */
    public static void abrir(Context context, String tipo, String url, String nombre, String id,
                             String submenu, String publicidad) {
        Intent intent;
        // submenu is checked first, so an entry flagged "S" ignores TIPO when choosing the screen
        // and only passes it on as an extra. A null submenu and surrounding spaces are tolerated,
        // so " S " also counts.
        if (submenu != null && submenu.trim().equals("S")) {
            intent = new Intent(context, Submenu.class);
            intent.putExtra("id", id);
            intent.putExtra("nombre", nombre);
            intent.putExtra("tipo", tipo);
        } else {
            // A null TIPO becomes "", which matches no case and falls to default. trim makes " WEB
            // " match WEB, but matching is case-sensitive, so "web" opens nothing.
            switch (tipo == null ? "" : tipo.trim()) {
                case "PELICULASPREMIUM": intent = new Intent(context, PeliculasPremium.class); break;
                case "JUEGOS": intent = new Intent(context, JuegosPrincipalPrincipal.class); break;
                case "ZTV": intent = new Intent(context, ReproductorJava2.class); break;
                case "TVKOTLIN": intent = new Intent(context, ReprodutorTvKotlin.class); break;
                case "RADIO2": intent = new Intent(context, Reproductor2.class); break;
                case "MUNDIAL": intent = new Intent(context, MundialMenu.class); break;
                case "QATAR": intent = new Intent(context, Qatar.class); break;
                case "MANGA": intent = new Intent(context, MangasInicio.class); break;
                case "MANGAMENU": intent = new Intent(context, MangasMenuInicio202.class); break;
                case "TODOSMANGA":
                    intent = new Intent(context, TodosManga.class);
                    // For this target url serves as the category, not an address.
                    intent.putExtra("categoria", url);
                    break;
                case "JUEGOZONA": intent = new Intent(context, MainMenuJuegosZona.class); break;
                case "APRETAR": intent = new Intent(context, ApretarPantall.class); break;
                case "GALLETA": intent = new Intent(context, GalletaFortuna.class); break;
                case "PERINOLA": intent = new Intent(context, Perinola.class); break;
                case "PERFIL": intent = new Intent(context, PerfilUsuarios.class); break;
                case "RANKING": intent = new Intent(context, MejoresUsuariosZona.class); break;
                case "PEDIDOS": intent = new Intent(context, FormularioPeli.class); break;
                case "TIENDA": intent = new Intent(context, TiendaComprarPuntos.class); break;
                case "PUNTOS": intent = new Intent(context, PuntosPruenaJava.class); break;
                case "MENU": intent = new Intent(context, Menu.class); break;
                // ITEMS is the only target given nombre, id and submenu. url becomes its menu
                // extra, which is how AdaptadorSubMenu's doc id reaches it.
                case "ITEMS":
                    intent = new Intent(context, PruebaVistaGeneral.class);
                    intent.putExtra("nombre", nombre);
                    intent.putExtra("id", id);
                    intent.putExtra("menu", url);
                    intent.putExtra("submenu", submenu);
                    break;
                case "WEB":
                    intent = new Intent(context, NavegadorKotlin.class);
                    intent.putExtra("url", url);
                    break;
                case "WEBESPECIAL":
                    intent = new Intent(context, NavegadorEspecial.class);
                    intent.putExtra("url", url);
                    break;
                // Unlike the other browser targets, WEB2023 receives no url.
                case "WEB2023": intent = new Intent(context, NavegadorNuevo2023.class); break;
                case "VIDEO":
                    intent = new Intent(context, RepNavegador.class);
                    intent.putExtra("url", url);
                    break;
                default:
                    // An unknown TIPO returns before startActivity, so the tap does nothing.
                    return;
            }
        }
        // Added after the switch so every target, Submenu included, receives it; a null publicidad
        // is passed on as null.
        intent.putExtra("publicidad", publicidad);
        // NEW_TASK because context may be the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
