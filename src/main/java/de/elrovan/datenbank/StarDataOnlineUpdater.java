/*
 * Refreshes stars in the local database from online catalogues. downloadAndSave takes the ids
 * chosen by findStarIdsForUpdate and reads each object. downloadData then turns the object's names
 * into one catalogue record: names without a TIC, KIC or Gaia prefix are first resolved through
 * Sesame, and the first TIC, KIC, Gaia DR2 or Gaia DR3 id found selects the query.
 * setDataOnPsObject merges that record into the object. It overwrites the distance but fills other
 * values only where they are unknown, and it adds missing catalogue names. The object is then
 * stamped and written back through a checker.
 */
package de.elrovan.datenbank;

import com.google.inject.Injector;
import com.querydsl.sql.SQLQuery;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.doublestar.queries.SesameResponseDto;
import de.elrovan.datenbank.doublestar.queries.SesameService;
import de.elrovan.datenbank.gaia.main.GaiaDataRelease;
import de.elrovan.datenbank.gaia.main.GaiaStellarDataDto;
import de.elrovan.datenbank.gaia.main.GaiaStellarDataService;
import de.elrovan.datenbank.kataloge.TycCatalogFormatter;
import de.elrovan.datenbank.tic.VizierTicCatalogDto;
import de.elrovan.datenbank.tic.VizierTicCatalogQueryService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.exceptions.ElrovanSQLException;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Lädt Daten aus Online Datenbanken und aktualisiert Sterne in der
 * Elrovan-Datenbank mit diesen Daten.
 *
 */
public class StarDataOnlineUpdater {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final VizierTicCatalogQueryService vizierTicService = new VizierTicCatalogQueryService();
    private final GaiaStellarDataService gaiaService = new GaiaStellarDataService();

    private final IDatenbankverbinder datenbankverbinder;
    private final IIdCacheDAO idCacheDAO;
    private final IElrovanObjektRepository psRepo;
    private final ObjektnamenKlassifiziererService objectNameClassifierService;
    private final ElrovanObjektPrueferDAO psObjectCheckerRepo;
    private final TycCatalogFormatter tycFormatter;
    private final SesameService sesameService;

    public StarDataOnlineUpdater(
            final Injector pInjector
            ) {
        datenbankverbinder = pInjector.getInstance(IDatenbankverbinder.class);
        idCacheDAO = pInjector.getInstance(IIdCacheDAO.class);
        psRepo = pInjector.getInstance(IElrovanObjektRepository.class);
        objectNameClassifierService = pInjector.getInstance(ObjektnamenKlassifiziererService.class);
        psObjectCheckerRepo = pInjector.getInstance(ElrovanObjektPrueferDAO.class);
        tycFormatter = new TycCatalogFormatter();
        sesameService = new SesameService();
    }

