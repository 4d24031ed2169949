/*
 * Calls each client of the public astronomy services as the program would and compares what it
 * parses from the locally served answers. The checks cover candidate names from a CSV download,
 * stellar values for an ID, names and RUWE for a TIC number, and catalogue status lights. They
 * also cover a spectral type, a variable-star type, tag counts, search hits and pictures.
 */
package de.elrovan.stubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbank.InternetSuche;
import de.elrovan.datenbank.doublestar.queries.KeplerEbCatalogService;
import de.elrovan.datenbank.doublestar.queries.SesameService;
import de.elrovan.datenbank.flickr.FlickrPictureDataSource;
import de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService;
import de.elrovan.datenbank.gaia.main.GaiaDataRelease;
import de.elrovan.datenbank.gaia.main.GaiaStellarDataService;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.CtoiCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.csv.nasa.ExofopCsvDownloader;
import de.elrovan.datenbank.phtebs.ZooniverseApiClient;
import de.elrovan.datenbank.util.SimbadStarDownload;
import de.elrovan.datenbank.vsx.AavsoDatabaseApiClient;
import de.elrovan.guidesigner.icons.IconPoolCustom;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests the program's clients of the public astronomy services against the stand-ins of stubs/ (reached
 * through -Djdk.net.hosts.file=stubs/hosts; the addresses in the code stay as they are).
 */
class OnlineStandInTest {

    @BeforeAll
    static void starteStandIns() throws Exception {
        // The local services are compiled and started only on the first call in the JVM, and later
        // calls return the saved port.
        StandInStarter.start();
    }

    @Test
    void ctoiDownloadWirdZuKandidaten(@TempDir final Path ordner) throws Exception {
        final List<CsvDto> kandidaten = new CtoiCsvZuDtoKonverter()
                .leseDtos(new ExofopCsvDownloader(ordner.toString(), true).downloadCtoiFile());
        assertEquals(List.of("TIC 55525572.01"), kandidaten.stream().map(CsvDto::getPlanetName).toList());
    }

    @Test
    void gaiaDatenZurDr2Id() throws Exception {
        final var daten = new GaiaStellarDataService().queryGaia(GaiaDataRelease.DR2, 5284517766615492736L).orElseThrow();
        // The query uses release DR2, yet gaiaDr3SourceId holds the same number.
        assertEquals("5284517766615492736", daten.gaiaDr3SourceId());
        assertEquals(3457.0, daten.teffGspphot());
    }

    @Test
    void doppelsternPruefungEinesTic() throws Exception {
        final var sesame = new SesameService().querySesame(420814525L).orElseThrow();
        assertTrue(sesame.getNames().contains("HD 209458"));
        // The Gaia name comes from the Sesame answer, so this query depends on the one above.
        assertEquals(0.96, new GaiaDoubleStarIndicatorService().queryGaia(sesame.getGaiaName()).orElseThrow().getRuwe());
        assertEquals(IconPoolCustom.AMPEL_GRUEN, new KeplerEbCatalogService().findEntry("KIC 12644769").getEntryStatus());
        assertEquals(IconPoolCustom.AMPEL_ROT, new KeplerEbCatalogService().findEntry("KIC 1").getEntryStatus());
    }

    @Test
    void spektraltypUndVeraenderlichkeit() {
        assertEquals(Optional.of("F9V"), new SimbadStarDownload().getSptypFromSimbad("HD 209458"));
        assertEquals(Optional.of(StarObjectType.ECLIPSING_BINARY),
                new AavsoDatabaseApiClient().fetchObjectType(0, 289.0757, 51.7574, 0));
    }

    @Test
    void phtSubjectUndTags() throws Exception {
        final ZooniverseApiClient zooniverse = new ZooniverseApiClient();
        // This TIC number is the same as the one in the CTOI candidate name above.
        assertEquals(Optional.of(55525572L), zooniverse.getTicIdForSubject(31234567L));
        assertEquals(2, zooniverse.fetchTagStatistics("planet", 1).size());
    }

    @Test
    void internetSucheFindetNurBekannteObjekte() throws Exception {
        final InternetSuche treffer = new InternetSuche(1, "https://seds.org/~spider/ngc/ngc.cgi?M+42");
        final InternetSuche keinTreffer = new InternetSuche(4, "https://nedwww.ipac.caltech.edu/cgi-bin/nph-objsearch?objname=XYZ+99");
        // Both searches run as threads started together, and each join waits for its thread before
        // its result is read.
        treffer.start();
        keinTreffer.start();
        treffer.join();
        keinTreffer.join();
        assertTrue(treffer.istTrefferUndSeiteHeruntergeladen());
        assertFalse(keinTreffer.istTrefferUndSeiteHeruntergeladen());
    }

    @Test
    void flickrBilderOhneLokalesBild() {
        // The object has no local picture, so two pictures are expected from the photo source and
        // the first must be 500 pixels wide.
        final FlickrPictureDataSource bilder = new FlickrPictureDataSource(List.of("M 42"), ObjektKategorie.GALAXIE_NEBEL);
        assertEquals(2, bilder.numberOfPictures());
        assertEquals(500, bilder.getPicture(0).getIconWidth());
    }
}
