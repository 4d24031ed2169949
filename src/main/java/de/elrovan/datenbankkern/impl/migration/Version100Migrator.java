/*
 * Deletes every object whose type belongs to the planet category, is linked through zt_entdecker
 * to a discoverer with surname "gsun", and is marked unconfirmed. It first collects the planet
 * type ids, then the matching data ids, then hands each id to MigrationHelper.deleteElrovanObject,
 * which removes the dependent rows before the data row itself.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Diese Klasse führt die Migration aus, die alle unbestätigten Planeten des Entdeckers {@code gsun} löscht
 * 
 * 
 */
public final class Version100Migrator implements DatabaseUpdater {
	
	private static final ILogging			LOGGER	= LoggingFactory.getLoggerForClass(Version100Migrator.class);
	
	private final IDatenbankverbinder	datenbankverbinder;
	private final MigrationHelper		helper;
	
	public Version100Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(datenbankverbinder);
	}
	
	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());
		final var qDaten = QDaten.daten;
		final var qEntdecker = QEntdecker.entdecker;
		final var qZtEntdecker = QZtentdecker.ztentdecker;
		final var qObjektTypen = QObjekttypen.objekttypen;
		final var qKategorie = QKategorie.kategorie;
		
		final List<Integer> planetenTypIdsForSelect = this.datenbankverbinder.getQueryFactory()
				.select(qObjektTypen.id)
				.from(qObjektTypen)
				.where(qObjektTypen.kategorieid.eq(SQLExpressions.select(qKategorie.id)
						.from(qKategorie)
						.where(qKategorie.name.eq(ObjektKategorie.PLANETEN.getKategorienName()))))
				.fetch();
		
		// The left joins act as inner joins here, because a missing discoverer gives a null
		// surname that fails the "gsun" test; distinct keeps an object linked to several matching
		// discoverer rows from being deleted twice.
		final List<Integer> planeteDatenIdsForDiscoverer = this.datenbankverbinder.getQueryFactory()
				.selectDistinct(qDaten.id)
				.from(qDaten)
				.leftJoin(qZtEntdecker)
				.on(qZtEntdecker.datenid.eq(qDaten.id))
				.leftJoin(qEntdecker)
				.on(qEntdecker.id.eq(qZtEntdecker.entdeckerid))
				.where(qDaten.objektid.in(planetenTypIdsForSelect)
						.and(qEntdecker.nachname.eq("gsun"))
						.and(qDaten.entdeckungbestaetigt.isFalse()))
				.fetch();
		
		// The helper logs SQL and argument failures instead of throwing them, so an object that
		// still has child objects is skipped and the loop goes on with the next id.
		for (final Integer id : planeteDatenIdsForDiscoverer) {
			this.helper.deleteElrovanObject(id);
		}
	}
	
	@Override
	public int updateToVersion() {
		return 100;
	}
	
}
