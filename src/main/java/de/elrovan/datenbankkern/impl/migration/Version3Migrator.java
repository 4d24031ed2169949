/*
 * Merges Bilder rows that share the same bild value. For each value the row with the lowest id is
 * kept, every Zt row pointing at a later duplicate is redirected to the kept row, and only then
 * are the duplicates deleted. updateToVersion reports 3.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Bilder;
import de.elrovan.datenbankkern.querydsl5.QBilder;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Version3Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version3Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;

	@Inject
	public Version3Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public int updateToVersion() {
		return 3;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.info("update Datenbank von Version 2 auf 3...");

		QBilder bilder = QBilder.bilder;
		QZt zt = QZt.zt;
		// doppelte Bilder-Einträge zusammenlegen
		Map<String, Bilder> erstBilder = new HashMap<String, Bilder>(); //<bild, bilderobjekt>
		List<Bilder> duplikate = new ArrayList<Bilder>();
		// nehme immer das erste bilder-objekt, zt-eintraege der weiteren duplikate zeigen danach darauf
		for (Bilder bild : datenbankverbinder.getQueryFactory().select(bilder).from(bilder).orderBy(bilder.id.asc()).fetch()) {
			Bilder weg = erstBilder.get(bild.getBild());
			if (weg == null) {
				erstBilder.put(bild.getBild(), bild);
			} else {
				// Redirecting happens during the scan, before the delete loop, so no Zt row still
				// references a duplicate id when that row is removed.
				datenbankverbinder.getNewSqlUpdateClause(zt).set(zt.bildid, weg.getId()).where(zt.bildid.eq(bild.getId())).execute();
				duplikate.add(bild);
			}
		}
		// Deletes run only after the full scan and remove each duplicate by its id.
		for (Bilder b : duplikate) {
			datenbankverbinder.getNewSqlDeleteClause(bilder).where(bilder.id.eq(b.getId())).execute();
		}
	}
}
