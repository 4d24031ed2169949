/*
 * Fills in missing data for stored stars by querying the Gaia archive online. The public entry
 * point first handles stars of the eclipsing-binary type and then, while the limit allows, all
 * star types that idCacheDao lists. For each star that has a "Gaia DR2 " name and no gaia stars
 * row, the double-star service is queried. A hit sets the binarity, noise, RUWE and
 * radial-velocity fields. If distance, temperature, diameter or mass is unknown, stellar
 * parameters are fetched as well, and only the unknown values are filled. Each star is then
 * written back through the repository with the current timestamp.
 */
package de.elrovan.datenbank.importierer.gaia;

import com.google.inject.Injector;
import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService;
import de.elrovan.datenbank.gaia.main.GaiaDataRelease;
import de.elrovan.datenbank.gaia.main.GaiaStellarDataService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QGaiaStars;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

/**
 * Achtung, der Gaia-Archive-Server muss erreichbar sein, sonst schlägt der Import fehl.
 *
 */
public class GaiaDataOnlineImportService {

    private final ILogging logger;
    /**
     * Created directly rather than taken from the injector; each call performs an online query.
     */
    private final GaiaDoubleStarIndicatorService gaiaDoubleStarIndicatorService;
    private final GaiaStellarDataService gaiaStellarDataService;

    /**
     * Supplies the QueryDSL query factory for all database reads here.
     */
    private final IDatenbankverbinder datenbankverbinder;

    /**
     * Provides the object-type ids used for the second pass over all star types.
     */
    private final IdCacheDAO idCacheDao;
    private final IElrovanObjektRepository elrovanRepo;
    /**
     * Passed into a new ElrovanObjektPruefer for each star that is written back.
     */
    private final ElrovanObjektPrueferDAO psObjectCheckerDao;
    private final ObjektnamenKlassifiziererService objectnameClassifierService;

    /**
     * The injector must have bindings for the database connector, id cache, repository, checker
     * DAO and name classifier, or construction fails.
     */
    public GaiaDataOnlineImportService(final Injector injector) {
        logger = LoggingFactory.getLoggerForClass(getClass());
        gaiaDoubleStarIndicatorService = new GaiaDoubleStarIndicatorService();
        gaiaStellarDataService = new GaiaStellarDataService();

        datenbankverbinder = injector.getInstance(IDatenbankverbinder.class);

        idCacheDao = injector.getInstance(IdCacheDAO.class);
        elrovanRepo = injector.getInstance(IElrovanObjektRepository.class);
        psObjectCheckerDao = injector.getInstance(ElrovanObjektPrueferDAO.class);
        objectnameClassifierService = injector.getInstance(ObjektnamenKlassifiziererService.class);
    }

    /**
     * onlineLimit is shared by both passes. Example: with a limit of 100 and 30 stars updated in
     * the first pass, the second pass gets 70. Returns the number of updated stars. If an
     * exception occurs, it is logged, and the count from the passes that completed is returned.
     */
    public int downloadAndSave(final int onlineLimit) {
        logger.info("Gaia stellar data download started with limit " + onlineLimit);
        int downloadsCount = 0;
        try {

            final var q = QObjekttypen.objekttypen;
            // wir fangen erst mit den Doppelsternen an
            final var labelSelect = datenbankverbinder.getQueryFactory().select(q.id).from(q).where(q.typ.eq(StarObjectType.ECLIPSING_BINARY.getTypeName()));
            // If no type row matches, fetchOne gives null, List.of rejects it with a
            // NullPointerException, and the catch below ends the import with 0.
            final Integer doubleStarTypId = labelSelect.fetchOne();
            downloadsCount = queryDbDownloadDataAndUpdateStars(List.of(doubleStarTypId), onlineLimit);

            if (downloadsCount < onlineLimit) {
                downloadsCount += queryDbDownloadDataAndUpdateStars(idCacheDao.getObjekttypenidsSterne(), onlineLimit - downloadsCount);
            }

            logger.info("Gaia stellar data download finished");
            final var daten = QGaiaStars.gaiaStars;
            // Counts the entire gaia stars table, not only the rows from this run.
            final long gesamtAnzahl = datenbankverbinder.getQueryFactory()
                .select(daten.count())
                .from(daten)
                .fetchOne();
            logger.info("overall " + gesamtAnzahl + " Gaia stellar data stored");
        } catch (SQLException | IOException | RuntimeException e) {
            logger.error(e);
            logger.info("Gaia stellar data download terminated, because of " + e.getMessage());
        }
        return downloadsCount;
    }

