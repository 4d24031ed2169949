/*
 * Declares counting queries over star systems and exoplanets. The counts are split by object
 * category, confirmation, planet class by radius or mass, habitable zone, planet count and
 * companion brown dwarfs. Only getAnzahl declares SQLException; the other methods declare no
 * checked exception.
 */
package de.elrovan.simulationen.dbmodel.statistik;

import de.elrovan.datamodel.api.ObjektKategorie;

import java.sql.SQLException;

public interface ISonnensystemeRepository {
    int getNumberOfExoplanetsWithUnknownRadius();
    int getAnzahl(ObjektKategorie kategorie) throws SQLException;
    int getAnzahlBestaetigterExoplaneten();
    int getAnzahlBrauneZwergeMitExoplaneten();
    int getAnzahlEinzelsterneMitExoPlaneten();
    int getAnzahlMehrfachsterneMitExoplaneten();
    /**
     * This is the only method that returns a boxed Integer instead of an int.
     */
    Integer getNumberOfPlanemos();
    int getAnzahlSterneMetalUndExoPlaneten();
    int getAnzahlSterneMitBraunenZwergen();
    int getAnzahlSterneMitBraunenZwergenUndPlaneten();
    int getAnzahlSterneMitErdenAussen();
    int getAnzahlSterneMitErdenInnen();
    /**
     * The bestaetigt flag is passed to the implementation to select which confirmation state is
     * counted.
     */
    int getAnzahlSterneMitExoPlaneten(boolean bestaetigt);
    int getAnzahlSterneMitGasriesenAussen();
    int getAnzahlSterneMitGasriesenInnen();
    int getAnzahlSterneMitPlanetenInGruenerZone();
    int getAnzahlSterneMitVielenPlaneten();
    /**
     * Takes a threshold, schwelle, whose use in deciding what counts as Earth-like is left to the
     * implementation.
     */
    int getSterneMitErdaehnlichenPlaneten(double schwelle);
    int getAnzahlSterneMitHotJupitern();
    int getAnzahlSterneMitSupererden();
    int getAnzahlHotJupiter();

    /**
     * Liefert die Anzahl der Systeme mit Supererden anhand des Planetenradius zurück.
     *
     * @return die Anzahl
     */
    int getNumberOfSuperEarthsByRadius();

    /**
     * Liefert die Anzahl der Systeme mit SuperJupitern anhand der Masse zurück.
     *
     * @return die Anzahl
     */
    int getNumberOfSuperJupiterByMass();

    int getNumberOfJoviansByRadius();
    int getNumberOfNeptunesByRadius();
    int getNumberOfMiniNeptunesByRadius();
    int getNumberOfMiniEarthsByRadius();
    int getNumberOfMesoplanetsByRadius();
    int getNumberOfEarthsByRadius();
}
