/*
 * Service for object notes, built by Guice injection over a database connector and a notes
 * repository. The free-text search builds a QueryDSL query directly on the connector. Saving,
 * counting and single lookups go through the repository. Saving is the only operation that throws
 * on failure; the others log the error and return a fallback value.
 */
package de.elrovan.datenbank.dbmodel.notizen;

import com.google.inject.Inject;
import com.querydsl.sql.SQLQuery;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.INotizenRepository;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QNotizen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class NotizenService implements INotizenService {
    private final ILogging logger = LoggingFactory.getLoggerForClass(this.getClass());
    private final IDatenbankverbinder datenbankverbinder;
    private final INotizenRepository notizenRepo;

    @Inject
    public NotizenService(final IDatenbankverbinder pDatenbankverbinder, final INotizenRepository pNotizenRepo) {
        datenbankverbinder = pDatenbankverbinder;
        notizenRepo = pNotizenRepo;
    }

    @Override
    public List<String> findObjekteMitNotiz(final String suchtext) {
        try {
            final QNotizen notizen = QNotizen.notizen;
            final QNamen namen1 = QNamen.namen1;

            // The right join keeps every note whose text matches, even one with no name row, so
            // the list can hold null entries. A datenid with several names yields one row per
            // name.
            final SQLQuery<String> query = datenbankverbinder.getQueryFactory().select(namen1.namen)
                    .from(namen1).rightJoin(notizen).on(namen1.datenid.eq(notizen.datenid))
                    .where(notizen.notiz.contains(suchtext));

            return query.fetch();
        } catch (final Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    @Override
    public void saveNotiz(final IElrovanObjekt pObjekt, final String pNotiz) {
        if (pObjekt == null || pObjekt.getDatenid() == null) {
            throw new IllegalArgumentException("datenid is required");
        }

        // The id check runs first, so a missing object still fails even when there is no note text
        // to store.
        if (Check.isEmpty(pNotiz)) {
            return;
        }

        try {
            notizenRepo.save(pObjekt.getDatenid(), pNotiz);
        } catch (SQLException e) {
            // Unlike the other methods, a save failure is rethrown unchecked with the SQL error as
            // its cause, so the caller learns that the note was not stored.
            logger.error(e);
            throw new IllegalStateException("Notiz konnte nicht gespeichert werden", e);
        }
    }

    @Override
    public long countNotizen() {
        try {
            return notizenRepo.countAll();
        } catch (SQLException e) {
            logger.error(e);
            // -1 marks a failed count, so it cannot be mistaken for an empty table.
            return -1;
        }
    }

    @Override
    public String getByDatenid(final Integer pDatenid) {
        try {
            final String result = notizenRepo.getByDatenid(pDatenid);
            // A missing note and a failed lookup both return an empty string, never null.
            return result != null ? result : "";
        } catch (SQLException e) {
            logger.error(e);
            return "";
        }
    }
}
