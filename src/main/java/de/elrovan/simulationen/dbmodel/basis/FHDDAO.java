/*
 * Collects (bv, ah) value pairs from the daten table. With a non-empty object name, the part
 * before " (" is resolved to a membership ID, and only star-type rows belonging to that membership
 * are read. With an empty name, rows of every brown-dwarf type and every star type are read
 * without a membership filter. Each query keeps only rows whose ah and bv are both above -100.0,
 * and each row becomes an ErgebnisXYDto built with bv first and ah second. A SQLException is
 * logged and stops the reading, and the list gathered up to that point is returned.
 */
package de.elrovan.simulationen.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.api.IFHDDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementierung für IFHDDAO.
 *
 */
public final class FHDDAO implements IFHDDAO {

    private final ILogging logging;
    /**
     * Supplies the lists of object type IDs that count as brown dwarfs and as stars; each ID in
     * these lists triggers its own query.
     */
    private final IIdCacheDAO idCache;
    private final IObjektnamenRepository objektnamenRepository;
    private final IDatenbankverbinder datenbankverbinder;


    /**
     * Konstruktor.
     *
     * @param idCache IIdCacheDAO
     */
    @Inject
    public FHDDAO(final IIdCacheDAO idCache,
                  final IObjektnamenRepository objektnamenRepository,
                  final IDatenbankverbinder datenbankverbinder) {

        this.idCache = idCache;
        this.logging = LoggingFactory.getLoggerForClass(getClass());

        this.objektnamenRepository = objektnamenRepository;
        this.datenbankverbinder = datenbankverbinder;
    }

    // IFHDDAO

    @Override
    public List<ErgebnisXYDto> getFHD(final String objektname) {

        final List<ErgebnisXYDto> ergebnisse = new ArrayList<>();
        try {
            final QDaten daten = QDaten.daten;
            // Stays 0 for an empty name, and is only read in the star branch that runs for a
            // non-empty name, so the 0 never reaches a query.
            int zugehoerigkeitId = 0;
            if (!"".equals(objektname)) {
                // The name must contain " (", otherwise indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException; for example "Name (Zusatz)" is cut to "Name". A
                // null name also fails here, because "".equals(null) is false.
                final String objektname2 = objektname.substring(0, objektname.indexOf(" ("));
                zugehoerigkeitId = objektnamenRepository.getIDFuerNamen(objektname2, true);

            } else {
                // Braune Zwerge
                for (final int objekttypId : idCache.getObjekttypenidsBraunezwerge()) {
                    // Runs one query per brown-dwarf type ID and adds its rows directly, so brown
                    // dwarfs appear only when no name is given, and they come ahead of all star
                    // rows.
                    final List<Tuple> results = datenbankverbinder.getQueryFactory()
                            .select(daten.ah, daten.bv)
                            .from(daten)
                            .where(daten.objektid.eq(objekttypId)
                                    .and(daten.ah.gt(-100.0))
                                    .and(daten.bv.gt(-100.0)))
                            .fetch();
                    for (final Tuple tuple : results) {
                        ergebnisse.add(new ErgebnisXYDto(tuple.get(daten.bv), tuple.get(daten.ah)));
                    }
                }
            }
            // Sterne
            for (final int objekttypId : idCache.getObjekttypenidsSterne()) {
                // The name check is repeated for each type ID: a non-empty name adds the
                // membership condition, while an empty one reads every row of the type.
                if (!"".equals(objektname)) {
                    final List<Tuple> results = datenbankverbinder.getQueryFactory()
                            .select(daten.ah, daten.bv)
                            .from(daten)
                            .where(daten.zugehoerigkeit.eq(zugehoerigkeitId)
                                    .and(daten.objektid.eq(objekttypId))
                                    .and(daten.ah.gt(-100.0))
                                    .and(daten.bv.gt(-100.0)))
                            .fetch();
                    for (final Tuple tuple : results) {
                        ergebnisse.add(new ErgebnisXYDto(tuple.get(daten.bv), tuple.get(daten.ah)));
                    }
                } else {
                    final List<Tuple> results = datenbankverbinder.getQueryFactory()
                            .select(daten.ah, daten.bv)
                            .from(daten)
                            .where(daten.objektid.eq(objekttypId)
                                    .and(daten.ah.gt(-100.0))
                                    .and(daten.bv.gt(-100.0)))
                            .fetch();
                    for (final Tuple tuple : results) {
                        ergebnisse.add(new ErgebnisXYDto(tuple.get(daten.bv), tuple.get(daten.ah)));
                    }
                }
            }

        } catch (final SQLException e) {
            logging.error("getFHD(" + objektname + ")", e);
        }
        return ergebnisse;
    }
}
