/*
 * Reclassifies catalogue stars typed as single stars whose gaia_stars row marks them as
 * astrometric, spectroscopic or eclipsing binaries. One joined query returns each matching
 * gaia_stars row together with its daten row. The loop then looks up the target type id, writes it
 * into the daten row and saves that row through MigrationHelper. A final rename corrects the
 * spelling of one star name.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.GaiaStars;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QGaiaStars;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Updates the Elrovan database to version 104.
 * <p>
 * Changelog:
 * <li>single stars that gaia lists as non-single become double stars or eclipsing binaries
 */
public final class Version104Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version104Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;
    /**
     * Wraps the same connector that the queries in update use.
     */
    private final MigrationHelper helper;

    public Version104Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public int updateToVersion() {
        return 104;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

        QGaiaStars gaiaStars = QGaiaStars.gaiaStars;
        QDaten daten = QDaten.daten;
        QObjekttypen objekttypen = QObjekttypen.objekttypen;

        // The nonSingle filter compares against enum constant names, so only rows storing one of
        // those three names come back. The scalar subquery limits the result to daten rows whose
        // objektid equals the single-star type id.
        List<Tuple> gaiaStarsList = datenbankverbinder.getQueryFactory()
                .select(gaiaStars, daten)
                .from(gaiaStars)
                .join(daten).on(daten.id.eq(gaiaStars.datenid))
                .where(gaiaStars.nonSingle.in(
                                GaiaNonSingleStar.ASTROMETRIC_BINARY.name(),
                                GaiaNonSingleStar.ECLIPSING_BINARY.name(),
                                GaiaNonSingleStar.SPECTROSCOPIC_BINARY.name()
                        )
                        .and(daten.objektid.eq(
                                SQLExpressions.select(objekttypen.id)
                                        .from(objekttypen)
                                        .where(objekttypen.typ.eq(StarObjectType.SINGLE_STAR.getTypeName()))
                        ))
                )
                .fetch();

        LOGGER.debug("found " + gaiaStarsList.size() + " non-single gaia stars but was single stars in Elrovan");

        if (!gaiaStarsList.isEmpty()) {
            for (Tuple data : gaiaStarsList) {
                Daten star = data.get(daten);
                GaiaStars stars = data.get(gaiaStars);
                // valueOf cannot fail here, because the query admits only stored values that are
                // names of these constants.
                GaiaNonSingleStar starType = GaiaNonSingleStar.valueOf(stars.getNonSingle());

                if (GaiaNonSingleStar.ASTROMETRIC_BINARY.equals(starType) ||
                        GaiaNonSingleStar.SPECTROSCOPIC_BINARY.equals(starType)) {
                    // Astrometric and spectroscopic binaries both become real double stars. The
                    // type id is read from objekttypen by type name inside the loop, once for each
                    // star.
                    star.setObjektid(datenbankverbinder.getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq(StarObjectType.DOUBLE_STAR_REAL.getTypeName()))
                            .fetchOne());
                    helper.updateElrovanObjekt(star);
                    LOGGER.debug("star type updated to double star");
                } else if (GaiaNonSingleStar.ECLIPSING_BINARY.equals(starType)) {
                    star.setObjektid(datenbankverbinder.getQueryFactory()
                            .select(objekttypen.id)
                            .from(objekttypen)
                            .where(objekttypen.typ.eq(StarObjectType.ECLIPSING_BINARY.getTypeName()))
                            .fetchOne());
                    helper.updateElrovanObjekt(star);
                    LOGGER.debug("star type updated to EB");
                } else {
                    LOGGER.warn("something is wrong with query, got: " + stars.toString());
                }
            }
        }

        // Runs after the reclassification, whether or not any stars were found.
        helper.renameName("Konigstuhl 3A", "Koenigstuhl 3A");
    }
}
