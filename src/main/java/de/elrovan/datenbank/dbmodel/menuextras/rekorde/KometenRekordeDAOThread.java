/*
 * Collects three comet records and passes them as label;name;value lines to an observer with
 * caller id 1. All comet type ids come from the id cache and are matched with IN, so each record
 * spans every comet type. Each record pairs a scalar subquery for the extreme value with an outer
 * query that fetches one row at that value, plus its name from a left join.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Schreibt die verschiedenen Rekorde der Kometen in eine Liste, die dann an
 * den Observer übergeben wird.
 */
public class KometenRekordeDAOThread implements Callable<Void> {

	private static final int AUFRUFER_ID = 1;

	/**
	 * Handed to the observer as is and never cleared, so a second run on the same instance appends
	 * to the same list.
	 */
	private final List<String> ergebnis = new ArrayList<>();
	private final ILogging logger;
	private final IRekordeDAOObserver observer;
	private final ISprachcontainer i18n;
	private final IKategorienRepository kategorienRepository;
	private final IDatenbankverbinder datenbankverbinder;
	/**
	 * Supplies the comet type ids for every query below; it is asked again for each query.
	 */
	private final IIdCacheDAO idCache;

	public KometenRekordeDAOThread(ISprachcontainer i18n, IRekordeDAOObserver observer,
			IKategorienRepository kategorienRepository, IDatenbankverbinder datenbankverbinder,
			IIdCacheDAO idCache) {
		this.observer = observer;
		this.i18n = i18n;
		logger = LoggingFactory.getLoggerForClass(getClass());
		this.kategorienRepository = kategorienRepository;
		this.datenbankverbinder = datenbankverbinder;
		this.idCache = idCache;
	}

	/**
	 * Es werden folgende Rekorde gesammelt:
	 * <ol>
	 * <li>kleinste Entfernung</li>
	 * <li>größte Entfernung</li>
	 * <li>längste Umlaufzeit</li>
	 * </ol>
	 */
	public void run() {
		try {
			// A count of zero or less sends the empty list at once and skips all queries.
			int anzahl = kategorienRepository.getAnzahl(ObjektKategorie.KOMETEN.getKategorienName());
			if (anzahl <= 0) {
				// abbrechen weil keine Kometen existieren
				observer.addErgebnis(ergebnis, AUFRUFER_ID);
				return;
			}

			long start = System.currentTimeMillis();

			QDaten dt = QDaten.daten;
			QNamen nm = QNamen.namen1;

			SQLQuery<Double> entfernungMin = SQLExpressions.select(dt.entfernung.min()).from(dt)
					.where(dt.objektid.in(idCache.getObjekttypenidsKometen())
							.and(dt.entfernung.gt(0.0)));
			// fetchFirst picks one object out of any ties. If nothing matches, the result is null
			// and the record is left out.
			Tuple entfernungCol = datenbankverbinder.getQueryFactory()
					.select(dt.entfernung, nm.namen)
					.from(dt)
					.leftJoin(nm)
					.on(dt.id.eq(nm.datenid))
					.where(dt.objektid.in(idCache.getObjekttypenidsKometen())
							.and(dt.entfernung.eq(entfernungMin)))
					.fetchFirst();
			if (entfernungCol != null) {
				// The unit comes from the localized string db_m83 for distances and db_m105 for
				// the period, joined to the value by a space.
				ergebnis.add(i18n.getString("db_m321") + ";"
						+ entfernungCol.get(nm.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(dt.entfernung)) + " "
						+ i18n.getString("db_m83"));
			}

			// Unlike the minimum, the maximum distance and the maximum period use no gt(0.0)
			// filter. A NULL maximum matches no row, and the record is then left out.
			SQLQuery<Double> entfernungMax = SQLExpressions.select(dt.entfernung.max())
					.from(dt).where(dt.objektid.in(idCache.getObjekttypenidsKometen()));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(dt.entfernung, nm.namen).from(dt)
					.leftJoin(nm)
					.on(dt.id.eq(nm.datenid))
					.where(dt.objektid.in(idCache.getObjekttypenidsKometen())
							.and(dt.entfernung.eq(entfernungMax)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m322") + ";"
						+ entfernungCol.get(nm.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(dt.entfernung)) + " "
						+ i18n.getString("db_m83"));
			}

			SQLQuery<Double> umlaufszeitMax = SQLExpressions.select(dt.umlaufszeit.max()).from(dt)
					.where(dt.objektid.in(idCache.getObjekttypenidsKometen()));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(dt.umlaufszeit, nm.namen).from(dt)
					.leftJoin(nm)
					.on(dt.id.eq(nm.datenid))
					.where(dt.objektid.in(idCache.getObjekttypenidsKometen())
							.and(dt.umlaufszeit.eq(umlaufszeitMax)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m323") + ";"
						+ entfernungCol.get(nm.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(dt.umlaufszeit)) + " "
						+ i18n.getString("db_m105"));
			}

			logger.debug("collect comet data needs " + (System.currentTimeMillis() - start) + " ms");
		} catch (RuntimeException | SQLException e) {
			// Records gathered before the failure stay in the list and still reach the observer.
			logger.error(e);
		}

		observer.addErgebnis(ergebnis, AUFRUFER_ID);
	}

	/**
	 * Executor entry point that returns null after run; the records travel only through the
	 * observer.
	 */
	@Override
	public Void call() throws Exception {
		run();
		return null;
	}
}
