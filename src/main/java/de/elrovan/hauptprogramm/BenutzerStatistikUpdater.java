/*
 * Sends one anonymous usage report when run, but only if the configuration allows it. run reads
 * the opt-in flag, logs it and stops if it is off. Otherwise it fills a UserStatisticDtoV1 from
 * the configuration, JVM system properties and JavaVersionHelperUtil, then hands it to
 * UserStatisticClientService.save.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.web.connector.statistic.UserStatisticClientService;
import de.elrovan.web.connector.statistic.UserStatisticDtoV1;

public final class BenutzerStatistikUpdater implements Runnable {

  private final KonfigurationDTO konfigurationsdaten;
  private final ILogging logger;

  public BenutzerStatistikUpdater(final KonfigurationDTO konfigurationsdaten) {
    this.konfigurationsdaten = konfigurationsdaten;
    this.logger = LoggingFactory.getLoggerForClass(BenutzerStatistikUpdater.class);
  }

  @Override
  public void run() {
    boolean anonymeBenutzerstatistikSenden = konfigurationsdaten.isAnonymeBenutzerstatistikSenden();
    logger.info("die anonyme Benutzerstatistik ist aktiv? " + anonymeBenutzerstatistikSenden);
    if (!anonymeBenutzerstatistikSenden) {
      return;
    }

    char[] schluessel = new char[]{'x', 'x', 'x'};
    // The service is built outside the try block, so an exception from its constructor leaves run
    // instead of being logged.
    final UserStatisticClientService service
            = new UserStatisticClientService(schluessel, konfigurationsdaten);
    try {
      final UserStatisticDtoV1 statistik = new UserStatisticDtoV1();
      statistik.setSprache(konfigurationsdaten.getSprache());
      statistik.setVersion(konfigurationsdaten.getVersion());
      // Spaces in the OS name become underscores, so an OS name of "A B C" is sent as "A_B_C"; a
      // missing os.name property gives null here, and the resulting exception is caught and logged
      // below.
      statistik.setOs(System.getProperty("os.name").replaceAll(" ", "_"));
      statistik.setOsSprache(System.getProperty("user.language"));
      statistik.setJavaVersion(JavaVersionHelperUtil.getInstalledJavaVersion());
      statistik.setInternalVm(JavaVersionHelperUtil.isLocalJreAvailable());
      logger.debug(statistik.toString());

      // save reports success as a boolean; a false result is only logged as a warning, any thrown
      // exception is logged by the catch below, and run makes no second attempt.
      final boolean status = service.save(statistik);
      if (!status) {
        logger.warn("speichern der anonymen user statistic fehlgeschlagen");
      }
    } catch (final Exception e) {
      logger.error(e);
    }
  }
}
