/*
 * Mutable holder for one channel, created with the empty constructor and filled field by field
 * through setters. Every field stays null until its setter runs, and no setter checks or converts
 * its value.
 */
package movil.app.zonahack.futbol;

/**
 * One football channel from ITEMS (menu bPaginasFutbol).
 */
public class CanalFutbol {
    private String nombre;
    private String detalle;
    private String imagen;
    private String url;
    private String id;

    public CanalFutbol() {
    }

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    public String getDetalle() { return detalle; }
    public void setDetalle(String detalle) { this.detalle = detalle; }

    public String getImagen() { return imagen; }
    public void setImagen(String imagen) { this.imagen = imagen; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public void setId(String id) { this.id = id; }
}