    public void downloadAndSave(final int maxUpdates) {
        try {
            int updated = 0;
            // maxUpdates counts only successful writes, so objects without catalogue data or with
            // a failed update do not use up the limit. With maxUpdates 0, the loop returns at its
            // first iteration, after the id query has already run.
            for (Integer id : this.findStarIdsForUpdate()) {
                if (updated >= maxUpdates) {
                    logger.info("stop online update");
                    return;
                }
                IElrovanObjekt objekt = psRepo.read(id);
                Optional<VizierTicCatalogDto> ticDaten = this.downloadData(objekt.getObjektNamen());
                if (ticDaten.isPresent()) {
                    try {
                        this.setDataOnPsObject(ticDaten.get(), objekt);
                        // The new stamp keeps the object out of the next selection for two days,
                        // because findStarIdsForUpdate picks only rows whose stamp is older than
                        // that.
                        objekt.setStamp(Timestamp.from(Instant.now()));
                        ElrovanObjektPruefer pruefer = new ElrovanObjektPruefer(psObjectCheckerRepo, objekt);
                        psRepo.update(pruefer, true, objectNameClassifierService);
                        String s = objekt.getObjektNamen().get(0) + " successfully updated";
                        logger.info(s);
                        System.out.println(s);
                        ++updated;
                    } catch (ElrovanSQLException e) {
                        // A database error on one object is logged and the loop continues with the
                        // next id. Any other exception reaches the outer catch and ends the whole
                        // run.
                        logger.error(objekt.getObjektNamen().toString(), e);
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
    }

    private Optional<VizierTicCatalogDto> downloadData(List<String> names) throws IOException {
        List<String> resolvedNames = this.resolveSesameNamesIfOriginalIsUnuseable(names);
        if (Check.isEmpty(resolvedNames)) {
            logger.info("no Sesame entry found for object " + names);
            return Optional.empty();
        }

        // The checks run in a fixed order: TIC, KIC, Gaia DR2, Gaia DR3. The first id found
        // decides the query, and if that query returns nothing, the empty result is returned and
        // no later id is tried. For example, names with both a KIC and a Gaia DR2 entry use only
        // the KIC lookup.
        Optional<Long> ticId = this.getTicId(resolvedNames);
        if (ticId.isPresent()) {
            Optional<VizierTicCatalogDto> ticErgebnis = vizierTicService.findByTicId(ticId.get());
            if (ticErgebnis.isEmpty()) {
                logger.info("no data found in tic catalog for object " + resolvedNames.get(0));
            }
            return ticErgebnis;
        }

        Optional<Long> kicId = this.getKicId(resolvedNames);
        if (kicId.isPresent()) {
            Optional<VizierTicCatalogDto> kicErgebnis = vizierTicService.findByKicId(kicId.get());
            if (kicErgebnis.isEmpty()) {
                logger.info("no data found in tic catalog for object " + resolvedNames.get(0));
            }
            return kicErgebnis;
        }

        Optional<Long> gaiaDr2Id = this.getGaiaDr2Id(resolvedNames);
        if (gaiaDr2Id.isPresent()) {
            Optional<VizierTicCatalogDto> gaiaDr2Ergebnis = vizierTicService.findByGaiaDr2Id(gaiaDr2Id.get());
            if (gaiaDr2Ergebnis.isEmpty()) {
                logger.info("no data found in tic catalog for object " + resolvedNames.get(0));
            }
            return gaiaDr2Ergebnis;
        }

        Optional<Long> gaiaDr3Id = this.getGaiaDr3Id(resolvedNames);
        if (gaiaDr3Id.isPresent()) {
            // Gaia DR3 ids are queried through the Gaia service instead of the TIC catalogue.
            // convertToTic maps the answer into the TIC record shape so that setDataOnPsObject can
            // handle it.
            Optional<GaiaStellarDataDto> gaiaDr3Ergebnis = gaiaService.queryGaia(GaiaDataRelease.DR3, gaiaDr3Id.get());
            if (gaiaDr3Ergebnis.isEmpty()) {
                logger.info("no data found in Gaia catalog for object " + resolvedNames.get(0));
            }
            return this.convertToTic(gaiaDr3Ergebnis);
        }

        logger.info("no tic or kic or gaia id found for object " + resolvedNames);
        return Optional.empty();
    }

    /**
     * Wenn das Objekt nur gewöhnliche Namen, aber keinen Katalognamen hat, muss
     * die Id erst bei Online-Datenbanken gefunden werden.
     */
    private List<String> resolveSesameNamesIfOriginalIsUnuseable(List<String> names) throws UnknownHostException {
        // A name counts as a catalogue name only with one of these four prefixes, which are
        // exactly the ones the id extractors below read. A HIP or 2MASS name alone still triggers
        // the Sesame lookup.
        boolean hasCatalogName = false;
        for (String name : names) {
            if (name.startsWith("TIC ")
                    || name.startsWith("Gaia DR2 ")
                    || name.startsWith("Gaia DR3 ")
                    || name.startsWith("KIC ")) {
                hasCatalogName = true;
                break;
            }
        }

        List<String> resolvedNames = null;
        if (!hasCatalogName) {
            // Names are tried in list order, and the first Sesame answer that carries names wins.
            // If none answers, or the list is empty, null is returned.
            for (String objektName : names) {
                Optional<SesameResponseDto> resolveResult = sesameService.querySesame(objektName);
                if (resolveResult.isPresent() && Check.isFilled(resolveResult.get().getNames())) {
                    resolvedNames = new ArrayList<String>(resolveResult.get().getNames());
                    break;
                }
            }
        } else {
            // When a catalogue name exists, the original list is returned unchanged and Sesame is
            // not queried.
            resolvedNames = names;
        }
        return resolvedNames;
    }

    private void setDataOnPsObject(VizierTicCatalogDto dto, IElrovanObjekt objekt) {
        // entfernung
        if (dto.getDistanceInPc() != null && dto.getDistanceInPc() > 0.0) {
            double newDistanceInLj = Konstanten.PC_IN_LY * dto.getDistanceInPc();
            logger.info("updated distance from " + objekt.getEntfernung() + " ly to " + newDistanceInLj
                    + " ly for object " + objekt.getObjektNamen().get(0));
            if (!objekt.setEntfernung(newDistanceInLj)) {
                logger.warn("something is wrong with distance " + newDistanceInLj + " ly on object " + objekt.getObjektNamen().get(0));
            }
        } else if (objekt.getEntfernung() < 3) {
            logger.info("updated distance from " + objekt.getEntfernung() + " ly to 0 ly (no distance found) for object " + objekt.getObjektNamen().get(0));
            objekt.setEntfernung(0);
        }
        // temperatur
        if (dto.getTemperatureInKelvin() != null && objekt.isTemperaturUnbekannt()) {
            objekt.setTemperatur(dto.getTemperatureInKelvin());
        }
        // radius
        if (dto.getRadius() != null && objekt.isDurchmesserUnbekannt()) {
            objekt.setDurchmesser(dto.getRadius());
        }
        // masse
        if (dto.getMass() != null && objekt.isMasseUnbekannt()) {
            objekt.setMasse(dto.getMass());
        }
        // scheinbare helligkeit
        if (dto.getVmag() != null && objekt.isScheinbareHelligkeitUnbekannt()) {
            objekt.setScheinbareHelligkeit(dto.getVmag());
        }
        // bvindex
        if (dto.getBmag() != null && dto.getVmag() != null && objekt.isBVUnbekannt()) {
            // The colour index is B minus V and needs both magnitudes. For example, Bmag 6.5 and
            // Vmag 6.0 give 0.5.
            objekt.setBV(dto.getBmag() - dto.getVmag());
        }
        // katalognamen
        final Set<String> namenSet = new HashSet<>(objekt.getObjektNamen());
        if (Check.isFilled(dto.getTwoMassId()) && this.containsNotThisCatalog("2MASS ", namenSet)) {
            namenSet.add("2MASS " + dto.getTwoMassId());
        }
        if (Check.isFilled(dto.getGaiaDr2Id()) && this.containsNotThisCatalog("Gaia DR2 ", namenSet)) {
            namenSet.add("Gaia DR2 " + dto.getGaiaDr2Id());
        }
        if (Check.isFilled(dto.getHipId()) && this.containsNotThisCatalog("HIP ", namenSet)) {
            namenSet.add("HIP " + dto.getHipId());
        }
        if (Check.isFilled(dto.getKicId()) && this.containsNotThisCatalog("KIC ", namenSet)) {
            namenSet.add("KIC " + dto.getKicId());
        }
        if (Check.isFilled(dto.getTyc2Id()) && this.containsNotThisCatalog("TYC ", namenSet)) {
            // TYC numbers go through TycCatalogFormatter before the prefix is added, while the
            // other ids are appended as delivered.
            namenSet.add("TYC " + tycFormatter.formatNumber(dto.getTyc2Id()));
        }
        objekt.setObjektNamen(namenSet);
    }

    /**
     * Returns true when no name starts with the prefix, meaning the catalogue is absent. An empty
     * collection also gives true.
     */
    private boolean containsNotThisCatalog(String catalog, Collection<String> namen) {
        for (String name : namen) {
            if (name.startsWith(catalog)) {
                return false;
            }
        }
        return true;
    }

    private List<Integer> findStarIdsForUpdate() {
        QObjekttypen objekttypen = QObjekttypen.objekttypen;
        // Fetches the id of the object type named 'Brauner Zwerg ohne Stern', so that this type is
        // selected together with the cached star type ids.
        Integer objektTypIdWdBrowner = datenbankverbinder.getQueryFactory()
                .select(objekttypen.id)
                .from(objekttypen)
                .where(objekttypen.typ.eq("Brauner Zwerg ohne Stern"))
                .fetchOne();

        QDaten starData = new QDaten("stars");
        List<Integer> objektTypIds = new ArrayList<>();
        objektTypIds.addAll(idCacheDAO.getObjekttypenidsSterne());
        objektTypIds.add(objektTypIdWdBrowner);
        // Picks rows with a distance below 1.0 and a stamp older than 172800 seconds (2 × 24 × 60
        // × 60). They are ordered closest first, then by id for equal distances.
        List<Integer> ids = datenbankverbinder.getQueryFactory()
                .select(starData.id)
                .from(starData)
                .where(starData.objektid.in(objektTypIds)
                        .and(starData.entfernung.lt(1.0))
                        .and(starData.stamp.lt(Timestamp.from(Instant.now().minusSeconds(2 * 24 * 60 * 60))))) // älter als zwei Tage
                .orderBy(starData.entfernung.asc(), starData.id.asc())
                .fetch();

        final String s = "found " + ids.size() + " objects for online update";
        logger.info(s);
        System.out.println(s);
        return ids;
    }

    /**
     * Each of the four id extractors returns the number after the first name with its prefix. The
     * rest must parse as a long; otherwise NumberFormatException leaves downloadData and ends the
     * run through the outer catch in downloadAndSave.
     */
    private Optional<Long> getGaiaDr2Id(List<String> names) {
        for (String name : names) {
            if (name.startsWith("Gaia DR2 ")) {
                return Optional.of(Long.parseLong(name.substring("Gaia DR2 ".length())));
            }
        }
        return Optional.empty();
    }

    private Optional<Long> getGaiaDr3Id(List<String> names) {
        for (String name : names) {
            if (name.startsWith("Gaia DR3 ")) {
                return Optional.of(Long.parseLong(name.substring("Gaia DR3 ".length())));
            }
        }
        return Optional.empty();
    }

    private Optional<Long> getTicId(List<String> names) {
        for (String name : names) {
            if (name.startsWith("TIC ")) {
                return Optional.of(Long.parseLong(name.substring("TIC ".length())));
            }
        }
        return Optional.empty();
    }

    private Optional<Long> getKicId(List<String> names) {
        for (String name : names) {
            // KIC names ending in A or B are skipped, so such a suffix is never handed to
            // Long.parseLong. For example, 'KIC 123456' yields 123456, while 'KIC 123456A' is
            // ignored.
            if (name.startsWith("KIC ") && !name.endsWith("A") && !name.endsWith("B")) {
                return Optional.of(Long.parseLong(name.substring("KIC ".length())));
            }
        }
        return Optional.empty();
    }

    private Optional<VizierTicCatalogDto> convertToTic(Optional<GaiaStellarDataDto> gaiaOptional) {
        if (gaiaOptional.isEmpty()) {
            return Optional.empty();
        }
        final GaiaStellarDataDto gaiaDto = gaiaOptional.get();
        final VizierTicCatalogDto tycDto = new VizierTicCatalogDto();
        // Gaia values of zero or below count as absent and leave the record field unset. Radius
        // prefers radiusFlame over radiusGspphot, and temperature prefers teffGspphot over
        // teffGspspec. For example, radiusFlame 0 and radiusGspphot 1.2 give a radius of 1.2.
        if (gaiaDto.distanceGspphotInPc() > 0) {
            tycDto.setDistanceInPc(gaiaDto.distanceGspphotInPc());
        }
        if (gaiaDto.massFlame() > 0) {
            tycDto.setMass(gaiaDto.massFlame());
        }
        if (gaiaDto.radiusFlame() > 0) {
            tycDto.setRadius(gaiaDto.radiusFlame());
        } else if (gaiaDto.radiusGspphot() > 0) {
            tycDto.setRadius(gaiaDto.radiusGspphot());
        }
        if (gaiaDto.teffGspphot() > 0) {
            tycDto.setTemperatureInKelvin(gaiaDto.teffGspphot());
        } else if (gaiaDto.teffGspspec() > 0) {
            tycDto.setTemperatureInKelvin(gaiaDto.teffGspspec());
        }
        return Optional.of(tycDto);
    }

}
