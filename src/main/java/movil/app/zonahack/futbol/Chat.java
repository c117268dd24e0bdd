package movil.app.zonahack.futbol;

/**
 * A chat message of a match. DetallePartidoFutbol only declares a list of these; no member is
 * used yet.
 */
public class Chat {
}
