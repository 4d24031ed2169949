/*
 * Checks the star map chain end to end against a fresh database in a temporary folder. The single
 * test stores one galaxy and builds the map repository from a child injector. It then loads the
 * map objects and the constellation figure lines, searches for the galaxy, and jumps the map view
 * to it. Last, it drives two Sternkartenlader instances through their show, hide and gotoObject
 * calls. The database is opened inside the test and closed once in the @AfterAll method. The
 * galaxy must be stored before the repository reads the map, or the index, search and jump steps
 * find nothing.
 */
package de.elrovan.sternkarte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;
import de.elrovan.sternkarte.dao.SternkartenDaoModules;
import de.elrovan.sternkarte.dao.SternkartenSucheRepository;
import de.elrovan.sternkarte.dao.spi.IExoplanetenRepository;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.impl.Konfiguration;
import de.elrovan.sternkarte.impl.SternbilderfigurenLader;
import de.elrovan.sternkarte.impl.Sternkartenlader;
import de.elrovan.sternkarte.impl.Sternkartenobjekt;
import de.elrovan.sternkarte.impl.gui.SternkarteInnen;
import de.elrovan.sternkarte.impl.gui.SternkarteParameterDto;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Braucht eine Anzeige (Xvfb), da die Karte ihr Legendenfenster oeffnet.
 */
class SternkartenladerTest {

    /**
     * Answers false to both name checks for every name, so the create call below gets the same
     * classification whatever name it is given.
     */
    private static final ObjektnamenKlassifiziererService NAMEN = new ObjektnamenKlassifiziererService() {
        @Override
        public boolean isBayerFlamsteedGcvs2(final String name) {
            return false;
        }

        @Override
        public boolean isCommonName(final String name) {
            return false;
        }
    };

    @TempDir
    static Path ordner;

    /**
     * Runs after all tests. It closes the database that the test method opened under the shared
     * temporary folder.
     */
    @AfterAll
    static void schliessen() throws Exception {
        Datenbanksteuerer.schliessen();
    }

