/*
 * Runs each importer type of the import window, plus the XML export and reimport, against one
 * database created in a temporary folder. A @BeforeAll method opens that database once and an
 * @AfterAll method closes it. The static fields built there are shared by all tests: the language
 * container, the default configuration, the injector, the repositories and a FileImporterFactory
 * fed by an ImportDialogController. The tests run in their declared @Order and build on each
 * other. The planets imported by the first two tests are exported, deleted and reimported in the
 * fourth, and the fifth reads that export file again before it reloads the base script.
 */
package de.elrovan.datenbank.importierer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.Start;
import de.elrovan.datenbank.api.IStart;
import de.elrovan.datenbank.dbmodel.BeanFactory;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.InjectionDtoFactory;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.guis.ExportDialog;
import de.elrovan.datenbank.exportierer.threads.ExportthreadXML;
import de.elrovan.datenbank.importierer.csv.base.CsvDto;
import de.elrovan.datenbank.importierer.csv.nasa.ToiCsvZuDtoKonverter;
import de.elrovan.datenbank.importierer.xml.ImportthreadXML;
import de.elrovan.datenbank.importierer.xml.PsObjektTransformer;
import de.elrovan.datenbank.importierer.xml.elemente.ElementCommandLocator;
import de.elrovan.datenbank.xmlschema.XmlSchemaService;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;

