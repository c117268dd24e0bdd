/*
 * Plain bean created empty and filled through setters that store each value unchecked; fields stay
 * null until set.
 */
package movil.app.zonahack.futbol;

/**
 * One watch link of a match: the name shown and the URL it opens. idPelicula is the match id.
 */
public class Servidores {
    private String nombre;
    private String url;
    private String idPelicula;

    public Servidores() {
    }

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public void setIdPelicula(String idPelicula) { this.idPelicula = idPelicula; }
}
