/*
 * Answers name searches as a searchable data source. search returns the names that begin with the
 * given text, ignoring case and limited to objects with stored position data, while count is
 * passed unchanged to the name repository. Queries go through the injected connector's query
 * factory.
 */
package de.elrovan.sternkarte.dao;

import com.google.inject.Inject;

import de.elrovan.core.Check;
import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.impl.repos.ObjektnamenRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Datenzugriffsobjekt zum Durchsuchen der Datenbank nach Namen von Objekten
 *
 */
public class SternkartenSucheRepository implements SearchableDataSource {
    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    private final ObjektnamenRepository objektnamenRepository;
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public SternkartenSucheRepository(final ObjektnamenRepository aObjektnamenRepository,
            final IDatenbankverbinder aDatenbankverbinder) {
        objektnamenRepository = aObjektnamenRepository;
        datenbankverbinder = aDatenbankverbinder;
    }

    @Override
    public int count(String search) throws SQLException {
        return objektnamenRepository.count(search);
    }

    /**
     * Sucht nach gegebenem String in der DB
     *
     * @param searchstring der String
     * @return die Namen, die mit dem String beginnen
     * @throws SQLException bei Datenbankfehlern
     */
    @Override
    public List<String> search(String searchstring) throws SQLException {
        // Abbrechen, wenn leer
        if (Check.isEmpty(searchstring)) {
            // Input that Check.isEmpty rejects returns a new empty list without querying.
            return new ArrayList<>();
        }

        long aStartTime = System.currentTimeMillis();

        QNamen namen = QNamen.namen1;
        QDaten daten = QDaten.daten;

        // The input is trimmed and both sides are lower-cased, so " m3" matches "M3" and "M31".
        // The conditions on daten drop names that have no data row despite the left join.
        // Requiring sh to be at least -2 excludes the -100 marker of dark nebulae, and ra must be
        // strictly positive.
        List<String> aResult = datenbankverbinder.getQueryFactory()
            .select(namen.namen)
            .from(namen)
            .leftJoin(daten).on(namen.datenid.eq(daten.id))
            .where(namen.namen.lower().startsWith(searchstring.trim().toLowerCase())
                    .and(daten.sh.goe(-2D)).and(daten.ra.gt(0D)).and(daten.decl.gt(-100D)))
            .fetch();

        // The time is always measured but logged, at trace level, only when debug is enabled.
        if (logger.isDebugEnabled()) {
            long aEndTime = System.currentTimeMillis();
            long aNeededTime = aEndTime - aStartTime;
            logger.trace("search(" + searchstring + ") needs " + aNeededTime + " ms, result=" + Arrays.toString(aResult.toArray()));
        }

        return aResult;
    }
}
