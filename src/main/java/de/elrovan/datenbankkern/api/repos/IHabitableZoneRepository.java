package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.sql.SQLException;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Repository für das Verwalten der Daten zu den habitable/erreichbaren Zones
 */
public interface IHabitableZoneRepository {

    /**
     * Methode zum berechnen und speichern der Daten zur HabitableZone für ein gegebene Stern.<br>
     * Alle Vorbedingungen, unter denen die Berechungen nicht sinnvoll wären, werden von dieser Methode überprüft.
     *
     * @param objekt
     *            Stern für den die Daten berechnet werden sollen.
     * @throws SQLException
     */
    void calculateAndSave(IElrovanObjekt objekt) throws SQLException;

    /**
     * Liefert die innere und äußere Grenze der "habitable zone" für ein Objekt.
     * 
     * @param datenid
     * @return
     */
    Optional<Pair<Double, Double>> getInnerAndOuterHZ(int datenid);

    /**
     * Löschen
     * 
     * @param datenid
     * @throws SQLException
     */
    void delete(int datenid) throws SQLException;
}
