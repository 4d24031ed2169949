/*
 * Creates each application module lazily on first request, caches it in its own field, and shows
 * it on a fresh ElrovanModulThread each time it is requested. On first request, the database,
 * simulation and star map modules are created and handed to StartElrovan.initDatenbankService with
 * a callback that launches them; later requests launch the cached module directly. The quiz, life,
 * formula collection and converter modules skip that service step. Starters with a try block log
 * the exceptions they catch instead of throwing them.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.datenbank.Start;
import de.elrovan.datenbank.api.IStart;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.hauptprogramm.api.DbInitializedListener;
import de.elrovan.hauptprogramm.voting.DatenbankModulStarter;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.leben.LebenMainGui;
import de.elrovan.quiz.StartGui;
import de.elrovan.sternkarte.api.SternkartenFabrik;

import java.io.IOException;

import javax.swing.JFrame;

/**
 * Zentrale Klasse, welche als Factory Klassen für die verschiedenen Elrovan Module erzeugt
 * und diese startet.
 */
public final class ElrovanModulLoader implements DatenbankModulStarter {

  private final ILogging logger = LoggingFactory.getLoggerForClass(ElrovanModulLoader.class);
  private final JFrame dialog;
  private final KonfigurationDTO konfigurationsdaten;
  /**
   * Each module field stays null until its starter first runs and is reused for every later
   * request, so each module object is built at most once per loader.
   */
  private IElrovanModul umrechnerModul;
  private IElrovanModul quizModul;
  private IElrovanModul lebenModul;
  private IElrovanModul formelsammlungModul;
  private IElrovanModul simulationsModul;
  private IElrovanModul datenbankModul;
  private IElrovanModul sternenkarteModul;

  public ElrovanModulLoader(
          final JFrame dialog,
          final KonfigurationDTO konfigurationsdaten) {
    this.dialog = dialog;
    this.konfigurationsdaten = konfigurationsdaten;
  }

  /**
   * Convenience form that uses the loader's own frame as parent and passes no listener.
   */
  public IStart starteDatenbank() {
    return starteDatenbank(dialog, null);
  }

  /**
   * Startet das Modul Datenbank.
   *
   * @param aufrufer Übergeordneter Dialog, von welchem das Datenbankmodul aus gestartet wird.
   * @param listener {@link DbInitializedListener} listener welcher nach dem Start der Datenbank
   *                 informiert wird
   * @return Das gestartete Modul
   */
  @Override
  public IStart starteDatenbank(final JFrame aufrufer, final DbInitializedListener listener) {
    try {

      // On first use, the callback given to initDatenbankService launches the module and notifies
      // the listener; later calls launch it directly with the listener passed this time.
      if (datenbankModul == null) {
        datenbankModul = new Start(konfigurationsdaten);
        StartElrovan.initDatenbankService(
                aufrufer,
                konfigurationsdaten.getSternbildSprache(),
                konfigurationsdaten.getDatenbankName(),
                () -> starteElrovanModul(datenbankModul, listener));
      } else {
        starteElrovanModul(datenbankModul, listener);
      }

      // The module is returned without waiting for it to be shown, since launching happens on a
      // separate thread; any exception yields null after logging.
      return (IStart) datenbankModul;
    } catch (final Exception e) {
      logger.error(e);
      return null;
    }
  }

  public void starteSimulation() {
    try {
      if (simulationsModul == null) {
        // The catch below handles the checked IOException declared by the calls in this block;
        // unchecked exceptions propagate to the caller.
        simulationsModul = new de.elrovan.simulationen.Start(konfigurationsdaten);
        StartElrovan.initDatenbankService(
                dialog,
                konfigurationsdaten.getSternbildSprache(),
                konfigurationsdaten.getDatenbankName(),
                () -> starteElrovanModul(simulationsModul, null));
      } else {
        starteElrovanModul(simulationsModul, null);
      }
    } catch (IOException e) {
      logger.error(e);
    }
  }

  public void starteQuiz() {
    if (quizModul == null) {
      quizModul = new StartGui();
    }
    starteElrovanModul(quizModul, null);
  }

  public void starteLeben() {
    if (lebenModul == null) {
      lebenModul = new LebenMainGui();
    }
    starteElrovanModul(lebenModul, null);
  }

  public void starteFormelsammlung() {
    if (formelsammlungModul == null) {
      formelsammlungModul = new de.elrovan.formelsammlung.Start(konfigurationsdaten);
    }
    starteElrovanModul(formelsammlungModul, null);
  }

  public void starteUmrechner() {
    try {
      if (umrechnerModul == null) {
        // Only this constructor can raise the caught IOException, since starteElrovanModul
        // declares no checked exception.
        umrechnerModul = new de.elrovan.umrechner.StartGui(konfigurationsdaten);
      }
      starteElrovanModul(umrechnerModul, null);
    } catch (IOException e) {
      logger.error(e);
    }
  }

  /**
   * Package-private; unlike the other database-backed starters it catches only runtime exceptions,
   * which it logs.
   */
  void starteSternenkarte() {
    try {
      if (sternenkarteModul == null) {
        sternenkarteModul = new SternkartenFabrik(konfigurationsdaten.getKoordinatenFormat());
        StartElrovan.initDatenbankService(
                dialog,
                konfigurationsdaten.getSternbildSprache(),
                konfigurationsdaten.getDatenbankName(),
                () -> starteElrovanModul(sternenkarteModul, null));
      } else {
        starteElrovanModul(sternenkarteModul, null);
      }
    } catch (RuntimeException e) {
      logger.error(e);
    }
  }

  private void starteElrovanModul(
          final IElrovanModul modul,
          final DbInitializedListener listener) {
    // Every launch starts a new thread, so showing a cached module again runs its showDialog on a
    // different thread than before.
    new ElrovanModulThread(modul, listener).start();
  }
}
