/*
 * Immutable value for one purchase row: every field is final and is set only in the constructor.
 * fecha, nombre and detalle are read through getters.
 */
package movil.app.zonahack.adaptadores;

/**
 * One past purchase shown in the list of everybody's prizes. fecha is already formatted text.
 */
public class Storecompras {
    private final String fecha;
    private final String nombre;
    private final String detalle;
    /**
     * A primitive double, so the price can never be null.
     */
    private final double precio;
    private final String id;

    public Storecompras(String fecha, String nombre, String detalle, double precio, String id) {
        this.fecha = fecha;
        this.nombre = nombre;
        this.detalle = detalle;
        this.precio = precio;
        this.id = id;
    }

    public String getFecha() { return fecha; }

    public String getNombre() { return nombre; }

    public String getDetalle() { return detalle; }
}
