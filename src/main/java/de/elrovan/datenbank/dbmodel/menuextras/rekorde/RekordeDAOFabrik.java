/*
 * Builds twelve record collectors and runs them one after another on the calling thread. All of
 * them share one observer, one connection and one repository for category counts. No executor or
 * thread is started: each call finishes before the next begins, so the observer receives results
 * in the order the list is filled. An exception from one collector is logged and the remaining
 * collectors still run.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public class RekordeDAOFabrik {

  private final ISprachcontainer i18n;
  private final ILogging logger;

  /**
   * The language container passed here is handed to every collector, so all result labels come
   * from the same language.
   */
  public RekordeDAOFabrik(ISprachcontainer i18n) {
    this.i18n = i18n;
    logger = LoggingFactory.getLoggerForClass(getClass());
  }

  /**
   * The id cache goes only to the six collectors created first, and the name repository only to
   * the star and other-records collectors.
   */
  public void starteRekordzusammenstellung(IRekordeDAOObserver observer, IObjektnamenRepository objektnamenRepository,
      IKategorienRepository kategorienRepository, IDatenbankverbinder datenbankverbinder, IdCacheDAO idCache) throws InterruptedException {
    Callable daoAsteroiden = new AsteroidenRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder, idCache);
    Callable daoKometen = new KometenRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder, idCache);
    Callable daoMonde = new MondeRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder, idCache);
    Callable daoPlaneten = new PlanetenRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder, idCache);
    Callable daoBraunezwerge = new BrauneZwergeRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder, idCache);
    Callable daoSterne = new SterneRekordeDAOThread(this.i18n, observer, objektnamenRepository, kategorienRepository, datenbankverbinder, idCache);
    Callable daoSupernova = new SupernovaRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder);
    Callable daoSternhaufen = new SternhaufenRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder);
    Callable daoDunkelnebel = new NebelRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder);
    Callable daoGalaxien = new GalaxienRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder);
    Callable daoGalaxienhaufen = new GalaxienhaufenRekordeDAOThread(this.i18n, observer, kategorienRepository, datenbankverbinder);
    Callable daoSonstiges = new SonstigesRekordeDAOThread(this.i18n, observer, objektnamenRepository, kategorienRepository, datenbankverbinder);
    // ArrayList keeps insertion order, so this order, not the creation order above, decides when
    // each collector runs.
    Collection<Callable> callables = new ArrayList<>();
    callables.add(daoSterne);
    callables.add(daoSternhaufen);
    callables.add(daoGalaxien);
    callables.add(daoPlaneten);
    callables.add(daoAsteroiden);
    callables.add(daoKometen);
    callables.add(daoMonde);
    callables.add(daoBraunezwerge);
    callables.add(daoSupernova);
    callables.add(daoDunkelnebel);
    callables.add(daoGalaxienhaufen);
    callables.add(daoSonstiges);
    // Each call is wrapped separately, so a failing collector does not stop the ones after it.
    callables.forEach(c -> {
      try {
        c.call();
      } catch (Exception e) {
        logger.error(e);
      }
    });
  }
}
