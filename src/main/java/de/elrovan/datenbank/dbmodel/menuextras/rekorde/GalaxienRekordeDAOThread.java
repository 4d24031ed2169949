/*
 * Collects galaxy records and hands them to an observer as text lines tagged with caller id 9. The
 * records are the smallest and largest distance, redshift, diameter and sh value. run first asks
 * the category repository whether any galaxy or nebula entries exist. It then looks up the type id
 * for "Galaxie" and runs one query pair per record: a scalar subquery finds the extreme value, and
 * an outer query fetches one row with that value together with its name. call only runs run, so
 * the work can be given to an executor.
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

public class GalaxienRekordeDAOThread implements Callable<Void> {

	/**
	 * Sent with every result list, so the observer can tell these lines apart from those of the
	 * other record collectors, which use 1 and 10.
	 */
	private static final int AUFRUFER_ID = 9;

	/**
	 * Handed to the observer by reference and never cleared, so a second run on the same instance
	 * appends to the lines of the first. Each entry has the form label;name;value.
	 */
	private final List<String> ergebnis = new ArrayList<>();
	private final ILogging logger;
	private final IRekordeDAOObserver observer;
	private final ISprachcontainer i18n;
	private final IKategorienRepository kategorienRepository;
	private final IDatenbankverbinder datenbankverbinder;

	public GalaxienRekordeDAOThread(ISprachcontainer i18n, IRekordeDAOObserver observer,
			IKategorienRepository kategorienRepository, IDatenbankverbinder datenbankverbinder) {
		this.observer = observer;
		this.i18n = i18n;
		logger = LoggingFactory.getLoggerForClass(getClass());
		this.kategorienRepository = kategorienRepository;
		this.datenbankverbinder = datenbankverbinder;
	}

	/**
	 * Every path that returns normally ends with one observer call: the early return hands over
	 * the empty list itself, and both the success path and the error path fall through to the last
	 * statement.
	 */
	public void run() {
		try {
			// A count of zero or less skips all queries, but the observer is still called with an
			// empty list.
			int anzahl = kategorienRepository.getAnzahl(ObjektKategorie.GALAXIE_NEBEL.getKategorienName());
			if (anzahl <= 0) {
				// abbrechen weil keine Galaxien und Nebel existieren
				observer.addErgebnis(ergebnis, AUFRUFER_ID);
				return;
			}

			// Timing starts after the count check, so the logged duration covers only the queries.
			long start = System.currentTimeMillis();

			QDaten daten = QDaten.daten;
			QObjekttypen objekttypen = QObjekttypen.objekttypen;
			QNamen namen = QNamen.namen1;

			SQLQuery<Integer> idTypGalaxie = datenbankverbinder.getQueryFactory().select(objekttypen.id)
					.from(objekttypen).where(objekttypen.typ.eq("Galaxie"));
			// fetchOne yields null when no type is named Galaxie and throws a Querydsl runtime
			// exception when several are, which the catch below logs.
			Integer objektTypID = idTypGalaxie.fetchOne();

			// The subquery has no connection of its own; it is only embedded in the outer where
			// clause. gt(0.0) keeps zero or negative distances from winning: for distances 0,
			// 12000 and 50000 the minimum becomes 12000.
			SQLQuery<Double> entfernungMin = SQLExpressions.select(daten.entfernung.min()).from(daten)
					.where(daten.objektid.eq(objektTypID).and(daten.entfernung.gt(0.0)));
			// Several objects can share the extreme value, and fetchFirst keeps only one of them.
			// If no row matches, the result is null and the record is left out.
			Tuple entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.entfernung, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten.objektid.eq(objektTypID).and(daten.entfernung.eq(entfernungMin)))
					.fetchFirst();
			if (entfernungCol != null) {
				// The name comes from a left join, so a data row without a name row gives a null
				// name, which string concatenation writes as the text null.
				ergebnis.add(i18n.getString("db_m399") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.entfernung)) + " ly");
			}

			// Here gt(0.0) matters only when no positive distance exists. The subquery then yields
			// NULL, the equality matches no row, and fetchFirst returns null.
			SQLQuery<Double> entfernungMax = SQLExpressions.select(daten.entfernung.max()).from(daten)
					.where(daten.objektid.eq(objektTypID).and(daten.entfernung.gt(0.0)));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.entfernung, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten.objektid.eq(objektTypID).and(daten.entfernung.eq(entfernungMax)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m400") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.entfernung)) + " ly");
			}

			// The same tuple variable now holds redshift rows, and redshift lines get no unit
			// suffix.
			SQLQuery<Double> rotverschiebungMin = SQLExpressions.select(daten.rotverschiebung.min()).from(daten)
					.where(daten.objektid.eq(objektTypID).and(daten.rotverschiebung.gt(0.0)));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.rotverschiebung, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten.objektid.eq(objektTypID).and(daten.rotverschiebung.eq(rotverschiebungMin)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m402") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.rotverschiebung)));
			}

			SQLQuery<Double> rotverschiebungMax = SQLExpressions.select(daten.rotverschiebung.max())
					.from(daten).where(daten.objektid.eq(objektTypID).and(daten.rotverschiebung.gt(0.0)));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.rotverschiebung, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten
							.objektid.eq(objektTypID).and(daten.rotverschiebung.eq(rotverschiebungMax)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m401") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.rotverschiebung)));
			}

			SQLQuery<Double> durchmesserMin = SQLExpressions.select(daten.durchmesser.min()).from(daten)
					.where(daten.objektid.eq(objektTypID).and(daten.durchmesser.gt(0.0)));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.durchmesser, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten.objektid.eq(objektTypID).and(daten.durchmesser.eq(durchmesserMin)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m403") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.durchmesser)) + "'");
			}

			SQLQuery<Double> durchmesserMax = SQLExpressions.select(daten.durchmesser.max()).from(daten)
					.where(daten.objektid.eq(objektTypID).and(daten.durchmesser.gt(0.0)));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.durchmesser, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten.objektid.eq(objektTypID).and(daten.durchmesser.eq(durchmesserMax)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m404") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.durchmesser)) + "'");
			}

			// The cut-off is -100.0 rather than 0.0, so negative values take part. A stored -100
			// or lower is left out of both the minimum and the maximum.
			SQLQuery<Double> shMin = SQLExpressions.select(daten.sh.min()).from(daten)
					.where(daten.objektid.eq(objektTypID).and(daten.sh.gt(-100.0)));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.sh, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten.objektid.eq(objektTypID).and(daten.sh.eq(shMin))).fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m405") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.sh)) + " mag");
			}

			SQLQuery<Double> shMax = SQLExpressions.select(daten.sh.max()).from(daten)
					.where(daten.objektid.eq(objektTypID).and(daten.sh.gt(-100.0)));
			entfernungCol = datenbankverbinder.getQueryFactory()
					.select(daten.sh, namen.namen).from(daten)
					.leftJoin(namen)
					.on(daten.id.eq(namen.datenid))
					.where(daten.objektid.eq(objektTypID).and(daten.sh.eq(shMax)))
					.fetchFirst();
			if (entfernungCol != null) {
				ergebnis.add(i18n.getString("db_m406") + ";" + entfernungCol.get(namen.namen) + ";"
						+ i18n.toLocalisedDouble(entfernungCol.get(daten.sh)) + " mag");
			}

			logger.debug("collect galaxy data needs " + (System.currentTimeMillis() - start) + " ms");
		} catch (RuntimeException | SQLException e) {
			// Lines added before the failure stay in the list, so the observer receives a partial
			// result.
			logger.error(e);
		}
		// This is reached after success or a caught error.
		observer.addErgebnis(ergebnis, AUFRUFER_ID);
	}

	/**
	 * Returns null once run finishes; the records reach the caller only through the observer.
	 */
	@Override
	public Void call() throws Exception {
		run();
		return null;
	}
}
