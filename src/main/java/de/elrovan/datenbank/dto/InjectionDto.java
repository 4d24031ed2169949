/*
 * Holds thirteen service, repository and DAO references in one mutable object, so they can be
 * passed around as a single value. Each reference sits in its own private field with a plain
 * getter and setter that neither checks nor converts, so a getter returns exactly what its setter
 * last stored. The constructor is protected and the class final, so instances can only be made
 * from this package. InjectionDtoFactory creates the instance and fills every field from a Guice
 * injector.
 */
package de.elrovan.datenbank.dto;

import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datenbank.dbmodel.api.IDAOhighService;
import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbank.dbmodel.notizen.api.INotizenService;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;

/**
 * No field has an initial value, so reading one before its setter has run yields null.
 */
public final class InjectionDto {
    private ITimestampDAO timestampDAO;
    private IDAOhighService daoHighService;
    private INotizenService notizenService;
    private IElrovanObjektRepository elrovanObjektRepository;
    private IEntdeckerRepository entdeckerRepository;
    private IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
    private IObjektnamenRepository objektnamenRepository;
    private IKategorienRepository kategorienRepository;
    private IDatenbankService datenbankService;
    private ElrovanObjektPrueferDAO  dao;
    private ISternbilderRepository sternbilderRepository;
    private Katalogerkenner katalogerkenner;
    private IPlanetenRepository planetenRepository;

    /**
     * On a final class, protected acts like package-private access, because no subclass can exist
     * to use it.
     */
    protected InjectionDto() {
        // hide, create in InjectionDtoFactory
    }

    /**
     * Like every getter here, this just reads the field, so callers get whatever was last set,
     * including null.
     */
    public Katalogerkenner getKatalogerkenner() {
        return katalogerkenner;
    }

    /**
     * Setters accept null and overwrite any earlier value. The factory hands the same instance to
     * every caller, so a later call to a setter changes the reference for all of them.
     */
    public void setKatalogerkenner(Katalogerkenner katalogerkenner) {
        this.katalogerkenner = katalogerkenner;
    }

    public ISternbilderRepository getSternbilderRepository() {
        return sternbilderRepository;
    }

    public void setSternbilderRepository(ISternbilderRepository sternbilderRepository) {
        this.sternbilderRepository = sternbilderRepository;
    }

    public ITimestampDAO getTimestampDAO() {
        return this.timestampDAO;
    }

    public void setTimestampDAO(ITimestampDAO timestampDAO) {
        this.timestampDAO = timestampDAO;
    }

    public IDAOhighService getDaoHighService() {
        return this.daoHighService;
    }

    public void setDaoHighService(IDAOhighService daoHighService) {
        this.daoHighService = daoHighService;
    }

    public INotizenService getNotizenService() {
        return this.notizenService;
    }

    public void setNotizenService(INotizenService notizenService) {
        this.notizenService = notizenService;
    }

    public IElrovanObjektRepository getElrovanObjektRepository() {
        return elrovanObjektRepository;
    }

    public void setElrovanObjektRepository(IElrovanObjektRepository elrovanObjektRepository) {
        this.elrovanObjektRepository = elrovanObjektRepository;
    }

    public IEntdeckerRepository getEntdeckerRepository() {
        return entdeckerRepository;
    }

    public void setEntdeckerRepository(IEntdeckerRepository entdeckerRepository) {
        this.entdeckerRepository = entdeckerRepository;
    }

    public IEntdeckungsmethodenRepository getEntdeckungsmethodenRepository() {
        return entdeckungsmethodenRepository;
    }

    public void setEntdeckungsmethodenRepository(IEntdeckungsmethodenRepository entdeckungsmethodenRepository) {
        this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
    }

    public IObjektnamenRepository getObjektnamenRepository() {
        return objektnamenRepository;
    }

    public void setObjektnamenRepository(IObjektnamenRepository objektnamenRepository) {
        this.objektnamenRepository = objektnamenRepository;
    }

    public IKategorienRepository getKategorienRepository() {
        return kategorienRepository;
    }

    public void setKategorienRepository(IKategorienRepository kategorienRepository) {
        this.kategorienRepository = kategorienRepository;
    }

    public IDatenbankService getDatenbankService() {
        return datenbankService;
    }

    public void setDatenbankService(IDatenbankService datenbankService) {
        this.datenbankService = datenbankService;
    }

    /**
     * Returns the ElrovanObjektPrueferDAO; the field name dao is generic, but this is the
     * only DAO of that type held here.
     */
    public ElrovanObjektPrueferDAO getDao() {
        return dao;
    }

    public void setDao(ElrovanObjektPrueferDAO dao) {
        this.dao = dao;
    }

    public IPlanetenRepository getPlanetenRepository() {
        return this.planetenRepository;
    }

    public void setPlanetenRepository(IPlanetenRepository planetenRepository) {
        this.planetenRepository = planetenRepository;
    }
}
