package de.elrovan.simulationen.dbmodel.kategorien.api;

import java.util.List;

/**
 * Methoden zum Abfragen von sonnenähnlichen Sternen.
 *
 */
public interface ISonnenaehnlicheSterneDAO {
    /**
     * Alle sonnenähnlichen Sterne.
     *
     * @param sonnenaehnlicherStern Grenzwerte als {@link SonnenaehnlicheSterneDto}.
     * @return Liste von Sternen-IDs, die diese Parameter erfuellen.
     */
    List<Integer> getSonnenaehnlicheSterne2(SonnenaehnlicheSterneDto sonnenaehnlicherStern);

    /**
     * Sonnenähnliche Sterne für Alter.
     *
     * @param minAlter Unteres Alter.
     * @param maxAlter Oberes Alter.
     * @return Sonnenähnliche Sterne für Alter.
     */
    List<Integer> getAlterSonnenaehnlicherSterne(double minAlter, double maxAlter);

    /**
     * Sonnenähnliche Sterne für Metallizität.
     *
     * @param minMetalliztaet Unterer Wert für Metallizität.
     * @param maxMetalliztaet Oberer Wert für Metallizität.
     * @return Sonnenähnliche Sterne für Metallizität.
     */
    List<Integer> getMetalSonnenaehnlicherSterne(double minMetalliztaet, double maxMetalliztaet);

    /**
     * Sonnenähnliche Sterne für Masse.
     *
     * @param minMasse Unterer Wert für Masse.
     * @param maxMasse Oberer Wert für Masse.
     * @return Sonnenähnliche Sterne für Masse.
     */
    List<Integer> getMasseSonnenaehnlicherSterne(double minMasse, double maxMasse);

    /**
     * Sonnenähnliche Sterne für B-V.
     *
     * @param minBV Unterer Wert für B-V.
     * @param maxBV Oberer Wert für B-V.
     * @return Sonnenähnliche Sterne für B-V.
     */
    List<Integer> getBVSonnenaehnlicherSterne(double minBV, double maxBV);

    /**
     * Sonnenähnliche Sterne für absolute Helligkeit.
     *
     * @param minAbsoluteHelligkeit Unterer Wert für absolute Helligkeit.
     * @param maxAbsoluteHelligkeit Oberer Wert für absolute Helligkeit.
     * @return Sonnenähnliche Sterne für absolute Helligkeit.
     */
    List<Integer> getAHSonnenaehnlicherSterne(double minAbsoluteHelligkeit, double maxAbsoluteHelligkeit);

    /**
     * Spektraltyp sonnenähnlicher Sterne.
     *
     * @return Spektraltyp sonnenähnlicher Sterne.
     */
    List<Integer> getSpektraltypSonnenaehnlicherSterne();

    /**
     * Leuchtkraftklasse sonnenähnlicher Sterne.
     *
     * @return Leuchtkraftklasse sonnenähnlicher Sterne.
     */
    List<Integer> getLeuchtkraftklasseSonnenaehnlicherSterne();
}
