package de.elrovan.leben.neu.api;

import java.util.List;

/**
 * Schnittstelle des Repository fr die Mglichen Lebensformen.
 *
 */
public interface ILebensformenRepository {

    /**
     * Registiert eine mgliche Lebensform.
     * 
     * @param lebensform
     *            Die Lebensform
     */
    void registriere(Lebensform lebensform);

    /**
     * Liefert die verfgbaren Lebensformen.
     * 
     * @return Liste von Lebensformen.
     */
    List<Lebensform> getLebensformen();
}
