package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Methoden zum Abfragen von Sternen.
 *
 */
public interface ISterneDAO {
    /**
     * Liefert Entfernung und Metallizität von Sternen.
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return Entfernung und Metallizität von Sternen.
     */
    double[][] getEntfernungUndMetallizitaet(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert die Anzahl der Planeten pro Metallizität.
     * @param mitPlaneten Auswahlkriterium.
     * @return {0}: Anzahl Planeten, {1}: Metallizität
     */
    List<String> getAnzahlPlanetenProMetallizitaet(boolean mitPlaneten);

    /**
     * Liefert Alter und Metallizität von Sternen.
     * @param mitPlaneten Auswahlkriterium.
     * @return Alter und Metallizität von Sternen.
     */
    double[][] getAlterUndMetal(boolean mitPlaneten);

    /**
     * Liefert Alter und absolute Helligkeit von Sternen.
     * @param mitPlaneten Auswahlkriterium.
     * @return Alter und absolute Helligkeit von Sternen.
     */
    double[][] getAlterUndAbsH(boolean mitPlaneten);

    /**
     * Liefert Metallizität und Masse von Sternen.
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return Metallizität und Masse von Sternen.
     */
    double[][] getMetalUndMasse(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert Alter und Entfernung von Sternen mit Planeten oder ohne.
     *
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return Array mit Feldern [0] = Alter, [1] = Entfernung.
     */
    double[][] getAlterUndEntfernung(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert Alter und Masse von Sternen.
     *
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return Alter und Masse von Sternen.
     */
    double[][] getAlterUndMasse(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert Metallizität und B-V von Sternen.
     * @param planeten Auswahlkriterium.
     * @return Metallizität und B-V von Sternen.
     */
    double[][] getMetalUndBV(boolean planeten);

    /**
     * Liefert Höchstalter von Sternen gegeben den Sterntyp.
     * @param sterntyp Sterntyp.
     * @return Höchstalter von Sternen gegeben den Sterntyp.
     */
    double getHoehstAlter(String sterntyp);

    /**
     * Liefert Masse und Durchmesser von Sternen mit und ohne Planeten.
     * @param zeitspanne Grenzwert.
     * @return Masse und Durchmesser von Sternen, gruppiert.
     */
    Map<String, List<Pair<Double, Double>>> getMasseUndDurchmesser(double zeitspanne);

    /**
     * Liefert Metallizität und absolute Helligkeit von Sternen.
     * @param planeten Auswahlkriterium.
     * @return Metallizität und absolute Helligkeit von Sternen.
     */
    double[][] getMetalUndAH(boolean planeten);

    /**
     * Liefert Helligkeit und Durchmesser von Sternen.
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return Helligkeit und Durchmesser von Sternen.
     */
    double[][] getHelligkeitUndDurchmesser(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert Helligkeit und Masse von Sternen.
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return Helligkeit und Masse von Sternen.
     */
    double[][] getHelligkeitUndMasse(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert Masse und Entfernung von Sternen.
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return Masse und Entfernung von Sternen.
     */
    double[][] getMasseUndEntfernung(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert das Alter und die Werte einer Spalte für ausgewählte Sterne.
     * @param spalte Spalte, deren Werte geliefert werden.
     * @param relativgeschwindigkeit Grenzwert.
     * @param wert Grenzwert.
     * @param hauptreihe Auswahlkriterium.
     * @return Alter und Werte der Spalte.
     */
    double[][] getAlterUndSpalte(String spalte, double relativgeschwindigkeit, double wert, boolean hauptreihe);

    /**
     * Liefert Sterne, die nicht weiter als die angegebene Entfernung entfernt sind.
     * @param sterneNah Entfernung.
     * @return Sterne innerhalb der Entfernung.
     */
    List<String> getSterneMitEntfernung(double sterneNah);

    /**
     * Liefert die Anzahl Sterne mit bestimmter Leuchtkraftklasse.
     * @param leuchtkraftklasse Welche Leuchtkraftklasse es sein soll.
     * @return Anzahl Sterne mit gegebener Leuchtkraftklasse.
     */
    int getAnzahlLeuchtkraftklasse(String leuchtkraftklasse);

    /**
     * Liefert Anzahl Sterne in 34 Ly Entfernung mit bestimmtem Sterntyp.
     * @param sterntyp Welcher Sterntyp es sein soll.
     * @return Anzahl Sterne in 34 Ly mit gegebenem Sterntyp.
     */
    int getAnzahlSterntypenIn34Ly(String sterntyp);

    /**
     * Liefert Anzahl Sterne in 34 Ly Entfernung mit bestimmtem Spektraltyp.
     * @param grenzwert Spektraltyp.
     * @return Anzahl Sterne.
     */
    int getAnzahlSpektraltypenIn34Ly(String grenzwert);

    /**
     * Liefert Anzahl Sterne eines Spektraltyps mit oder ohne Planeten.
     * @param spektraltyp Spektraltyp
     * @param mitPlaneten Mit/ohne Planeten
     * @return Anzahl Sterne.
     */
    int getAnzahlSpektraltypenMitPlaneten(String spektraltyp, boolean mitPlaneten);

    /**
     * Liefert Anzahl Sterne mit bestimmtem Spektraltyp.
     * @param spektraltyp Spektraltyp.
     * @return Anzahl Sterne mit bestimmtem Spektraltyp.
     */
    int getAnzahlSterneMitSpektraltyp(String spektraltyp);

    /**
     * Liefert Anzahl Sterne eines Sterntyps.
     * @param grenzwert Sterntyp.
     * @return Anzahl Sterne.
     */
    int getAnzahlSterntypen(String grenzwert);

    /**
     * Liefert Anzahl Doppel- und Mehrfachsterne in 34 Ly Entfernung mit gegebenem Spektraltyp.
     * @param spektraltyp Spektraltyp.
     * @return Anzahl Doppel- und Mehrfachsterne mit gegebenem Spektraltyp.
     */
    int getNumberOfSptypesForDoubleAndMultipleStarsIn34ly(String spektraltyp);

    /**
     * Liefert unbekannte Spektraltypen und deren Anzahl, nach Temperatur zugeordnet.
     * @param grenzwert Grenzwert.
     * @return Spektraltypen und Anzahl.
     */
    Map<String, Integer> getUnbekannteSpektraltypenNachTemperatur(double grenzwert);

    /**
     * Liefert Entfernung und Helligkeit von Sternen.
     * @param art Art.
     * @param grenzwert Grenzwert.
     * @return Entfernung und Helligkeit von Sternen.
     */
    double[][] getEntfernungUndHelligkeit(String art, double grenzwert);

    /**
     * Liefert B-V und Masse von Sternen.
     *
     * @param grenzwert Grenzwert.
     * @param mitPlaneten Auswahlkriterium.
     * @return B-V und Masse.
     */
    double[][] getBvUndMasse(double grenzwert, boolean mitPlaneten);

    /**
     * Liefert Temperatur und absolute Helligkeit von Sternen bei gegebenem Spektraltyp.
     * @param spektraltyp Spektraltyp.
     * @return Temperatur und absolute Helligkeit von Sternen bei gegebenem Spektraltyp.
     */
    double[][] getTemperaturUndHelligkeit2(String spektraltyp);

    /**
     * Liefert die Anzahl der Sterne in einem Helligkeitsintervall.
     * @param untergrenze Untergrenze.
     * @param obergrenze Obergrenze.
     * @return Anzahl Sterne.
     */
    long getNumberOfStarsPerBrightness(double untergrenze, double obergrenze);

    /**
     * RSUN und Teff fuer EBs.
     * @return List of RSUN and Teff
     */
    List<ErgebnisXYDto> getTemperaturAndRadiusForEbs();

    /**
     * Prüft, ob ein Stern Planeten hat.
     * @param sternId Stern-Id.
     * @return true, wenn das als Parameter übergebene Objekt Planeten hat, sonst false.
     */
    boolean hasSternPlaneten(int sternId);

    /**
     * Prüft, ob ein Stern Braune Zwerge hat.
     * @param sternId Stern-Id.
     * @return true, wenn das als Parameter übergebene Objekt Braune Zwerge hat, sonst false.
     */
    boolean hasSternBrauneZwerge(int sternId);

    /**
     * Prüft, ob ein Stern Stern ist.
     * @param sternId Stern-Id.
     * @return true, wenn das als Parameter übergebene Objekt Stern ist, sonst false.
     */
    boolean isStern(int sternId);

    /**
     * Liefert Radialgeschwindigkeit und Metallizität ausgewählter Sterne.
     *
     * @param mitPlaneten Auswahlkriterium.
     * @return Radialgeschwindigkeit und Metallizität ausgewählter Sterne.
     */
    double[][] getRadialUndMetal(boolean mitPlaneten);

    /**
     * Liefert Entfernung und Radialgeschwindigkeit der Sterne.
     *
     * @param zeitspanne Grenzwert.
     * @param rv Auswahlkriterium.
     * @return Entfernung und Radialgeschwindigkeit ausgewählter Sterne.
     */
    double[][] getEntfernungUndRadialgeschwindigkeit(double zeitspanne, boolean rv);

    /**
     * Liefert Alter und Temperatur der Sterne.
     *
     * @param minimum Grenzwert.
     * @param rv Auswahlkriterium.
     * @return Alter und Temperatur ausgewählter Sterne.
     */
    double[][] getAlterUndTemperatur(double minimum, boolean rv);
}
