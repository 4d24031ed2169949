/*
 * Counts confirmed exoplanet systems per planet system type, classifying each system from the
 * masses of its planets. One query loads mass and zugehoerigkeit for confirmed planets with
 * positive mass and a non-null zugehoerigkeit, sorted by zugehoerigkeit and then by umlaufszeit.
 * That sort makes the rows of each system consecutive and puts their masses in orbital order. A
 * single pass then gathers each run of equal zugehoerigkeit, hands runs of three or more masses to
 * PlanetSystemTypeCalculator, and tallies the returned type.
 */
package de.elrovan.simulationen.dbmodel.planeten;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.formeln.PlanetSystemTypeCalculator;
import de.elrovan.datamodel.formeln.PlanetSystemTypeCalculator.PlanetSystemType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Ermittelt die Planetensystemtypen (geordnet/ungeordnet) der registrierten und bestätigten Exoplanetensysteme.
 * </p>
 */
public class ExoplanetSystemTypesRepository {

    private final IDatenbankverbinder datenbankverbinder;
    private final IIdCacheDAO idCacheDAO;
    private final PlanetSystemTypeCalculator calculator;

    @Inject
    public ExoplanetSystemTypesRepository(IDatenbankverbinder datenbankverbinder, IIdCacheDAO idCacheDAO) {
        this.datenbankverbinder = datenbankverbinder;
        this.idCacheDAO = idCacheDAO;
        // The calculator is created here rather than injected, so each repository instance holds
        // its own.
        this.calculator = new PlanetSystemTypeCalculator();
    }

    /**
     * Ermittelt für jeden Planetensystemtyp die Anzahl der Systeme, die darauf anhand des gegebenen Algorithmus
     * zutrifft.
     *
     * @return ein Map mit den Anzahlen pro Typ.
     */
    public Map<PlanetSystemType, Integer> getNumberOfPlanetSystemsPerType() {
        QDaten daten = QDaten.daten;
        List<Tuple> results = datenbankverbinder.getQueryFactory().select(daten.masse, daten.zugehoerigkeit).from(daten)
                .where(
                        daten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
                                .and(daten.entdeckungbestaetigt.isTrue())
                                .and(daten.masse.gt(0.0))
                                .and(daten.zugehoerigkeit.isNotNull())
                ).orderBy(daten.zugehoerigkeit.asc(), daten.umlaufszeit.asc()).fetch();
        // Any type other than the three named ones, including MIXED, is added to mixedCount.
        int orderedCount = 0, antiOrderedCount = 0, similarCount = 0, mixedCount = 0;
        int zugehoerigkeit = 0;
        List<Double> massen = new ArrayList<>();
        for (Tuple result : results) {
            // Zero marks that no group has started yet, so the first row opens the first group.
            if (zugehoerigkeit == 0) {
                zugehoerigkeit = result.get(daten.zugehoerigkeit);
            }
            if (zugehoerigkeit == result.get(daten.zugehoerigkeit)) {
                massen.add(result.get(daten.masse));
            } else {
                // Systems with fewer than three planets are skipped. For zugehoerigkeit values
                // 5,5,5,7,7, group 5 is classified when the first 7 arrives, while group 7 has two
                // masses and is never counted.
                if (massen.size() >= 3) {
                    PlanetSystemType systemType = calculator.determineType(massen);
                    switch (systemType) {
                        case ANTI_ORDERED -> antiOrderedCount++;
                        case ORDERED -> orderedCount++;
                        case SIMILAR -> similarCount++;
                        default -> mixedCount++;
                    }
                }
                // The list is reused, so it must be emptied before the new system's first mass is
                // added.
                massen.clear();
                zugehoerigkeit = result.get(daten.zugehoerigkeit);
                massen.add(result.get(daten.masse));
            }
        }
        // Das letzte System wird in der Schleife nicht mehr ausgewertet
        if (massen.size() >= 3) {
            switch (calculator.determineType(massen)) {
                case ANTI_ORDERED -> antiOrderedCount++;
                case ORDERED -> orderedCount++;
                case SIMILAR -> similarCount++;
                default -> mixedCount++;
            }
        }
        // All four types are always present as keys, with 0 for types that had no system.
        Map<PlanetSystemType, Integer> result = new HashMap<>();
        result.put(PlanetSystemType.ORDERED, orderedCount);
        result.put(PlanetSystemType.ANTI_ORDERED, antiOrderedCount);
        result.put(PlanetSystemType.SIMILAR, similarCount);
        result.put(PlanetSystemType.MIXED, mixedCount);
        return result;
    }
}
