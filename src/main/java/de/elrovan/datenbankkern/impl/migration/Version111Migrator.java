/*
 * Cleans up the names data for version 111. It first finds every name row whose text starts with
 * "TYC -", logs the count, and deletes those rows by id. The rest of update() is a fixed sequence
 * of MigrationHelper calls that remove objects, rename names, add names beside existing ones and
 * set one object type, and later calls use names changed by earlier ones. Any SQLException
 * propagates out of update() and skips the remaining steps.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Migration auf Version 111.
 */
public final class Version111Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version111Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version111Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public int updateToVersion() {
		return 111;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());
		final QNamen qname = QNamen.namen1;

		// The prefix match is literal: a name with a digit right after the space, such as "TYC
		// 1454-1134-2", does not start with "TYC -" and is kept.
		final List<Integer> wrongTycNameIds = this.datenbankverbinder.getQueryFactory().select(qname.id).from(qname)
				.where(qname.namen.startsWith("TYC -")).fetch();
		LOGGER.info("found " + wrongTycNameIds.size() + " wrong TYC names");

		// Rows found and rows deleted are logged separately, so a mismatch between the two counts
		// shows up in the log.
		final long countDeleted = this.datenbankverbinder.getNewSqlDeleteClause(qname)
				.where(qname.id.in(wrongTycNameIds)).execute();
		LOGGER.info(countDeleted + " wrong TYC entries deleted");

		// Each of these four designations is removed first and then added again below beside 'HIP
		// 53568 A'; the deletes run before the adds so the removal cannot catch the new entries.
		this.helper.deleteElrovanObject("HD 94941");
		this.helper.deleteElrovanObject("HIP 53568");
		this.helper.deleteElrovanObject("Gaia DR3 3757117135752936576");
		this.helper.deleteElrovanObject("WDS J10575-1105AB");
		this.helper.addNamen("HIP 53568 A", "HD 94941");
		this.helper.addNamen("HIP 53568 A", "Gaia DR3 3757117135752936576");
		this.helper.addNamen("HIP 53568 A", "WDS J10575-1105AB");
		this.helper.addNamen("HIP 53568 A", "BD-10 3159");
		// Unlike the other adds, this one is guarded by existsName, so nothing is added when the
		// TIC name is already stored.
		if (!this.helper.existsName("TIC 148560398")) {
			this.helper.addNamen("HIP 53568 A", "TIC 148560398");
		}
		this.helper.deleteElrovanObject("HIP 95723");
		this.helper.deleteElrovanObject("HIP 60450");
		this.helper.deleteElrovanObject("HIP 59018");
		this.helper.deleteElrovanObject("WDS J18368-4233AB");
		// The rename runs before the three adds that use 'HIP 91256 A' as their first argument.
		this.helper.renameName("HIP 91256", "HIP 91256 A");
		this.helper.addNamen("HIP 91256 A", "Gaia DR2 6722268754833584896");
		this.helper.addNamen("HIP 91256 A", "TIC 405951240");
		this.helper.addNamen("HIP 91256 A", "WDS J18368-4233A");
		this.helper.deleteName("2MASS J17461275-3206088 B");
		this.helper.deleteName("HIP 86961 B");
		this.helper.addNamen("V617 Sagittarii", "TIC 55833822");
		this.helper.addNamen("V617 Sagittarii", "Gaia DR2 4038875335491155328");
		this.helper.addNamen("IC 1", "TIC 427733229");
		this.helper.addNamen("IC 1", "Gaia DR2 2853867680699315200");
		this.helper.addNamen("ADS 449 B", "TIC 468360614");
		this.helper.addNamen("SAO 251903", "TIC 450568600");
		this.helper.addNamen("SAO 251903", "WDS J12266-6306C");
		this.helper.addNamen("SAO 251903", "Gaia DR2 6053807844582485248");
		this.helper.addNamen("LHS 6343 A", "WDS J19102+4657A");
		this.helper.addNamen("LHS 6343 A", "Gaia DR2 2130469362695417856");
		this.helper.addNamen("LHS 6343 B", "WDS J19102+4657B");
		this.helper.addNamen("LHS 6343 B", "Gaia DR2 2130469362695417728");
		this.helper.addNamen("LTT 11", "TIC 439397980");
		this.helper.addNamen("LTT 11", "EGGR 508");
		this.helper.addNamen("LTT 11", "Gaia DR2 2414888694102153088");
		this.helper.addNamen("WD 1520+525", "TIC 193990614");
		this.helper.addNamen("WD 1520+525", "Gaia DR2 1595941441250636672");

		this.helper.addNamen("DY Centauri", "TIC 359395071");
		this.helper.addNamen("DY Centauri", "Gaia DR2 6067139045081878016");
		this.helper.addNamen("QS Tauri", "EPIC 211078698");
		this.helper.addNamen("QS Tauri", "TIC 405484248");
		this.helper.addNamen("QS Tauri", "Gaia DR2 66728089380491648");
		this.helper.addNamen("AX Velorum", "TIC 81100755");
		this.helper.addNamen("AX Velorum", "Gaia DR2 5519196703818908800");
		this.helper.addNamen("BZ Tucanae", "TIC 267547804");
		this.helper.addNamen("BZ Tucanae", "Gaia DR2 4685821487608191104");
		this.helper.addNamen("TY Columbae", "TIC 20096356");
		this.helper.addNamen("TY Columbae", "Gaia DR2 2884080885842578176");
		this.helper.addNamen("BR Crucis", "TIC 419788429");
		this.helper.addNamen("BR Crucis", "Gaia DR2 6061204912121636608");
		this.helper.addNamen("BR Crucis", "WDS J12464-5629B");
		this.helper.addNamen("MY Geminorum", "TIC 60103379");
		this.helper.addNamen("MY Geminorum", "Gaia DR2 3359999443045175680");
		this.helper.addNamen("MU Geminorum", "TIC 157743471");
		// MU Geminorum is the only entry here whose object type changes; the other names above
		// only receive extra designations.
		this.helper.setStarObjectType("MU Geminorum", StarObjectType.ECLIPSING_BINARY);

		// The blocks below repeat the delete-then-add order: a designation whose object is removed
		// is then added beside another name, for example 'Gaia DR3 4690499806497887360' beside
		// 'HIP 4773'.
		this.helper.deleteElrovanObject("GJ 831 A");
		this.helper.deleteElrovanObject("GJ 831 B");
		this.helper.deleteElrovanObject("Gaia DR3 4690499806497887360");
		this.helper.addNamen("HIP 4773", "Gaia DR3 4690499806497887360");

		this.helper.deleteElrovanObject("GJ 231.1 C");
		this.helper.addNamen("GJ 231.1 B", "TIC 265361131");
		this.helper.addNamen("GJ 231.1 B", "WDS J06173+0506E");
		this.helper.addNamen("GJ 231.1 B", "Gaia DR2 3317901440625203968");

		this.helper.deleteElrovanObject("Gaia DR3 4690499772138161536");
		this.helper.addNamen("HIP 4768", "Gaia DR3 4690499772138161536");
		this.helper.addNamen("HIP 4768", "WDS J01013-7217A");

		// 'HIP 16216' follows the same pattern and is re-added beside 'TOI-2690' together with a
		// WDS designation.
		this.helper.deleteElrovanObject("HIP 16216");
		this.helper.addNamen("TOI-2690", "HIP 16216");
		this.helper.addNamen("TOI-2690", "WDS J03289-1959BC");
	}
}
