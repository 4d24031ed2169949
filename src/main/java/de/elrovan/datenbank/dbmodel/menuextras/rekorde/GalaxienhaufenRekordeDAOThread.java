/*
 * Finds the nearest and the farthest galaxy cluster by distance and passes the two lines to an
 * observer with caller id 10. A single query fetches the rows for both extremes at once, and a
 * loop over those rows works out which one is nearest and which farthest.
 */
package de.elrovan.datenbank.dbmodel.menuextras.rekorde;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GalaxienhaufenRekordeDAOThread implements Callable<Void> {

	private static final int AUFRUFER_ID = 10;

	private final List<String> ergebnis = new ArrayList<>();
	private final ILogging logger;
	private final IRekordeDAOObserver observer;
	private final ISprachcontainer i18n;
	private final IKategorienRepository kategorienRepository;
	private final IDatenbankverbinder datenbankverbinder;

	public GalaxienhaufenRekordeDAOThread(ISprachcontainer i18n, IRekordeDAOObserver observer,
			IKategorienRepository kategorienRepository, IDatenbankverbinder datenbankverbinder) {
		this.observer = observer;
		this.i18n = i18n;
		logger = LoggingFactory.getLoggerForClass(getClass());
		this.kategorienRepository = kategorienRepository;
		this.datenbankverbinder = datenbankverbinder;
	}

	public void run() {
		try {
			// With no clusters, the empty list goes straight to the observer and no query runs.
			int anzahl = kategorienRepository.getAnzahl(ObjektKategorie.GALAXIENHAUFEN.getKategorienName());
			if (anzahl <= 0) {
				// abbrechen weil keine Galaxienhaufen existieren
				observer.addErgebnis(ergebnis, AUFRUFER_ID);
				return;
			}
			QDaten dt = QDaten.daten;
			QNamen nm = QNamen.namen1;
			QObjekttypen objekttypen = QObjekttypen.objekttypen;

			long start = System.currentTimeMillis();

			SQLQuery<Integer> objektIdGalaxienhaufen = datenbankverbinder.getQueryFactory()
					.select(objekttypen.id).from(objekttypen)
					.where(objekttypen.typ.eq("Galaxienhaufen"));
			Integer objektTypID = objektIdGalaxienhaufen.fetchOne();

			// die Namen des nähsten und fernsten Galaxienhaufens
			SQLQuery<Double> entfernungMin = SQLExpressions.select(dt.entfernung.min()).from(dt)
					.where(dt.objektid.eq(objektTypID).and(dt.entfernung.gt(0.0)));
			// Only the minimum excludes distances of zero or below; the maximum takes every
			// distance of this type.
			SQLQuery<Double> entfernungMax = SQLExpressions.select(dt.entfernung.max()).from(dt)
					.where(dt.objektid.eq(objektTypID));
			// The union of both subquery values feeds an IN filter, so every row at either extreme
			// comes back, ties included. NULL never matches IN, so each returned distance is
			// non-null and unboxing it to double in the loop is not hit by null.
			List<Tuple> result = datenbankverbinder.getQueryFactory()
					.select(dt.entfernung, nm.namen).from(dt)
					.leftJoin(nm)
					.on(dt.id.eq(nm.datenid))
					.where(dt.entfernung.in(SQLExpressions.union(entfernungMin, entfernungMax))
							.and(dt.objektid.eq(objektTypID)))
					.fetch();
			String nearestName = null;
			String fartestName = null;
			double nearestDist = 0.0D;
			double farthestDist = 0.0D;
			boolean ersteZeile = true;

			// The first row seeds both extremes. Later rows replace the farthest only on a
			// strictly larger distance and the nearest only on a strictly smaller one, so among
			// ties the first row wins. For rows 400 then 30, the first sets both to 400 and the
			// second makes 30 the nearest.
			for (Tuple tuple : result) {
				String name = tuple.get(nm.namen);
				double dist = tuple.get(dt.entfernung);
				if (ersteZeile) {
					nearestName = name;
					nearestDist = dist;
				}
				if (ersteZeile) {
					fartestName = name;
					farthestDist = dist;
					ersteZeile = false;
				}
				if (dist > farthestDist) {
					fartestName = name;
					farthestDist = dist;
				} else if (dist < nearestDist) {
					nearestName = name;
					nearestDist = dist;
				}
			}

			// Both lines are added even when no row matched; the names then stay null and both
			// distances stay 0.0.
			ergebnis.add(i18n.getString("db_m407") + ";" + nearestName + ";"
					+ i18n.toLocalisedDouble(nearestDist) + " ly");
			ergebnis.add(i18n.getString("db_m408") + ";" + fartestName + ";"
					+ i18n.toLocalisedDouble(farthestDist) + " ly");

			logger.debug("collect galaxy cluster data needs " + (System.currentTimeMillis() - start) + " ms");
		} catch (RuntimeException | SQLException e) {
			logger.error(e);
		}
		observer.addErgebnis(ergebnis, AUFRUFER_ID);
	}

	@Override
	public Void call() throws Exception {
		run();
		return null;
	}
}
