/*
 * Finds the data entry with the most names and reports it to an observer as one
 * semicolon-separated line under caller id 11. The query runs only when the SONSTIGES category has
 * at least one entry. Otherwise the observer receives an empty list. Errors are logged, and the
 * observer is called once afterwards in every case, so it always hears from this collector.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SonstigesRekordeDAOThread implements Callable<Void> {

  private static final int AUFRUFER_ID = 11;

  private final List<String> ergebnisZeilen = new ArrayList<>();

  private final ILogging logger;

  private final IRekordeDAOObserver observer;

  private final ISprachcontainer i18n;

  private final IObjektnamenRepository objektnamenRepository;

  private final IKategorienRepository kategorienRepository;

  private final IDatenbankverbinder datenbankverbinder;

  public SonstigesRekordeDAOThread(
      ISprachcontainer i18n,
      IRekordeDAOObserver observer,
      IObjektnamenRepository objektnamenRepository,
      IKategorienRepository kategorienRepository,
      IDatenbankverbinder datenbankverbinder) {
    this.observer = observer;
    this.i18n = i18n;
    this.logger = LoggingFactory.getLoggerForClass(getClass());
    this.objektnamenRepository = objektnamenRepository;
    this.kategorienRepository = kategorienRepository;
    this.datenbankverbinder = datenbankverbinder;
  }

  public void run() {
    try {
      if (kategorienRepository.getAnzahl(ObjektKategorie.SONSTIGES.getKategorienName()) > 0) {
        final long start = System.currentTimeMillis();

        final QNamen namen = QNamen.namen1;

        // Counts name rows per datenid across the whole namen table, not only for this category,
        // and takes the largest group; ties are broken in no fixed order.
        final Tuple row = datenbankverbinder.getQueryFactory()
            .select(namen.datenid, namen.datenid.count().as("c"))
            .from(namen)
            .groupBy(namen.datenid)
            .orderBy(namen.datenid.count().as("c").desc())
            .fetchFirst();
        if (row != null) {
          final int id = row.get(namen.datenid);
          // Reads the count by column position 1; num stays a long, so no narrowing happens.
          final long num = row.get(1, Long.class);
          // Takes the first name in BEKANNTHEIT order; an empty list throws
          // IndexOutOfBoundsException, which the catch below logs, and no line is added.
          final String nname = objektnamenRepository.getNamenByDatenId(id, ObjektnamenSortierung.BEKANNTHEIT).get(0);
          ergebnisZeilen.add(i18n.getString("db_m409") + ";"
              + nname + ";" + num
              + " "
              + i18n.getString("db_m129"));
        }

        logger.debug("collect other data needs " +
            (System.currentTimeMillis() - start) + " ms");

      }

    } catch (final RuntimeException | SQLException see) {
      logger.error(see);
    }
    // Also reached when the category is empty or a query failed, in which case the list sent is
    // empty.
    observer.addErgebnis(ergebnisZeilen, AUFRUFER_ID);
  }

  @Override
  public Void call() throws Exception {
    this.run();
    return null;
  }
}
