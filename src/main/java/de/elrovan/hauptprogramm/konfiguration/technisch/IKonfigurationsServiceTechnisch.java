package de.elrovan.hauptprogramm.konfiguration.technisch;

import java.io.IOException;

/**
 * Service für die Konfiguration des Programms.
 *
 */
public interface IKonfigurationsServiceTechnisch {
    /**
     * Lade die technische Konfiguration und fülle das DTO damit.
     *
     * @return DTO mit den Programmdaten
     * @throws IOException Fehler beim Laden
     */
    TechnischDto read() throws IOException;

    /**
     * Schreibe die technischen Daten von {@code dto} in die Config-Datei.
     *
     * @param dto die zu schreibenden Daten
     * @throws IOException Fehler beim Lesen oder Schreiben der Konfiguration
     */
    void write(TechnischDto dto) throws IOException;
}
