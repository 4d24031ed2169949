/*
 * Opens a database in a temporary folder and stores three stars plus one planet orbiting "Mit
 * Planet". The exoplanet prediction controller then learns from this data and searches for
 * candidates. "Zwilling" nearly matches the host star's values and must be the only candidate,
 * while "Fremder" differs in every value. The database is closed once after all tests.
 */
package de.elrovan.neuronalnet.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;

import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExoplanetPredictionControllerTest {

    /**
     * Both checks return false, so create() treats no stored name as an isBayerFlamsteedGcvs2 name
     * or a common name.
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

    @AfterAll
    static void schliessen() throws Exception {
        Datenbanksteuerer.schliessen();
    }

    @Test
    void findetDenSternOhnePlanetImGelerntenCluster() throws Exception {
        Datenbanksteuerer.oeffnen(true, ordner.resolve("knn").toString());
        final IElrovanObjektRepository repo = BeanFactory.getInjector().getInstance(IElrovanObjektRepository.class);
        // "Zwilling" differs from "Mit Planet" by 0.0001 in metallicity and mass and by 10 in
        // distance, while "Fremder" differs in metallicity, mass, temperature and distance.
        repo.create(stern("Mit Planet", 0.1, 1.0, 5800, 30), false, NAMEN);
        repo.create(stern("Zwilling", 0.1001, 1.0001, 5800, 40), false, NAMEN);
        repo.create(stern("Fremder", -0.8, 0.3, 3200, 50), false, NAMEN);
        final ElrovanObjektPruefer planet = new ElrovanObjektPruefer(BeanFactory.getInstanceDaoHigh());
        planet.setCategory(ObjektKategorie.PLANETEN);
        planet.setObjekttyp("Gasriese");
        planet.setObjektNamen(Set.of("Mit Planet b"));
        // Ties the planet to its host through the host's name.
        planet.setUmkreistObjekt("Mit Planet");
        planet.setMasse(0.01);
        planet.setEntdeckungsdatum("01.01.2010");
        planet.setEntdeckungBestaetigt(true);
        planet.setAutor("test");
        planet.setStamp(new Timestamp(0));
        repo.create(planet, false, NAMEN);

        final List<ExoplanetWithStarDto> kandidaten = new ExoplanetPredictionControllerFactory()
                .create(BeanFactory.getInjector(), new SternbildFinder(), name -> { })
                .lerneUndSucheKandidaten();

        assertEquals(List.of("Zwilling"), kandidaten.stream().map(ExoplanetWithStarDto::getStarName).toList());
    }

    private static ElrovanObjektPruefer stern(final String name, final double metall, final double masse,
                                              final double temperatur, final double entfernung) throws Exception {
        final ElrovanObjektPruefer stern = new ElrovanObjektPruefer(BeanFactory.getInstanceDaoHigh());
        stern.setCategory(ObjektKategorie.STERNE);
        stern.setObjekttyp("Einzelstern");
        stern.setObjektNamen(Set.of(name));
        stern.setRA(1.5);
        stern.setDECL(10.0);
        stern.setScheinbareHelligkeit(6.0);
        // Derived from temperature, so 5800 gives 5.8 and 3200 gives 3.2.
        stern.setAbsoluteHelligkeit(temperatur / 1000);
        stern.setMetallizitaet(metall);
        stern.setMasse(masse);
        stern.setTemperatur(temperatur);
        stern.setEntfernung(entfernung);
        stern.setAutor("test");
        stern.setStamp(new Timestamp(0));
        return stern;
    }
}
