/*
 * Loads solar system objects into SonnensystemDTO lists by delegating to DAOs and repositories
 * fetched from a Guice injector. Moons are first found by planet name through the moon DAO. Their
 * data then comes from the general DAO as semicolon-separated records, which are parsed into DTOs.
 * Earth is read directly from the object repositories instead.
 */
package de.elrovan.simulationen.sonnensystem.service;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.IDAOlowAllgemein;
import de.elrovan.simulationen.dbmodel.kategorien.api.IAsteroidenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IMondeDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.IPlanetenDAO;
import de.elrovan.simulationen.dbmodel.kategorien.api.SonnensystemDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class SonnensystemService implements ISonnensystemService {
    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());

    private final IAsteroidenDAO asteroidenDao;

    private final IDAOlowAllgemein allgemeinDao;

    private final IPlanetenDAO planetenDao;

    private final IMondeDAO mondeDao;

    private final IElrovanObjektRepository elrovanObjektRepository;

    private final IObjektnamenRepository objektnamenRepository;

    /**
     * All six dependencies are resolved once here from the injector and kept for the service's
     * lifetime.
     */
    public SonnensystemService(Injector injector) {
        this.asteroidenDao = injector.getInstance(IAsteroidenDAO.class);
        this.allgemeinDao = injector.getInstance(IDAOlowAllgemein.class);
        this.planetenDao = injector.getInstance(IPlanetenDAO.class);
        this.mondeDao = injector.getInstance(IMondeDAO.class);
        this.elrovanObjektRepository = injector.getInstance(IElrovanObjektRepository.class);
        this.objektnamenRepository = injector.getInstance(IObjektnamenRepository.class);
    }

    @Override
    public SonnensystemDTO getErde() {
        SonnensystemDTO dto = new SonnensystemDTO();

        // On SQLException the error is logged, and the DTO is returned with only the fields set
        // before the failure, possibly none.
        try {
            Integer erdeId = objektnamenRepository.getIDFuerNamen("Erde", true);
            IElrovanObjekt erde = elrovanObjektRepository.read(erdeId);
            // Only the first stored name of the object is used.
            dto.setObjektname(erde.getObjektNamen().get(0));
            dto.setEntfernung(erde.getEntfernung());
            dto.setExzentrizitaet(erde.getExzentritaet());
            dto.setUmlaufszeitInTagen(erde.getUmlaufszeit());
        } catch (SQLException e) {
            logging.error(e);
        }

        return dto;
    }

    @Override
    public List<SonnensystemDTO> getAsteroiden() {
        // Asteroids are always requested for the star named Sonne.
        return this.asteroidenDao.getAsteroidenZumStern("Sonne");
    }

    private List<SonnensystemDTO> createDtos(List<String> objektnamen) {
        List<String> daten = new ArrayList<>();

        // daten is an output parameter that the DAO fills; a false result yields an empty list.
        boolean datenUebernommen = this.allgemeinDao.getDatenFuerSonnensystem(objektnamen, daten);
        List<SonnensystemDTO> sonnensystemObjekte = new ArrayList<>(daten.size());

        if (!datenUebernommen) {
            return sonnensystemObjekte;
        }

        for (String datensatz : daten) {
            try {
                // Each record is name;distance;eccentricity;period in days, so "A;1000;0.2;3.5"
                // becomes a DTO with 1000, 0.2 and 3.5.
                String[] teile = datensatz.split(";");
                SonnensystemDTO objekt = new SonnensystemDTO();
                objekt.setObjektname(teile[0]);
                objekt.setEntfernung(Double.parseDouble(teile[1]));
                objekt.setExzentrizitaet(Double.parseDouble(teile[2]));
                objekt.setUmlaufszeitInTagen(Double.parseDouble(teile[3]));

                sonnensystemObjekte.add(objekt);
            } catch (NumberFormatException nfe) {
                logging.error(nfe);
            }
        }

        return sonnensystemObjekte;
    }

    @Override
    public List<String> getPlanetenMitMonden() {
        return this.planetenDao.getPlanetsWithMoons();
    }

    @Override
    public List<SonnensystemDTO> getMonde(String planetenname, double maxEntfernung) {
        // The returned strings are passed on to createDtos as object names.
        List<String> ids = this.mondeDao.getMoonsByPlanet(planetenname, maxEntfernung);

        // When no moons lie within range, the data query is skipped entirely.
        if (ids.isEmpty()) {
            return new ArrayList<>(0);
        }

        return createDtos(ids);
    }
}
