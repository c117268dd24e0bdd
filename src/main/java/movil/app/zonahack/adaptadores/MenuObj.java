/*
 * Plain data holder shared by several adapters, each of which reads only the fields it needs. The
 * leaderboard uses nombre, detalle and puntos, and the radio list uses url, nombre, imagen,
 * frecuencia and id. It has a public no-argument constructor and one getter and setter per field,
 * the JavaBean shape. Fields never set stay null, and puntos stays 0.
 */
package movil.app.zonahack.adaptadores;

/**
 * One entry of a menu-like list (MENU, ITEMS, radios, users...). Every field is a plain String
 * copied from a Firestore document, except puntos, which is a rank.
 */
public class MenuObj {
    /**
     * Title text of the row in every list that uses this class.
     */
    private String nombre;
    private String imagen;
    private String id;
    /**
     * For a radio row, the stream address handed to the listener when the station is tapped.
     */
    private String url;
    private String submenu;
    private String tipo;
    private String publicidad;
    private String detalle;
    private String detalle2;
    private String detalle3;
    private String detalle4;
    private String imagenBaner;
    private String fecha;
    private String directo;
    /**
     * Shown as the radio row's second line and passed on with a tapped station.
     */
    private String frecuencia;
    /**
     * An int, unlike the other fields, so an unset rank is 0. The leaderboard shows rank 0 as
     * place 1 with the winner badge.
     */
    private int puntos;

    /**
     * Builds an empty entry that is filled through the setters.
     */
    public MenuObj() {
    }

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    public String getImagen() { return imagen; }
    public void setImagen(String imagen) { this.imagen = imagen; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getSubmenu() { return submenu; }
    public void setSubmenu(String submenu) { this.submenu = submenu; }

    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }

    public String getPublicidad() { return publicidad; }
    public void setPublicidad(String publicidad) { this.publicidad = publicidad; }

    public String getDetalle() { return detalle; }
    public void setDetalle(String detalle) { this.detalle = detalle; }

    public String getDetalle2() { return detalle2; }
    public void setDetalle2(String detalle2) { this.detalle2 = detalle2; }

    public String getDetalle3() { return detalle3; }
    public void setDetalle3(String detalle3) { this.detalle3 = detalle3; }

    public String getDetalle4() { return detalle4; }
    public void setDetalle4(String detalle4) { this.detalle4 = detalle4; }

    public String getImagenBaner() { return imagenBaner; }
    public void setImagenBaner(String imagenBaner) { this.imagenBaner = imagenBaner; }

    public String getFecha() { return fecha; }
    public void setFecha(String fecha) { this.fecha = fecha; }

    public String getDirecto() { return directo; }
    public void setDirecto(String directo) { this.directo = directo; }

    public String getFrecuencia() { return frecuencia; }
    public void setFrecuencia(String frecuencia) { this.frecuencia = frecuencia; }

    /** Position of the user in the ranking, starting at 0. */
    public int getPuntos() { return puntos; }
    public void setPuntos(int puntos) { this.puntos = puntos; }
}
