/*
 * Turns database records into display objects for the exoplanet view. getErde reads the record
 * named "Erde", getPlanetenFuerStern builds one planet DTO per planet returned by the systems
 * repository, and getDatenFuerStern returns a star's name and the bounds of its habitable zone.
 * The four repositories come in through the constructor and the class holds no other state, so the
 * methods can be called in any order. Database errors are logged and an incompletely filled DTO is
 * returned, while an unknown star or a star without planets raises IllegalArgumentException.
 */
package de.elrovan.simulationen.exoplanetensystem.real;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Implementierung der IExoplanetenService Schnittstelle.
 *
 */
@SuppressWarnings("HardcodedFileSeparator")
public final class ExoplanetenService implements IExoplanetenService {

    /**
     * Logging für diese Klasse.
     */
    private final ILogging logging;
    /**
     * Der ElrovanObjektRepository wird benötigt für den Zugriff auf die
     * Planeten-Daten
     */
    private final IElrovanObjektRepository elrovanObjektRepository;
    /**
     * Der ExoplanetensystemeRepository wird benötigt für den Zugriff auf die
     * Exoplanetensystane-Daten
     */
    private final IExoplanetensystemeRepository exoplanetensystemeRepository;

    /**
     * Der Objektnamen-Repository wird benötigt für den Zugriff auf Objektnamen.
     */
    private final IObjektnamenRepository objektnamenRepository;

    /**
     * Supplies the inner and outer habitable-zone bounds that getDatenFuerStern looks up by the
     * star's data id.
     */
    private final IHabitableZoneRepository habitableZoneRepository;

    /**
     * Konstruktor.
     *
     * @param elrovanObjektRepository Der IElrovanObjektRepository für
     *                                      den Zugriff auf die Planeten-Daten.
     * @param exoplanetensystemeRepository  Der ExoplanetensystemeRepository für
     *                                      den Zugriff auf die
     *                                      Exoplanetensystane-Daten.
     * @param objektnamenRepository         Der Objektnamen-Repository wird
     *                                      benötigt für den Zugriff auf
     *                                      Objektnamen.
     * @param habitableZoneRepository       Repository für die Grenzen der
     *                                      Lebenszone eines Sterns.
     */
    public ExoplanetenService(final IElrovanObjektRepository elrovanObjektRepository,
            final IExoplanetensystemeRepository exoplanetensystemeRepository,
            final IObjektnamenRepository objektnamenRepository,
            final IHabitableZoneRepository habitableZoneRepository) {
        this.elrovanObjektRepository = elrovanObjektRepository;
        this.exoplanetensystemeRepository = exoplanetensystemeRepository;
        this.objektnamenRepository = objektnamenRepository;
        this.logging = LoggingFactory.getLoggerForClass(getClass());
        this.habitableZoneRepository = habitableZoneRepository;
    }

    @Override
    public ExoplanetDTO getErde() {
        final ExoplanetDTO exoplanetDTO = new ExoplanetDTO();

        try {
            // The name lookup is called with the same flag here as in getDatenFuerStern.
            final Integer erdeId = objektnamenRepository.getIDFuerNamen("Erde", true);
            final IElrovanObjekt erde = elrovanObjektRepository.read(erdeId);
            // Only the first entry of the object's name list becomes the planet name.
            exoplanetDTO.setPlanetenName(erde.getObjektNamen().get(0));
            exoplanetDTO.setEntfernungInAE(erde.getEntfernung());
            exoplanetDTO.setExzentrizitaet(erde.getExzentritaet());
            exoplanetDTO.setMasseInJupitermassen(erde.getMasse());
            exoplanetDTO.setUmlaufszeitInTagen(erde.getUmlaufszeit());
            exoplanetDTO.setDurchmesserInJupiterdurchmessern(erde.getDurchmesser());
        } catch (SQLException e) {
            // On a database error the DTO is returned with whatever fields had already been set,
            // so callers can receive a partly filled or default object.
            logging.error(e);
        }
        return exoplanetDTO;
    }

    @Override
    public List<ExoplanetDTO> getPlanetenFuerStern(final String sternname) {
        final Map<Daten, List<String>> planeten =
                exoplanetensystemeRepository.findPlanetsByStarName(sternname);
        // An empty result also covers a database failure, because findPlanetsByStarName logs
        // runtime errors and returns an empty map, which ends up here as IllegalArgumentException.
        if (Check.isEmpty(planeten)) {
            throw new IllegalArgumentException(
                    "Zum Stern '" + sternname + "' wurden keine Planeten gefunden!");
        }
        // The map size is only an upper bound, since entries without a distance or with errors are
        // skipped.
        List<ExoplanetDTO> exoplanetDTOs = new ArrayList<>(planeten.size());
        Iterator<Entry<Daten, List<String>>> iterator = planeten.entrySet().iterator();
        while (iterator.hasNext()) {
            // Each entry is handled inside its own try, so a failure such as an empty name list
            // only drops that planet and the remaining planets are still returned.
            try {
                Entry<Daten, List<String>> next = iterator.next();
                Daten exoplanet = next.getKey();
                // The repository fills each list in ascending name order, so get(0) is the
                // alphabetically first name of the planet.
                final String planetName = next.getValue().get(0);
                // The query already selects only distances greater than 0.0, so this check is a
                // second guard that logs any planet without a positive distance instead of
                // displaying it.
                if (exoplanet.getEntfernung() > 0) {
                    ExoplanetDTO exoplanetDTO = new ExoplanetDTO();
                    exoplanetDTO.setPlanetenName(planetName);
                    exoplanetDTO.setEntfernungInAE(exoplanet.getEntfernung());
                    exoplanetDTO.setExzentrizitaet(exoplanet.getExzentritaet());
                    exoplanetDTO.setMasseInJupitermassen(exoplanet.getMasse());
                    exoplanetDTO.setUmlaufszeitInTagen(exoplanet.getUmlaufszeit());
                    exoplanetDTO.setDurchmesserInJupiterdurchmessern(exoplanet.getDurchmesser());
                    exoplanetDTOs.add(exoplanetDTO);
                } else {
                    logging.warn(
                            "Zum Objekt " + planetName + " ist keine Entfernung bekannt. Planet wird ignoriert.");
                }
            } catch (RuntimeException e) {
                logging.error(e);
            }
        }
        return exoplanetDTOs;
    }

    @Override
    public SternDTO getDatenFuerStern(final String sternname) {
        SternDTO sternDTO = new SternDTO();

        try {
            final Integer objektid = objektnamenRepository.getIDFuerNamen(sternname, true);
            if (objektid != null) {
                final IElrovanObjekt stern = elrovanObjektRepository.read(objektid);
                sternDTO.setSternname(sternname);
                // The habitable-zone lookup uses the star's data id, not the object id that was
                // resolved from the name.
                Optional<Pair<Double, Double>> hz =
                        habitableZoneRepository.getInnerAndOuterHZ(stern.getDatenid());
                // When no zone is stored, both bounds keep the double default of 0.0.
                if (hz.isPresent()) {
                    sternDTO.setLebenszoneInnen(hz.get().getLeft());
                    sternDTO.setLebenszoneAussen(hz.get().getRight());
                }
            } else {
                // The catch below only handles SQLException, so this exception reaches the caller
                // as the interface documents.
                throw new IllegalArgumentException("Objekt '" + sternname + "' nicht gefunden!");
            }
        } catch (SQLException e) {
            // After a database error the DTO may lack even the star name, which is set only after
            // a successful read.
            logging.error(e);
        }
        return sternDTO;
    }
}
