/*
 * Mutable bean for one match, created empty and filled through setters that store values
 * unchecked. Every value is a String except fechahora, and each field stays null until set. fecha
 * and fechahora are separate fields with nothing linking them. Whoever fills a Partido must set
 * both from the same text, or an order built on fechahora will disagree with the date shown from
 * fecha.
 */
package movil.app.zonahack.futbol;

import java.time.LocalDateTime;

/**
 * One football match from PARTIDOSFUTBOL. fecha is the FECHAP text ("yyyy/MM/dd HH:mm:ss") and
 * fechahora the same moment parsed, used for sorting.
 */
public class Partido {
    private String fecha;
    private String estadio;
    private String equipo1;
    private String equipo2;
    /**
     * The match grid passes this value to Glide for the cell image, so it must be something Glide
     * can load.
     */
    private String iequipo1;
    private String iequipo2;
    private String ifequipo1;
    private String ifequipo2;
    private String gole1;
    private String gole2;
    private String zonahoraria;
    private String grupo;
    private String estado;
    private String id;
    /**
     * LocalDateTime carries no zone, so comparing two of these compares wall-clock values only;
     * zonahoraria is stored separately and never applied here.
     */
    private LocalDateTime fechahora;

    public Partido() {
    }

    public String getFecha() { return fecha; }
    public void setFecha(String fecha) { this.fecha = fecha; }

    public String getEstadio() { return estadio; }
    public void setEstadio(String estadio) { this.estadio = estadio; }

    public String getEquipo1() { return equipo1; }
    public void setEquipo1(String equipo1) { this.equipo1 = equipo1; }

    public String getEquipo2() { return equipo2; }
    public void setEquipo2(String equipo2) { this.equipo2 = equipo2; }

    public String getIequipo1() { return iequipo1; }
    public void setIequipo1(String iequipo1) { this.iequipo1 = iequipo1; }

    public String getIequipo2() { return iequipo2; }
    public void setIequipo2(String iequipo2) { this.iequipo2 = iequipo2; }

    public String getIfequipo1() { return ifequipo1; }
    public void setIfequipo1(String ifequipo1) { this.ifequipo1 = ifequipo1; }

    public String getIfequipo2() { return ifequipo2; }
    public void setIfequipo2(String ifequipo2) { this.ifequipo2 = ifequipo2; }

    public String getGole1() { return gole1; }
    public void setGole1(String gole1) { this.gole1 = gole1; }

    public String getGole2() { return gole2; }
    public void setGole2(String gole2) { this.gole2 = gole2; }

    public String getZonahoraria() { return zonahoraria; }
    public void setZonahoraria(String zonahoraria) { this.zonahoraria = zonahoraria; }

    public String getGrupo() { return grupo; }
    public void setGrupo(String grupo) { this.grupo = grupo; }

    public String getEstado() { return estado; }
    public void setEstado(String estado) { this.estado = estado; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public LocalDateTime getFechahora() { return fechahora; }
    public void setFechahora(LocalDateTime fechahora) { this.fechahora = fechahora; }
}
