/*
 * Plain data holder built through the no-argument constructor and then filled through setters, so
 * every field is null until a caller sets it. Each getter returns its field unchanged and no
 * setter checks or converts its argument. Empty, null or odd values therefore pass straight
 * through to the adapters that read them, such as the literal text null that
 * AdaptadorReciclerMANGA treats as having no URL.
 */
package movil.app.zonahack.manga;

import java.util.HashMap;

/**
 * One row of the chapter, episode and prize lists. Temporadas is a public field because one caller
 * writes it directly, while others go through getTemporadas/setTemporadas. map holds the
 * language-to-servers map (IDIOMAS) of an episode; it is raw so that maps of any key and value
 * type can be stored.
 */
public class MANGAOBJ {
    private String nombre;
    private String imagen;
    private String detalle;
    private String txtextra;
    private String fecha;
    private String id;
    private String url;
    private String tipo;
    private String idserie;
    private String nuevos;
    private String capitulos;
    public String Temporadas;
    private HashMap map;

    public MANGAOBJ() {
    }

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    public String getImagen() { return imagen; }
    public void setImagen(String imagen) { this.imagen = imagen; }

    public String getDetalle() { return detalle; }
    public void setDetalle(String detalle) { this.detalle = detalle; }

    public String getTxtextra() { return txtextra; }
    public void setTxtextra(String txtextra) { this.txtextra = txtextra; }

    public String getFecha() { return fecha; }
    public void setFecha(String fecha) { this.fecha = fecha; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }

    public String getIdserie() { return idserie; }
    public void setIdserie(String idserie) { this.idserie = idserie; }

    /** "S" when the episode is recent, else "N". */
    public String getNuevos() { return nuevos; }
    public void setNuevos(String nuevos) { this.nuevos = nuevos; }

    /** For manga chapters, the id of the parent manga. */
    public String getCapitulos() { return capitulos; }
    public void setCapitulos(String capitulos) { this.capitulos = capitulos; }

    /**
     * Reads the same public field that direct writes change, so a value set either way is seen
     * through both paths.
     */
    public String getTemporadas() { return Temporadas; }
    public void setTemporadas(String temporadas) { this.Temporadas = temporadas; }

    /**
     * Returns the stored map reference itself, so changes made through it are seen by every holder
     * of this object.
     */
    public HashMap getMap() { return map; }
    public void setMap(HashMap map) { this.map = map; }
}
