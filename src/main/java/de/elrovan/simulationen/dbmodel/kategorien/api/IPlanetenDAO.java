package de.elrovan.simulationen.dbmodel.kategorien.api;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.basis.CountDto;

import java.sql.SQLException;
import java.util.List;

/**
 * Methoden zum Abfragen von Exoplaneten.
 */
public interface IPlanetenDAO {
    /**
     * Die Radien von Planeten.
     * @return Radien von Planeten
     */
    List<Double> getPlanetRadius();

    /**
     * Die Umlaufperioden von Planeten.
     * @return Perioden von Planeten
     */
    List<Double> getPlanetPeriods();

    /**
     * Zählt die Sterne mit Exoplaneten unterhalb einer als Parameter übergebenen großen Halbachse.
     *
     * @param grenzwertHalbachse Grenzwert der großen Halbachse.
     * @return Anzahl der Sterne.
     */
    int zaehleAnzahlSterneMitExoplaneten(int grenzwertHalbachse);

    /**
     * Anzahl aller Planeten unterhalb einer bestimmten Entfernung.
     * @param entfernung Der maximale Bahnabstand.
     * @return Anzahl der Planeten unterhalb von entfernung.
     */
    int getAnzahlPlaneten(double entfernung);

    /**
     * Anzahl jupiterähnlicher Planeten innerhalb der angegebenen Grenzen.
     *
     * @param minDistanz Minimale Distanz.
     * @param maxDistanz Maximale Distanz.
     * @param minBahnradius Minimaler Bahnradius.
     * @param maxBahnradius Maximaler Bahnradius.
     * @param minExzentrizitaet Minimale Exzentrizität.
     * @param maxExzentrizitaet Maximale Exzentrizität.
     * @return Anzahl Planeten.
     */
    CountDto getJupiteraehnlichePlaneten2(double minDistanz, double maxDistanz, double minBahnradius, double maxBahnradius,
                                             final double minExzentrizitaet, double maxExzentrizitaet);

    /**
     * Anzahl der Planeten, deren Masse im angegebenen Intervall liegen.
     *
     * @param minWert Untergrenze.
     * @param maxWert Obergrenze.
     * @return Anzahl Planeten.
     * @throws SQLException Datenbankfehler.
     */
    CountDto getMasseJupiteraehnlicherPlaneten(double minWert, double maxWert) throws SQLException;

    /**
     * Anzahl der Planeten, deren Exzentrizität im angegebenen Intervall liegen.
     *
     * @param minWert Untergrenze.
     * @param maxWert Obergrenze.
     * @return Anzahl Planeten.
     * @throws SQLException Datenbankfehler.
     */
    CountDto getExzentritaetJupiteraehnlicherPlaneten(double minWert, double maxWert) throws SQLException;

    /**
     * Anzahl der Planeten, deren grosse Halbachse im angegebenen Intervall liegen.
     *
     * @param minWert Untergrenze.
     * @param maxWert Obergrenze.
     * @return Anzahl Planeten.
     * @throws SQLException Datenbankfehler.
     */
    CountDto getAEJupiteraehnlicherPlaneten(double minWert, double maxWert) throws SQLException;

    /**
     * Liefert Bahnabstand und absolute Helligkeit.
     * @param entfernung Maximaler Bahnabstand.
     * @return Bahnabstand und absolute Helligkeit.
     */
    @Deprecated
    double[][] getBahnabstandUndAbsoluteHelligkeit(double entfernung);

    /**
     * Liefert Bahngeschwindigkeit und Bahnabstand von Planeten.
     * @param gimPlaneten Auswahlkriterium.
     * @param gentfernung Auswahlkriterium.
     * @return Ergebnis für Planeten.
     */
    List<ErgebnisXYDto> getBahngeschwindigkeitUndBahnabstand(boolean gimPlaneten, double gentfernung);

