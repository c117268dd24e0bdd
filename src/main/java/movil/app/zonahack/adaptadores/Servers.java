/*
 * Holds one playable server. RServerPelicula shows nombre on the row and starts the player with
 * url. It uses idPelicula as the id extra and inside the watched and purchase paths. Every field
 * is null until it is set.
 */
package movil.app.zonahack.adaptadores;

/**
 * One server of a film or episode: its shown name, the URL it plays, the owner's id and the
 * language tab it belongs to.
 */
public class Servers {
    private String nombre;
    private String url;
    private String idPelicula;
    private String idiomaselect;

    public Servers() {
    }

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getIdPelicula() { return idPelicula; }
    public void setIdPelicula(String idPelicula) { this.idPelicula = idPelicula; }

    public String getIdiomaselect() { return idiomaselect; }
    public void setIdiomaselect(String idiomaselect) { this.idiomaselect = idiomaselect; }
}
