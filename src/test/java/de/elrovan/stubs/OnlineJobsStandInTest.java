/*
 * Runs the online jobs of the object database in a fixed order against the local service that
 * StandInStarter starts, on one database in a temporary folder. @BeforeAll opens that database
 * once and fills the static configuration, injector, injection DTO, parameters and name repository
 * that every test shares. Each step depends on data an earlier step stored. The CTOI/TOI import
 * provides the planet names that the last test matches. The XML star import gives the online star
 * update an object to extend. @AfterAll closes the database and deletes the candidate lists
 * downloaded into temp/.
 */
package de.elrovan.stubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.Start;
import de.elrovan.datenbank.StarDataOnlineUpdater;
import de.elrovan.datenbank.dbmodel.BeanFactory;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.InjectionDtoFactory;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.gaia.doublestar.GaiaAstrometricDto;
import de.elrovan.datenbank.gaia.doublestar.GaiaDoubleStarIndicatorService;
import de.elrovan.datenbank.importierer.csv.CtoiToiCsvImportierer;
import de.elrovan.datenbank.importierer.csv.nasa.CsvFileNames;
import de.elrovan.datenbank.importierer.gaia.GaiaDataOnlineImportService;
import de.elrovan.datenbank.importierer.xml.ImportthreadXML;
import de.elrovan.datenbank.phtebs.PhtEbCandidateAnalyzer;
import de.elrovan.datenbank.phtmatches.IScanProgress;
import de.elrovan.datenbank.phtmatches.service.PhtTransitImporter;
import de.elrovan.datenbank.phtmatches.service.SlowPhtTransitMatchFinder;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IPhtEbCandidatesRepository;
import de.elrovan.datenbankkern.api.repos.IPhtTransitMatchesRepository;
import de.elrovan.datenbankkern.querydsl5.PhtTransitMatches;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests the online jobs of the object database (command-line modes and the PHT matches window) against the
 * stand-ins of stubs/, on a database in a temporary folder; each job builds on what the ones before stored.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OnlineJobsStandInTest {

    /**
     * Static and shared, so the database under it lives through all five ordered tests.
     */
    @TempDir
    static Path ordner;

    /**
     * Set once in oeffneDatenbank; the tests only read these fields.
     */
    private static KonfigurationDTO konfig;
    private static Injector injector;
    private static InjectionDto dto;
    private static ParameterDto parameter;
    private static IObjektnamenRepository namen;

    @BeforeAll
    static void oeffneDatenbank() throws Exception {
        // The local service must run before any job goes online; the port it returns is not needed
        // here.
        StandInStarter.start();
        Datenbanksteuerer.oeffnen(true, ordner.resolve("db").toString());
        konfig = KonfiguratorFabrik.getKonfigurator().getDefault();
        injector = BeanFactory.getInjector();
        dto = InjectionDtoFactory.createInjectionDto(injector);
        parameter = new ParameterDto(SprachcontainerFabrik.getSprachcontainer(), SternbildSprache.LATEINISCH,
                injector.getInstance(IKategorienRepository.class));
        namen = dto.getObjektnamenRepository();
    }

    @AfterAll
    static void schliesseDatenbank() throws Exception {
        Datenbanksteuerer.schliessen();
        // the program keeps the downloaded candidate lists in temp/ for a day: no stand-in data stays behind
        for (final CsvFileNames liste : List.of(CsvFileNames.CTOI_CANDIDATES, CsvFileNames.TOI_CANDIDATES)) {
            // The path is relative to the working directory, and deleteIfExists does not fail when
            // a list was never downloaded.
            Files.deleteIfExists(Path.of("temp", liste.getFilename()));
        }
    }

    @Test
    @Order(1)
    void importCtoi() throws Exception {
        // The import must report success. After it, both candidate names must resolve to a stored
        // data id, and the last test relies on the first of them.
        assertTrue(new CtoiToiCsvImportierer(parameter, dto, dto.getKatalogerkenner(), null, ordner.toString(), konfig, true)
                .importiereCsvDatei());
        assertNotNull(namen.readDatenid("TIC 55525572.01"));
        assertNotNull(namen.readDatenid("TOI-700 d"));
    }

    @Test
    @Order(2)
    void starUpdate() throws Exception {
        // One single star known under two names, so the online update can match it by either name.
        final Path xml = Files.writeString(ordner.resolve("stern.xml"), """
                <?xml version="1.0" encoding="utf8"?>
                <objektliste xmlns="https://www.astro-tool.example"><objekt><name>HD 209458</name><name>TIC 420814525</name>
                <entfernung wert="0.0" einheit="Ly"/><sterne objekttyp="Einzelstern"><sternbild bezeichnung="unbekannt"/>
                <spektraltyp_sterne_brzwerge klasse1="unbekannt" klasse2="0.0"/><leuchtkraftklasse klasse="unbekannt"/></sterne>
                <autor>Test</autor><timestamp>2024-01-01 00:00:00.0</timestamp></objekt></objektliste>
                """);
        // The import must report success before the online update runs, because the update needs
        // this star in the database.
        assertTrue(new ImportthreadXML(xml.toFile(), null, parameter, new Start(konfig), dto,
                injector.getInstance(IDatenbankverbinder.class)).executeSync());

        // The names cache is refreshed after the update; otherwise readDatenid would not see the
        // name the update added. The equal ids show that the Gaia DR2 name was attached to the
        // same object as HD 209458.
        new StarDataOnlineUpdater(injector).downloadAndSave(5);
        dto.getDaoHighService().updateObjektnamenCache();
        assertEquals(namen.readDatenid("HD 209458"), namen.readDatenid("Gaia DR2 1779546757669063552"));
    }

    @Test
    @Order(3)
    void gaiaDownload() throws Exception {
        // Expects exactly one object to be saved with limit 5.
        assertEquals(1, new GaiaDataOnlineImportService(injector).downloadAndSave(5));

        // two stars the archive does not know: with limit 1 only one online query is made
        final String stern = "<objekt><name>%s</name><entfernung wert=\"0.0\" einheit=\"Ly\"/><sterne objekttyp=\"Einzelstern\">"
                + "<sternbild bezeichnung=\"unbekannt\"/><spektraltyp_sterne_brzwerge klasse1=\"unbekannt\" klasse2=\"0.0\"/>"
                + "<leuchtkraftklasse klasse=\"unbekannt\"/></sterne><autor>Test</autor><timestamp>2024-01-01 00:00:00.0</timestamp></objekt>";
        // Both stars are built from one template with formatted, differing only in name.
        final Path xml = Files.writeString(ordner.resolve("unbekannt.xml"), "<?xml version=\"1.0\" encoding=\"utf8\"?>"
                + "<objektliste xmlns=\"https://www.astro-tool.example\">" + stern.formatted("Gaia DR2 11")
                + stern.formatted("Gaia DR2 12") + "</objektliste>");
        assertTrue(new ImportthreadXML(xml.toFile(), null, parameter, new Start(konfig), dto,
                injector.getInstance(IDatenbankverbinder.class)).executeSync());
        final GaiaDataOnlineImportService dienst = new GaiaDataOnlineImportService(injector);
        // A one-element array lets the anonymous subclass count calls, since a local int it
        // captures could not be changed.
        final int[] anfragen = {0};
        // Replaces the private service by reflection with a counting subclass; renaming the field
        // breaks this test.
        final Field feld = GaiaDataOnlineImportService.class.getDeclaredField("gaiaDoubleStarIndicatorService");
        feld.setAccessible(true);
        feld.set(dienst, new GaiaDoubleStarIndicatorService() {
            @Override
            public Optional<GaiaAstrometricDto> queryGaia(final String name) {
                anfragen[0]++;
                return super.queryGaia(name);
            }
        });
        // With limit 1 and two unknown stars, nothing is saved and queryGaia runs exactly once.
        assertEquals(0, dienst.downloadAndSave(1));
        assertEquals(1, anfragen[0]);
    }

    @Test
    @Order(4)
    void phtEbAnalyseBisZurFehlendenTceDatei() {
        // After analyze(1), the candidate must be tagged "eclipsingbinary", and no candidate may
        // still lack Gaia data.
        new PhtEbCandidateAnalyzer(injector).analyze(1);
        final IPhtEbCandidatesRepository kandidaten = injector.getInstance(IPhtEbCandidatesRepository.class);
        assertTrue(kandidaten.entryExistsForSubjectAndTag(31234567L, "eclipsingbinary"));
        assertEquals(List.of(), kandidaten.findMissingGaiaData());
    }

    @Test
    @Order(5)
    void phtTreffer() throws Exception {
        final IPhtTransitMatchesRepository treffer = injector.getInstance(IPhtTransitMatchesRepository.class);
        // Every call on this proxy returns null, so the progress reports of both jobs are ignored.
        final IScanProgress fortschritt = (IScanProgress) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IScanProgress.class}, (p, m, a) -> null);
        // The planets must be imported before the scan, which matches only what is already stored.
        new PhtTransitImporter(treffer, dto.getKatalogerkenner()).insertOrUpdatePlanets(fortschritt);
        new SlowPhtTransitMatchFinder(treffer, dto.getElrovanObjektRepository()).startScan("eisner", fortschritt);

        // Exactly one match is expected: the candidate that the first test imported.
        assertEquals(List.of("TIC 55525572.01"), treffer.findScanResults().stream().map(PhtTransitMatches::getPlanetId).toList());
    }
}