    /**
     * Distanz und Umlaufszeit von Planeten
     * @param entfernung Beinhaltet den Grenzwert der Distanz.
     * @param mitPlaneten Auswahlparameter.
     * @return Distanz {0} und Umlaufszeit {1} von Planeten.
     */
    @Deprecated
    double[][] getEntfernungUndUmlaufszeit(double entfernung, boolean mitPlaneten);

    /**
     * Liefert Exzentrizität und Bahnabstand von Planeten.
     * @param exzentrizitaet Auswahlkriterium.
     * @param gmitPlaneten Auswahlkriterium.
     * @return Exzentrizität und Bahnabstand von Planeten.
     */
    List<ErgebnisXYDto> getExzentritaetUndBahnabstand(double exzentrizitaet, boolean gmitPlaneten);

    /**
     * Liefert Metallizität und Planetenmasse.
     * @param grenzwert Auswahlkriterium.
     * @return Metallizität und Planetenmasse.
     */
    @Deprecated
    double[][] getMetallizitaetUndMasse(boolean grenzwert);

    /**
     * Liefert Eigenschaften der Oberflächentemperatur in Relation zum Abstand Planet/Stern.
     *
     * @param parameter Parameter in Form eines DTO.
     *
     * @return Planetname, Bahnabstand und Temperatur der gefundenen Planeten.
     */
    List<TemperaturResultDto> getOberflaechentemperaturUndBahnabstand(final TemperaturParameterDto parameter);

    /**
     * Liefert Sonnenmasse und Planetenmassen.
     * @param grenzwert Der Grenzwert.
     * @return Sonnenmasse und Planetenmassen.
     */
    @Deprecated
    double[][] getSonnenmasseUndPlanetenmassen(int grenzwert);

    /**
     * Liefert Bahnabstand und Metallizität von Sternen mit Planeten.
     * @return Bahnabstand und Metallizität von Sternen mit Planeten.
     */
    @Deprecated
    double[][] getBahnabstandUndMetalNurExoplaneten();

    /**
     * Liefert Namen aller Planeten, um die Monde kreisen.
     * @return Namen aller Planeten, um die Monde kreisen
     */
    List<String> getPlanetsWithMoons();

    /**
     * Liefert alle Supererden.
     *
     * @return Liste aller Supererden
     */
    List<ElrovanObjekt> getSupererden();

    /**
     * Liefert alle Supererden innerhalb der grünen Zone.
     *
     * @param grenzwert Maximaler Bahnabstand.
     * @return Liste aller Supererden, innerhalb des Abstands grenzwert
     */
    List<ElrovanObjekt> getSupererdenInGruenerZone(double grenzwert);

    /**
     * Liefert Distanz und Masse der extrasolaren Planeten
     * @return Distanz {0} und Masse {1} der extrasolaren Planeten.
     */
    List<ErgebnisXYDto> getStarDistanceAndPlanetMass();

    /**
     * Liefert Distanz und Durchmesser der Exoplaneten
     * @return Distanz {0} und Durchmesser {1} der Exoplaneten.
     */
    List<ErgebnisXYDto> getStarDistanceAndPlanetDiameter();

    /**
     * Liefert Planeten zwischen einer Mindest- und einem Maximalentfernung.
     * @param bahnabstandUntergrenze Untergrenze des Bahnabstands.
     * @param bahnabstandObergrenze Obergrenze des Bahnabstands.
     * @return Planeten zwischen einer Mindest- und einem Maximalentfernung
     */
    List<PlanetDto> getPlanetsInHabitableZone(double bahnabstandUntergrenze, double bahnabstandObergrenze);

    /**
     * Liefert Planetenmasse und RV-Fehler für Sterne der angegebenen Sterntypen.
     * @param sterntypen : Filterkriterium; Liste von Sterntypen
     * @return Planetenmasse und RV-Fehler
     */
    List<ErgebnisXYDto> getStarsWithPlanetMassAndRvError(List<StarObjectType> sterntypen);

    /**
     * Liefert ESI und Entfernung in Lichtjahren von Planeten.
     * @return ESI und Entfernung in Lichtjahren.
     */
    List<ErgebnisXYDto> getEsiAndDistanceInLy();

}
