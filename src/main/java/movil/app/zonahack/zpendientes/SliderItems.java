/*
 * Immutable holder of an image URL, an id and a type string, which the slider adapters compare
 * against "SERIE", "PELICULA" and "ANIME".
 */
package movil.app.zonahack.zpendientes;

public class SliderItems {
    private String image;
    private String id;
    private String tipo;
    public SliderItems(String image, String id, String tipo) {
        this.image = image;
        this.id = id;
        this.tipo = tipo;
    }
    public String getImage() {
        return image;
    }
    public String getId() {
        return id;
    }
    public String getTipo() {
        return tipo;
    }
}