import org.jdom2.Element;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Importtypen des Importfensters und der XML-Export/-Import auf einer Datenbank im
 * temporären Ordner (braucht ein Display, z.B. xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ImportierungTest {

    /**
     * Static, so one temporary folder serves the whole class; it holds the database and every data
     * file written by datei, and JUnit removes it after the last test.
     */
    @TempDir
    static Path ordner;

    private static ISprachcontainer i18n;
    private static KonfigurationDTO konfig;
    private static Injector injector;
    private static InjectionDto injectionDto;
    private static ParameterDto parameter;
    private static IObjektnamenRepository namen;
    /**
     * Each test picks an importer by passing factory.get the text that the language container
     * returns for a key, together with the data file.
     */
    private static FileImporterFactory factory;

    @BeforeAll
    static void oeffneDatenbank() throws Exception {
        // The database is opened before the injector and repositories are taken from BeanFactory,
        // and its files go under testdb inside the temporary folder.
        Datenbanksteuerer.oeffnen(true, ordner.resolve("testdb").toString());
        i18n = SprachcontainerFabrik.getSprachcontainer();
        konfig = KonfiguratorFabrik.getKonfigurator().getDefault();
        injector = BeanFactory.getInjector();
        injectionDto = InjectionDtoFactory.createInjectionDto(injector);
        // The same ParameterDto instance, with Latin constellation names and the category
        // repository, goes to the controller, the factory and the XML threads of later tests.
        parameter = new ParameterDto(i18n, SternbildSprache.LATEINISCH, injector.getInstance(IKategorienRepository.class));
        namen = injectionDto.getObjektnamenRepository();
        // The controller supplies the dialog for the factory and is also passed to it; controller
        // and factory each get their own Start built from the same default configuration.
        final ImportDialogController controller = new ImportDialogController(parameter, new Start(konfig), injectionDto,
                injectionDto.getKatalogerkenner(), konfig, injector.getInstance(IDatenbankverbinder.class),
                injector.getInstance(IGaiaStarsRepository.class));
        factory = new FileImporterFactory(controller.getDialog(), parameter, new Start(konfig), injectionDto, controller,
                injectionDto.getKatalogerkenner(), konfig, injector.getInstance(IDatenbankverbinder.class),
                injector.getInstance(IGaiaStarsRepository.class));
    }

    @AfterAll
    static void schliesseDatenbank() throws Exception {
        // Runs after the last ordered test; JUnit removes the temporary folder afterwards.
        Datenbanksteuerer.schliessen();
    }

    /**
     * Writes the text as UTF-8 into the temporary folder, replacing any file of that name, and
     * returns it as a File because the importers take File arguments.
     */
    private static File datei(final String name, final String inhalt) throws Exception {
        final Path datei = ordner.resolve(name);
        Files.writeString(datei, inhalt, StandardCharsets.UTF_8);
        return datei.toFile();
    }

    @Test
    @Order(1)
    void exoplanetEuCsv() throws Exception {
        // Adds eleven extra header columns, x1 to x11. replaceAll("x\\d+", "") turns the same
        // string into eleven commas, so the data row gets eleven empty fields and has as many
        // fields as the header: 19 named ones plus 11.
        final String fueller = ",x1,x2,x3,x4,x5,x6,x7,x8,x9,x10,x11";
        final File csv = datei("exoplanet.eu.csv",
                "# name,mass,radius,orbital_period,semi_major_axis,eccentricity,discovered,detection_type,"
                        + "star_name,ra,dec,mag_v,star_distance,star_metallicity,star_mass,star_radius,star_sp_type,star_age,star_teff"
                        + fueller + "\n"
                        + "51 Peg b,0.46,,4.2308,0.052,0.013,1995,Radial Velocity,"
                        + "51 Peg,344.3667,20.7689,5.46,15.47,0.2,1.11,1.24,G2IV,4.0,5768" + fueller.replaceAll("x\\d+", "") + "\n");

        // importiereCsvDatei runs the import on the test thread and returns its success flag,
        // unlike the TSV test below, which starts its importer as a thread.
        assertTrue(factory.get(i18n.getString("db_m168"), csv, null).importiereCsvDatei());
        // die Namenskorrektur schreibt Flamsteed-Sternbilder aus
        assertNotNull(namen.readDatenid("51 Pegasi b"));
    }

    @Test
    @Order(2)
    void nasaCsv() throws Exception {
        final File csv = datei("nasa.csv",
                "hostname,pl_name,pl_letter,discoverymethod,pl_controv_flag,pl_orbper,pl_orbsmax,pl_orbeccen,pl_bmassj,pl_radj,"
                        + "pl_eqt,disc_year,disc_refname,disc_facility,disc_telescope,disc_instrument,ra,dec,sy_dist,sy_vmag,"
                        + "st_teff,st_mass,st_rad,hd_name,hip_name,tic_id,gaia_dr2_id,gaia_dr3_id,st_radv,st_spectype,st_met,"
                        + "sy_bmag,st_age,sy_snum\n"
                        + "HD 209458,HD 209458 b,b,Transit,0,3.52474859,0.04707,0,0.682,1.359,1449,1999,Charbonneau et al. 2000,"
                        + "Multiple Observatories,Multiple Telescopes,Multiple Instruments,330.7948,18.8843,48.3,7.63,6065,1.119,"
                        + "1.155,HD 209458,HIP 108859,TIC 420814525,,,-14.7,F9 V,0.0,8.21,3.1,1\n");

        // The row carries a planet name and a hip_name for its host star, and both must become
        // names the repository can look up.
        assertTrue(factory.get(i18n.getString("db_m449"), csv, null).importiereCsvDatei());
        assertNotNull(namen.readDatenid("HD 209458 b"));
        assertNotNull(namen.readDatenid("HIP 108859"));
    }

    @Test
    @Order(3)
    void tsvMitSchema() throws Exception {
        // das Schema liest der Import immer aus temp/csv_schema.txt im Programmordner
        Files.writeString(Path.of("temp", "csv_schema.txt"), String.join("\n", "version=:=2", "anzahl=:=3",
                "trenner=:=;", "ignorieren=:=#", "kategorie=:=Sterne", "autor=:=Test", "1=:=KATALOG_NRHD",
                "2=:=BEZEICHNUNG_EIGENNAME", "3=:=ENTFERNUNG_LY"), StandardCharsets.UTF_8);
        // The schema written above declares three columns mapped in order to KATALOG_NRHD,
        // BEZEICHNUNG_EIGENNAME and ENTFERNUNG_LY. Its values ';' and '#' match the separator and
        // the header prefix of this file, which leaves one data row, 10700;Tau Ceti;11.9.
        // Path.of("temp") is relative to the working directory, and Files.writeString fails if
        // that folder does not exist.
        final File tsv = datei("sterne.tsv", "# HD;Name;Ly\n10700;Tau Ceti;11.9\n");

        // wie im Importfenster als Thread; am Ende meldet er sich mit einem Hinweisfenster
        final Thread importer = (Thread) factory.get(i18n.getString("db_m169"), tsv, null);
        // Started rather than run, so this thread stays free to look for the message window the
        // importer opens when it finishes.
        importer.start();
        JDialog meldung = null;
        // Polls every 100 ms for at most 600 rounds, about 60 s, and keeps the last showing
        // JDialog of a round; the loop stops after the first round that finds one.
        for (int i = 0; i < 600 && meldung == null; i++) {
            Thread.sleep(100);
            for (final Window fenster : Window.getWindows()) {
                if (fenster instanceof JDialog && fenster.isShowing()) {
                    meldung = (JDialog) fenster;
                }
            }
        }
        assertNotNull(meldung);
        // The message window is disposed before join. join waits at most 10 s and its outcome is
        // not checked; only the name lookups below decide.
        meldung.dispose();
        importer.join(10000);

        // The bare number 10700 from the KATALOG_NRHD column must come out as the name HD 10700.
        assertNotNull(namen.readDatenid("HD 10700"));
        assertNotNull(namen.readDatenid("Tau Ceti"));
    }

    @Test
    @Order(4)
    void xmlExportGegenNeuesSchemaUndReimport() throws Exception {
        // -s: das Schema, gegen das Export und Import prüfen
        final File bak = new File("database" + File.separator + "elrovan_schema.xsd.bak");
        // Records whether a schema backup existed before. If generating the schema creates one, it
        // is deleted again; a backup that was already there is kept.
        final boolean bakVorher = bak.exists();
        assertTrue(new XmlSchemaService(injectionDto.getEntdeckungsmethodenRepository(),
                injectionDto.getKategorienRepository(), konfig).generiereXMLSchema());
        if (!bakVorher) {
            Files.deleteIfExists(bak.toPath());
        }

        final File xml = ordner.resolve("export.xml").toFile();
        // The export must contain 51 Pegasi b from the first test, since the reimport below is
        // what brings that object back.
        assertTrue(new ExportthreadXML(xml, null, parameter, injectionDto, konfig).exportiereXMLMitJDOM(2, "Planeten"));

        // Deletes by the id that the name lookup returns; in this class, updateObjektnamenCache
        // follows each delete or reload before any name is looked up again.
        injectionDto.getElrovanObjektRepository().delete(namen.readDatenid("51 Pegasi b"));
        injectionDto.getDaoHighService().updateObjektnamenCache();
        assertNull(namen.readDatenid("51 Pegasi b"));

        // executeSync runs the XML import on the calling thread and returns whether it succeeded.
        assertTrue(new ImportthreadXML(xml, null, parameter, new Start(konfig), injectionDto,
                injector.getInstance(IDatenbankverbinder.class)).executeSync());
        assertNotNull(namen.readDatenid("51 Pegasi b"));

        // vom Import umgeleitet: ein Stern mit seinem Planeten; der Stern steht nur einmal in der Datei
        final ExportDialog umleitung = new ExportDialog(parameter, injectionDto, konfig);
        // Reads both objects by the ids of names stored in the second test, so this step depends
        // on that import.
        umleitung.setUmgeleitetVonImport(new IElrovanObjekt[] {
                injectionDto.getElrovanObjektRepository().read(namen.readDatenid("HD 209458")),
                injectionDto.getElrovanObjektRepository().read(namen.readDatenid("HD 209458 b"))});
        final File umgeleitet = ordner.resolve("umgeleitet.xml").toFile();
        assertTrue(new ExportthreadXML(umgeleitet, umleitung, parameter, injectionDto, konfig).exportiereXMLMitJDOM(6, ""));
        umleitung.dispose();
        // split returns one more piece than there are matches when text follows the last match, so
        // 2 means exactly one <name>HD 209458</name>. The planet's <name>HD 209458 b</name> does
        // not match, because the tag must close right after the number.
        assertEquals(2, Files.readString(umgeleitet.toPath()).split("<name>HD 209458</name>").length);
    }

    @Test
    @Order(5)
    void kommandozeilenModiUndErsetzenOhneHinzufuegen() throws Exception {
        // Importfenster mit der Vorgabe "Vorhandene Objekte ersetzen": ein neues Objekt wird übersprungen
        final File xml = ordner.resolve("export.xml").toFile();
        // Reuses export.xml from the previous test and deletes 51 Pegasi b again, so the file now
        // holds an object the database lacks.
        injectionDto.getElrovanObjektRepository().delete(namen.readDatenid("51 Pegasi b"));
        injectionDto.getDaoHighService().updateObjektnamenCache();
        // Cast to ImportthreadXML so that its skipped and saved lists can be read after the run.
        final ImportthreadXML fenster = (ImportthreadXML) factory.get(i18n.getString("db_m167"), xml, null);
        fenster.start();
        // Until the import thread ends, every showing JDialog is disposed every 100 ms; unlike the
        // TSV test, no window has to appear.
        while (fenster.isAlive()) {
            Thread.sleep(100);
            for (final Window meldung : Window.getWindows()) {
                if (meldung instanceof JDialog && meldung.isShowing()) {
                    meldung.dispose();
                }
            }
        }
        assertNull(namen.readDatenid("51 Pegasi b"));
        // The object is listed as skipped by its name, and the list of saved objects is empty.
        assertTrue(fenster.getUebersprungeneObjekte().contains("51 Pegasi b"));
        assertTrue(fenster.getErfolgreichGespeicherteObjekte().isEmpty());

        // -import einer Datei, die das Schema ablehnt, beendet das Programm
        final boolean[] beendet = {false};
        // An IStart whose exitApp only sets a flag, so the rejected file ends the import without
        // ending the JVM. The one-element array lets the anonymous class write to a captured
        // local, which must be effectively final.
        final IStart kommandozeile = new IStart() {
            public SternbildSprache getSternbildSprache() {
                return null;
            }
            public void setSternbildSprache(final SternbildSprache sprache) {
            }
            public void springeZuObjekt(final String id) {
            }
            public void exitApp() {
                beendet[0] = true;
            }
        };
        // The file holds only an empty <elrovan/> element; executeSync must return false and must
        // have called exitApp.
        assertFalse(new ImportthreadXML(datei("ungueltig.xml", "<elrovan/>"), null, parameter, kommandozeile, injectionDto,
                injector.getInstance(IDatenbankverbinder.class)).executeSync());
        assertTrue(beendet[0]);

        // -sqlexport ersetzt einen früheren Export
        final Path export = Path.of("database", "db-sql-export.sql");
        // Keeps the content of an existing export, or null if there is none, so the file can be
        // restored once the check is done.
        final byte[] frueher = Files.exists(export) ? Files.readAllBytes(export) : null;
        // The placeholder "alt" contains no CREATE, so finding CREATE later shows that the export
        // rewrote the file.
        Files.writeString(export, "alt");
        Start.main(new String[] {"-sqlexport"});
        // der Modus läuft im Thread des Ladefensters
        for (final Thread modus : Thread.getAllStackTraces().keySet()) {
            // Matching by class-name prefix also covers nested and anonymous classes of
            // AsyncLoadingScreenCallbackExecutor, whose names begin with that name followed by
            // '$'. Each matching thread is joined for at most 60 s.
            if (modus.getClass().getName().startsWith(AsyncLoadingScreenCallbackExecutor.class.getName())) {
                modus.join(60000);
            }
        }
        // The result is read before the file is restored and asserted only afterwards, so a
        // failing check still restores the earlier export or removes the new file.
        final boolean neuGeschrieben = Files.readString(export).contains("CREATE");
        if (frueher == null) {
            Files.delete(export);
        } else {
            Files.write(export, frueher);
        }
        assertTrue(neuGeschrieben);

        // -backup wie der Modus: Tabellen ohne Dialog neu anlegen, database/dbmain.sql laden
        assertTrue(injectionDto.getDaoHighService().createDB(null));
        // Loads the base script from database/dbmain.sql relative to the working directory. After
        // the cache refresh, Sonne must exist and the imported HD 209458 b must be gone.
        assertTrue(injector.getInstance(ISQLScript.class).loadSQLScript(new File("database", "dbmain.sql"), null, null));
        injectionDto.getDaoHighService().updateObjektnamenCache();
        assertNotNull(namen.readDatenid("Sonne"));
        assertNull(namen.readDatenid("HD 209458 b"));
    }

    @Test
    @Order(6)
    void ersetzenWaehltDenPrueflaufAb() {
        // wie der CTOI-Import: eine Importart wählt einen vorher gewählten Prüflauf ab
        final ImportDialog dialog = new ImportDialog();
        // The test flag is set first and must be cleared by setObjekteErsetzen(true); the opposite
        // order is not checked.
        dialog.setTest(true);
        dialog.setObjekteErsetzen(true);
        assertFalse(dialog.test());
        dialog.dispose();
    }

    @Test
    @Order(7)
    void tsvKoiSternOhnePlanetennummer() throws Exception {
        // Overwrites the three-column schema of the TSV test with a two-column one whose first
        // column is KATALOG_NRKOI; the data row is 752.01;Tau Ceti.
        Files.writeString(Path.of("temp", "csv_schema.txt"), String.join("\n", "version=:=2", "anzahl=:=2",
                "trenner=:=;", "ignorieren=:=#", "kategorie=:=Sterne", "autor=:=Test", "1=:=KATALOG_NRKOI",
                "2=:=BEZEICHNUNG_EIGENNAME"), StandardCharsets.UTF_8);
        final Thread importer = (Thread) factory.get(i18n.getString("db_m169"), datei("koi.tsv", "# KOI;Name\n752.01;Tau Ceti\n"), null);
        importer.start();
        // Same dismiss loop as in the replace test: every showing JDialog is disposed until the
        // import thread has ended.
        while (importer.isAlive()) {
            Thread.sleep(100);
            for (final Window meldung : Window.getWindows()) {
                if (meldung instanceof JDialog && meldung.isShowing()) {
                    meldung.dispose();
                }
            }
        }
        // der Stern trägt die KOI-Nummer ohne die Planetenendung
        assertNotNull(namen.readDatenid("KOI-752"));
    }

    @Test
    @Order(8)
    void xmlKategorieOhneObjekttypIstEinFehler() {
        // das Schema erlaubt <sterne> ohne objekttyp: statt eines halb gefüllten Objekts meldet der
        // Transformer einen Fehler, und der Import führt das Objekt als fehlerhaft
        final Element objekt = new Element("objekt").addContent(new Element("name").setText("HD 10700"))
                .addContent(new Element("sterne"));
        // The transformer is called directly, without a file or an import thread, so the
        // IllegalStateException must come from transformPsObjekt for this element.
        final PsObjektTransformer transformer = new PsObjektTransformer(new ElementCommandLocator(false), injectionDto.getDao(),
                namen, injectionDto.getElrovanObjektRepository(), injectionDto.getEntdeckungsmethodenRepository(),
                injectionDto.getTimestampDAO(), injectionDto.getDaoHighService());
        assertThrows(IllegalStateException.class, () -> transformer.transformPsObjekt(objekt, false, false));
    }

    @Test
    @Order(9)
    void toiCsvOhneKommentarUndMetallizitaet() throws Exception {
        // nur die TIC-Spalte ist Pflicht: fehlen Wertespalten, werden die Zeilen trotzdem gelesen
        final File csv = datei("toi.csv", "TIC ID,TOI,RA,Dec,TFOPWG Disposition,TESS Disposition,Date TOI Alerted (UTC)\n"
                + "150428135,700.01,06:28:23.23,-65:34:45.52,CP,PC,2019-06-05\n");
        // Worked case: TIC ID 150428135 with TOI 700.01 must give the planet name TIC
        // 150428135.01, that is, the TIC number followed by the .01 ending of the TOI.
        assertEquals(List.of("TIC 150428135.01"), new ToiCsvZuDtoKonverter(injectionDto.getKatalogerkenner()).leseDtos(csv)
                .stream().map(CsvDto::getPlanetName).toList());
    }
}
