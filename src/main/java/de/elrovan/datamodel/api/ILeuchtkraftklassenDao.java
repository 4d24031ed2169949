package de.elrovan.datamodel.api;

/**
 * Read access to the table of absolute magnitudes.
 */
public interface ILeuchtkraftklassenDao {

    /**
     * Liefert die absoluten Helligkeiten zu Spektraltyp und Leuchtkraftklasse.
     */
    String[][] findAbsHelligkeitSpTypLk();
}