    /**
     * Works on one set of object types and returns how many stars were updated from a successful
     * online query.
     */
    private int queryDbDownloadDataAndUpdateStars(final List<Integer> objTypenToUse, final int onlineLimit) throws SQLException, NumberFormatException,
        IOException {
        int downloadsCount = 0;
        final List<Tuple> queryErgebnis;

        final var d = QDaten.daten;
        final var n = QNamen.namen1;
        final var gs = QGaiaStars.gaiaStars;
        // Joins names to data rows for the given object types. It keeps names beginning with "Gaia
        // DR2 " and excludes data ids already present in the gaia stars table, which yields one
        // row per matching name.
        queryErgebnis = datenbankverbinder.getQueryFactory().select(n.namen, d.id).from(d).join(n).on(d.id.eq(n.datenid))
            .where(d.objektid.in(objTypenToUse).and(n.namen.startsWith("Gaia DR2 ")).and(d.id.notIn(SQLExpressions.select(gs.datenid).from(gs)))).fetch();

        logger.info("found " + queryErgebnis.size() + " stars with Gaia DR2 id and object type ids " + objTypenToUse + ", but without Gaia data");
        int zaehler = 0;
        for (final var gaiaErgebnis : queryErgebnis) {
            zaehler++;
            final String gaiaId = gaiaErgebnis.get(n.namen);
            if (gaiaId == null) {
                logger.warn("something is wrong with query result: no gaia DR2 name found");
            } else {
                // The name is expected in the form "Gaia DR2 <source id>".
                final int starDataId = gaiaErgebnis.get(d.id);
                final var star = elrovanRepo.read(starDataId);
                // Online lookup. An empty result leaves the star untouched and only logs a
                // warning.
                final var gaiaAstroResult = gaiaDoubleStarIndicatorService.queryGaia(gaiaId);
                if (gaiaAstroResult.isPresent()) {
                    final var astoAstroDto = gaiaAstroResult.get();
                    logger.debug(astoAstroDto.toString());
                    // A null flag maps to UNKNOWN, true to SINGLE, and false to the non-single
                    // type reported by Gaia.
                    if (astoAstroDto.getIsSingleStar() == null) {
                        star.setGaiaNonSingle(GaiaNonSingleStar.UNKNOWN);
                    } else if (astoAstroDto.getIsSingleStar()) {
                        star.setGaiaNonSingle(GaiaNonSingleStar.SINGLE);
                    } else {
                        star.setGaiaNonSingle(astoAstroDto.getNonSingleStarType());
                    }
                    if (astoAstroDto.getAstrometricExcessNoiseSignificance() != null) {
                        star.setGaiaAstroExNoiseSig(astoAstroDto.getAstrometricExcessNoiseSignificance());
                    }
                    if (astoAstroDto.getRuwe() != null) {
                        star.setGaiaRuwe(astoAstroDto.getRuwe());
                    }
                    if (astoAstroDto.getRvErrorInMeterPerSeconds() != null) {
                        // Gaia reports metres per second and the star stores kilometres per
                        // second, e.g. 1500 m/s becomes 1.5.
                        double rvDeltaV = astoAstroDto.getRvErrorInMeterPerSeconds();
                        rvDeltaV /= 1000.0;
                        star.setGaiaRvError(rvDeltaV);
                    }
                    // An existing velocity is kept, and Gaia's value is used only when none is
                    // known.
                    if (astoAstroDto.getRvInMeterPerSeconds() != null && star.isGeschwindigkeitUnbekannt()) {
                        double radialVelocity = astoAstroDto.getRvInMeterPerSeconds();
                        radialVelocity /= 1000.0;
                        star.setGeschwindigkeit(radialVelocity);
                    }
                    // The second online query is made only if at least one of these four values is
                    // still unknown.
                    if (star.isEntfernungUnbekannt() || star.isTemperaturUnbekannt() || star.isDurchmesserUnbekannt() || star.isMasseUnbekannt()) {
                        // Takes the third space-separated token, so "Gaia DR2 123" gives 123. A
                        // non-numeric token throws NumberFormatException, which ends the whole
                        // import.
                        final long sourceId = Long.parseLong(gaiaId.split(" ")[2]);
                        final var gaiaStellarResult = gaiaStellarDataService.queryGaia(GaiaDataRelease.DR2, sourceId);
                        if (gaiaStellarResult.isPresent()) {
                            logger.info("additional stellar data downloaded for " + gaiaId);
                            final var stellarDto = gaiaStellarResult.get();
                            logger.debug(stellarDto.toString());
                            // Only a positive distance is used; it is converted from parsecs to
                            // light years with the PC_IN_LY constant.
                            if (star.isEntfernungUnbekannt() && stellarDto.distanceGspphotInPc() > 0.0) {
                                star.setEntfernung(Konstanten.PC_IN_LY * stellarDto.distanceGspphotInPc());
                            }
                            if (star.isTemperaturUnbekannt()) {
                                final double temperatur;
                                // The photometric temperature is preferred and the spectroscopic
                                // one is the fallback. Neither is stored unless it is positive.
                                if (stellarDto.teffGspphot() > 0.0) {
                                    temperatur = stellarDto.teffGspphot();
                                } else {
                                    temperatur = stellarDto.teffGspspec();
                                }
                                if (temperatur > 0.0) {
                                    star.setTemperatur(temperatur);
                                }
                            }
                            if (star.isDurchmesserUnbekannt()) {
                                final double stellarRadius;
                                // The FLAME radius is preferred and GSP-Phot is the fallback;
                                // whichever is chosen is stored as is.
                                if (stellarDto.radiusFlame() > 0.0) {
                                    stellarRadius = stellarDto.radiusFlame();
                                } else {
                                    stellarRadius = stellarDto.radiusGspphot();
                                }
                                star.setDurchmesser(stellarRadius);
                            }
                            if (star.isMasseUnbekannt() && stellarDto.massFlame() > 0.0) {
                                star.setMasse(stellarDto.massFlame());
                            }
                        }
                    }

                    // Wraps the updated star with a fresh timestamp before the repository writes
                    // it.
                    final var pruefer = new ElrovanObjektPruefer(psObjectCheckerDao, star);
                    pruefer.setStamp(new Timestamp(System.currentTimeMillis()));
                    elrovanRepo.update(pruefer, true, objectnameClassifierService);
                    logger.info(gaiaId + " updated");
                    // Progress is based on all query rows, e.g. 3 of 8 is 37.5, which rounds to
                    // 38%.
                    final int prozent = (int) Math.round(zaehler * 100.0 / queryErgebnis.size());
                    logger.info(prozent + "% done (" + zaehler + " of " + queryErgebnis.size() + ")");
                    // Counts only stars whose Gaia query returned data; this value is what
                    // downloadAndSave compares against its limit.
                    downloadsCount++;
                } else {
                    logger.warn("unable to download Gaia stellar data for " + gaiaId);
                }
                // The limit is compared with zaehler, which also counts rows that were skipped
                // or failed to download, so fewer than onlineLimit stars may be updated. The
                // check runs after every online query, found or not.
                if (zaehler >= onlineLimit) {
                    logger.info("cancel download/import because limit of " + onlineLimit + " is reached");
                    break;
                }
            }
        }

        return downloadsCount;
    }
}
