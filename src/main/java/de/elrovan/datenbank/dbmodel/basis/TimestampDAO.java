/*
 * Reads the creation stamps in the daten table. It answers with ids inserted on or after a given
 * day, the distinct days that have data, counts of rows newer than an instant (all rows or planet
 * types only), and the stamp stored for an object name. Each method logs failures and answers with
 * a list, zero or null instead of throwing.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;

import de.elrovan.datenbank.dbmodel.api.ITimestampDAO;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.impl.cache.IdCacheDAO;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public final class TimestampDAO implements ITimestampDAO {

	private final ILogging logging;
	private final IDatenbankverbinder datenbankverbinder;
	private final IdCacheDAO idCacheDAO;

	@Inject
	public TimestampDAO(final IDatenbankverbinder datenbankverbinder, final IdCacheDAO idCacheDAO) {
		logging = LoggingFactory.getLoggerForClass(this.getClass());
		this.datenbankverbinder = datenbankverbinder;
		this.idCacheDAO = idCacheDAO;
	}

	@Override
	public List<Integer> getIDsFuerTag(final String isoDate) {
		try {
			// The day string is quoted with a time appended, so it is expected in yyyy-MM-dd form.
			// The range runs from midnight to 23:59:59.999999 of that day, both ends included.
			String datum = maskiereLiteral(isoDate);
			return BeanFactory.getInstance().getListeMitInt("SELECT id FROM daten WHERE stamp >= '" + datum
					+ " 00:00:00.0' AND stamp <= '" + datum + " 23:59:59.999999' ORDER BY id;", "id");
		} catch (SQLException e) {
			logging.error("Fehler in getIDsFuerTag(" + isoDate + ")", e);
			return new ArrayList<>(0);
		}
	}

	@Override
	public List<Integer> getIDsNachTag(final String isoDate) {
		try {
			return BeanFactory.getInstance().getListeMitInt(
					"SELECT id FROM daten WHERE stamp >= '" + maskiereLiteral(isoDate) + " 00:00:00.0' ORDER BY id;",
					"id");
		} catch (SQLException e) {
			logging.error("Fehler in getIDsNachTag(" + isoDate + ")", e);
			return new ArrayList<>(0);
		}
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal; a null becomes the
	 * text "null".
	 */
	private static String maskiereLiteral(final String wert) {
		return String.valueOf(wert).replace("'", "''");
	}

	@Override
	public List<String> getZeitraeume() {
		QDaten qTimestamp = QDaten.daten;
		List<String> zeitraeume = new ArrayList<>();
		try {
			List<Timestamp> dates = datenbankverbinder.getQueryFactory().select(qTimestamp.stamp).from(qTimestamp)
					.orderBy(qTimestamp.stamp.asc()).fetch();
			// The stamps arrive sorted, so comparing each day with only the previous one drops all
			// duplicates. The first ten characters of Timestamp.toString() are its yyyy-mm-dd
			// part. On an exception the list collected so far is returned.
			String letzterZeitraum = "";
			for (Timestamp t : dates) {
				String date = t.toString().substring(0, 10);
				if (!date.equals(letzterZeitraum)) {
					zeitraeume.add(date);
					letzterZeitraum = date;
				}
			}
		} catch (Exception ex) {
			logging.error(ex);
		}
		return zeitraeume;
	}

	@Override
	public long countInsertedIdsAfterDate(final Instant date) {
		QDaten qTimestamp = QDaten.daten;
		try {
			// after() is strict, so rows stamped exactly at the instant are not counted. The
			// Timestamp constructor cuts the instant to millisecond precision.
			return datenbankverbinder.getQueryFactory().selectFrom(qTimestamp)
					.where(qTimestamp.stamp.after(new Timestamp(date.toEpochMilli()))).fetchCount();
		} catch (Exception ex) {
			logging.error(ex);
			return 0;
		}
	}

	@Override
	public Timestamp getZuletztAktualisiert(final String objektname) throws SQLException {
		QDaten qTimestamp = QDaten.daten;
		QNamen qNamen1 = QNamen.namen1;
		try {
			// The left join ties each stamp to its names by datenid. fetchFirst gives the first
			// matching row's stamp, or null when no name equals objektname or an error is logged.
			return datenbankverbinder.getQueryFactory().select(qTimestamp.stamp).from(qTimestamp).leftJoin(qNamen1)
					.on(qTimestamp.id.eq(qNamen1.datenid)).where(qNamen1.namen.eq(objektname)).fetchFirst();
		} catch (Exception ex) {
			logging.error("Fehler in getZuletztAktualisiert(" + objektname + "):\n" + ex.toString(), ex);
		}
		return null;
	}

	@Override
	public long countInsertedExoplanetIdsAfterDate(final Instant timestamp) {
		QDaten qTimestamp = QDaten.daten;
		try {
			// Same count as countInsertedIdsAfterDate, limited to rows whose objektid is among the
			// ids from idCacheDAO.getObjekttypenidsPlaneten().
			return datenbankverbinder.getQueryFactory().selectFrom(qTimestamp)
					.where(qTimestamp.stamp.after(new Timestamp(timestamp.toEpochMilli()))
							.and(qTimestamp.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())))
					.fetchCount();
		} catch (Exception ex) {
			logging.error(ex);
			return 0;
		}
	}

}