    @Test
    void laedtObjekteUndAlleFigurenUndSpringtZumGesuchtenObjekt() throws Exception {
        // Opens a new database under the temporary folder; the later repositories and the injector
        // all work on this one.
        Datenbanksteuerer.oeffnen(true, ordner.resolve("stk").toString());
        final ElrovanObjektPruefer galaxie = new ElrovanObjektPruefer(BeanFactory.getInstanceDaoHigh());
        galaxie.setCategory(ObjektKategorie.GALAXIE_NEBEL);
        galaxie.setObjekttyp("Galaxie");
        galaxie.setObjektNamen(Set.of("Testgalaxie"));
        galaxie.setRA(12.5);
        galaxie.setDECL(12.0);
        galaxie.setScheinbareHelligkeit(6.5);
        galaxie.setAutor("test");
        galaxie.setStamp(new Timestamp(0));
        // Stores the galaxy at RA 12.5 and DEC 12.0. Every later assertion on index, search and
        // view position depends on this object.
        BeanFactory.getInjector().getInstance(IElrovanObjektRepository.class).create(galaxie, false, NAMEN);

        // The child injector adds the map DAO bindings to the database injector, so the
        // repository, the search and the exoplanet repository all share the open database.
        final Injector injector = BeanFactory.getInjector().createChildInjector(new SternkartenDaoModules());
        final ISternkartenRepository repository = injector.getInstance(ISternkartenRepository.class);
        final Konfiguration konfiguration = new Konfiguration();
        final Sternkartenobjekt objekte = new Sternkartenobjekt();
        final List<List<Double>> linienVon = new ArrayList<>();
        final List<List<Double>> linienBis = new ArrayList<>();
        // Fills objekte from the database; only the true result is checked here, and the index
        // step below shows the galaxy arrived.
        assertTrue(repository.getSternkarte(-2, 7.25, objekte));
        new SternbilderfigurenLader(repository, konfiguration).ladeSternbilderDefinitionen(linienVon, linienBis);
        // Selects the galaxy by its stored name, so getRa afterwards returns its RA of 12.5.
        objekte.setIndex("Testgalaxie");
        assertEquals(12.5, objekte.getRa());
        // Die Anfangsdaten halten alle Sterne der Figuren, keine Linie fehlt.
        final long linien = Files.readAllLines(Path.of("database", "sternbilder.dat")).stream()
                .filter(zeile -> !zeile.startsWith("//")).count();
        // Counts the lines of database/sternbilder.dat, relative to the working directory, and
        // skips those starting with "//". Each remaining line must give exactly one entry in
        // linienVon.
        assertEquals(linien, linienVon.size());

        // The lowercase fragment "testgal" must return exactly the stored name, so the search
        // finds the galaxy from part of its name in another letter case.
        final List<String> treffer = injector.getInstance(SternkartenSucheRepository.class).search("testgal");
        assertEquals(List.of("Testgalaxie"), treffer);

        // Passes the same repository, objects, figure lines and konfiguration that were loaded
        // above. The planet, exoplanet and pattern collections are empty, which is enough for a
        // jump.
        final SternkarteParameterDto dto = new SternkarteParameterDto();
        dto.setRepository(repository);
        dto.setIsprache(SprachcontainerFabrik.getSprachcontainer());
        dto.setSternbildObjekteListe(new ArrayList<>());
        dto.setPlanetenListe(new ArrayList<>());
        dto.setExoplanetsByDiscoverer(new LinkedHashMap<>());
        dto.setSternkartenObjekt(objekte);
        dto.setSterneLinkeSeiteSternbild(linienVon);
        dto.setSterneRechteSeiteSternbild(linienBis);
        dto.setDatenpunkteSternmuster(new HashMap<>());
        dto.setSternkartenkonfiguration(konfiguration);
        dto.setKoordinatenFormat(KoordinatenFormat.STUNDEN_DEZIMAL);
        dto.setBayerFlamsteedNames(Map.of());
        // Moves the view by changing the shared konfiguration, which the assertions below read.
        new SternkarteInnen(dto).springeZuObjekten(treffer);
        // Scales the galaxy's RA of 12.5 by getTeilerRA into the units of the view bounds. The
        // view runs from getVonRA down to getBisRA, so the galaxy lies inside it when bisRA < ra <
        // vonRA; the second check requires the window to be narrower than 24.
        final double ra = 12.5 * konfiguration.getTeilerRA();
        assertTrue(konfiguration.getBisRA() < ra && ra < konfiguration.getVonRA());
        assertTrue(konfiguration.getVonRA() - konfiguration.getBisRA() < 24);

        // Ein zweites show waehrend des Ladens startet keinen zweiten Thread, die Karte wird fertig.
        final Supplier<Sternkartenlader> neuerLader = () -> new Sternkartenlader(repository, injector.getInstance(IExoplanetenRepository.class),
                SprachcontainerFabrik.getSprachcontainer(), KoordinatenFormat.STUNDEN_DEZIMAL, null,
                injector.getInstance(SternkartenSucheRepository.class));
        // The second show call comes while the first load may still be running; join waits for the
        // loading thread, after which the map must exist.
        final Sternkartenlader lader = neuerLader.get();
        lader.show();
        lader.show();
        lader.join();
        assertNotNull(lader.getSternkarte());
        // Closes the map window so the next loader starts without it.
        lader.getSternkarte().dispose();

        // hide vor dem Laden tut nichts; gotoObject als erster Aufruf laedt die Karte und springt.
        final Sternkartenlader springer = neuerLader.get();
        // hide comes before anything has been loaded, and gotoObject is the first real call, which
        // must load the map and then jump.
        springer.hide();
        springer.gotoObject("Testgalaxie");
        springer.join();
        // Reads the private field by reflection; renaming sternkarteKonfiguration in
        // Sternkartenlader breaks this test.
        final Field feld = Sternkartenlader.class.getDeclaredField("sternkarteKonfiguration");
        feld.setAccessible(true);
        final Konfiguration ansicht = (Konfiguration) feld.get(springer);
        // Same window checks as for the direct jump above, using the same scaled ra.
        assertTrue(ansicht.getBisRA() < ra && ra < ansicht.getVonRA());
        assertTrue(ansicht.getVonRA() - ansicht.getBisRA() < 24);
        springer.getSternkarte().dispose();
    }
}
