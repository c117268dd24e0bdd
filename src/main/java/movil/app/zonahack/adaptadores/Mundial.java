/*
 * Holds one image URL, which SliderAdapterQ loads into a slide with Glide. The empty constructor
 * leaves it null until it is set.
 */
package movil.app.zonahack.adaptadores;

/**
 * One slide of the news sliders: only the image URL.
 */
public class Mundial {
    private String noticiaimagen;

    public Mundial() {
    }

    public String getNoticiaimagen() { return noticiaimagen; }
    public void setNoticiaimagen(String noticiaimagen) { this.noticiaimagen = noticiaimagen; }
}
