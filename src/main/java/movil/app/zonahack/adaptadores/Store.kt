package movil.app.zonahack.adaptadores

/**
 * A prize of the points store, as read from JUEGOZONA/PREMIOS/IMAGENES. precio is the PUNTOS it
 * costs.
 */
class Store(
    val imagen: String?,
    val nombre: String?,
    val detalle: String?,
    val precio: Double?,
    val id: String
)
