/*
 * Applies the version 114 name changes as an ordered sequence of MigrationHelper calls. Objects
 * known by a designation are deleted, and that same designation is then added beside another name.
 * One WDS name is also renamed from its AB form to its A form. Any SQLException propagates out of
 * update() and skips the remaining calls.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Migration auf Version 114.
 */
public final class Version114Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version114Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version114Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public int updateToVersion() {
		return 114;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		// After this rename 'WDS J05278-2848A' replaces the AB form, and the B designation is then
		// added beside a separate 2MASS name.
		this.helper.renameName("WDS J05278-2848AB", "WDS J05278-2848A");
		this.helper.addNamen("2MASS J05274593-2848040", "WDS J05278-2848B");
		this.helper.addNamen("2MASS J05274593-2848040", "TYC 6488-1063-2");
		// 'GJ 3874' and later 'WDS J23274-5218B' each lose their object and are then added again
		// beside another name, in delete-then-add order.
		this.helper.deleteElrovanObject("GJ 3874");
		this.helper.addNamen("HIP 72981", "GJ 3874");
		this.helper.deleteElrovanObject("WDS J23274-5218B");
		this.helper.addNamen("TIC 355480242", "WDS J23274-5218B");
		this.helper.deleteElrovanObject("HD 196885");
		this.helper.deleteElrovanObject("Gaia DR3 3277270538903180160");
		this.helper.deleteElrovanObject("Gaia DR3 4244170137974089728");
		this.helper.deleteElrovanObject("Gaia DR3 3279109742681295360");
		this.helper.deleteElrovanObject("Gaia DR3 4149820284980989184");
		this.helper.deleteElrovanObject("WDS J20132+0256A");
		this.helper.addNamen("HIP 99629", "WDS J20132+0256A");
		this.helper.deleteElrovanObject("Iota Cassiopeiae");
		this.helper.addNamen("Iota Cassiopeiae B", "Gaia DR2 517650353531686144");
		this.helper.addNamen("ADS 1860 C", "TIC 279509401");
		this.helper.deleteElrovanObject("WDS J04312+0157AB");
		this.helper.addNamen("HIP 21092", "WDS J04312+0157AB");
		this.helper.deleteElrovanObject("WDS J17459-1318A");
		this.helper.addNamen("HIP 86938", "WDS J17459-1318A");
		// 'HIP 91924' becomes a name beside 'HIP 91906' after its own object is deleted, and two
		// more designations follow it.
		this.helper.deleteElrovanObject("HIP 91924");
		this.helper.addNamen("HIP 91906", "HIP 91924");
		this.helper.addNamen("HIP 91906", "MCC 189");
		this.helper.addNamen("HIP 91906", "WDS J18444+7600A");
	}
}
