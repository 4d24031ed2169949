/*
 * Builds the single InjectionDto the program shares by asking a Guice injector for one instance of
 * each of the thirteen types it holds. The result is kept in a static field, so the first call
 * decides the contents and every later call returns that same object.
 */
package de.elrovan.datenbank.dto;

import com.google.inject.Injector;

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

public final class InjectionDtoFactory {
    /**
     * This is null until the first call of createInjectionDto, and the code here never resets it.
     */
    private static InjectionDto injectionDto;

    private InjectionDtoFactory() {
        // hide
    }
    
    public static InjectionDto createInjectionDto(Injector injector) {
        // Once the cache is filled, the injector argument is not read at all, so a different
        // injector, or null, on a later call still gets the first object back.
        if (injectionDto != null) {
            return injectionDto;
        }
        
        // The object is stored in the static field before the setters run, and the calls below
        // fill it in place.
        injectionDto = new InjectionDto();
        // Guice's getInstance throws if the injector cannot supply the requested type, so a
        // missing binding for any of these types ends this call with an exception.
        injectionDto.setDao(injector.getInstance(ElrovanObjektPrueferDAO.class));
        injectionDto.setDaoHighService(injector.getInstance(IDAOhighService.class));
        injectionDto.setDatenbankService(injector.getInstance(IDatenbankService.class));
        injectionDto.setEntdeckerRepository(injector.getInstance(IEntdeckerRepository.class));
        injectionDto.setEntdeckungsmethodenRepository(injector.getInstance(IEntdeckungsmethodenRepository.class));
        injectionDto.setKategorienRepository(injector.getInstance(IKategorienRepository.class));
        injectionDto.setNotizenService(injector.getInstance(INotizenService.class));
        injectionDto.setObjektnamenRepository(injector.getInstance(IObjektnamenRepository.class));
        injectionDto.setElrovanObjektRepository(injector.getInstance(IElrovanObjektRepository.class));
        injectionDto.setTimestampDAO(injector.getInstance(ITimestampDAO.class));
        injectionDto.setSternbilderRepository(injector.getInstance(ISternbilderRepository.class));
        injectionDto.setPlanetenRepository(injector.getInstance(IPlanetenRepository.class));
        injectionDto.setKatalogerkenner(injector.getInstance(Katalogerkenner.class));
        
        return injectionDto;
    }
}
