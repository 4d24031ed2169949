package de.elrovan.simulationen.exoplanetensystem.real;

import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;

import java.util.List;

/**
 * Schnittstelle für Services, welche die Exoplaneten-Daten bereitstellen.
 *
 */
@SuppressWarnings("HardcodedFileSeparator")
public interface IExoplanetenService {

    /**
     * Liefert die Exoplanetendaten von dem dto der Erde.
     *
     * @return Das dto für die Erde.
     */
    ExoplanetDTO getErde();

    /**
     * Liefert die DTOs der Planeten für einen Stern.
     *
     * @param sternname der Stern, für den die Planeten gesucht werden sollen.
     * @return die DTOs der Planeten. Niemals {@code null}.
     * @throws java.lang.IllegalArgumentException wenn zum Stern keine Planeten gefunden wurden.
     */

    List<ExoplanetDTO> getPlanetenFuerStern(String sternname);

    /**
     * Liefert Name und Lebenszone eines Sterns.
     *
     * @param sternname der Name des Sterns.
     * @return das DTO des Sterns.
     * @throws java.lang.IllegalArgumentException wenn der Stern unbekannt ist.
     */
    SternDTO getDatenFuerStern(String sternname);

}
