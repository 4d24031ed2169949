package de.elrovan.datenbank;

import java.util.List;

/**
 * Schnittstelle fuer den Service zum Berechnen von Sternradius und Sternmasse. Dabei werden
 * folgende Ergebnisse geliefert:
 * <ul>
 * <li>Sternradius mit Bolzmann</li>
 * <li>Sternradius mit Nachbar</li>
 * </ul>
 *
 */
public interface SternradiusUndMasseBerechnenService {

    /**
     * <p>
     * Sucht den Sternradius anhand von A+H
     * <p>
     *
     * @param ah
     *            A+H Wert
     *
     * @param temperatur
     *            Temperatur
     *
     * @param ahInput
     *            Der Wert von A+H Wie im Dialog eingegeben
     *
     * @return Eine Liste mit Ergebnissen
     */
    public List<SternradiusMasseErgebnisDto> sucheRadiusUndMasse(double ah, double temperatur, double ahInput);

}
