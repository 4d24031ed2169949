/*
 * Reorganizes names and object types for version 113 through a long, ordered sequence of
 * MigrationHelper calls. Several multiple-star entries are split: the combined object is deleted,
 * and its designations are deleted and added again beside the names of the A and B components.
 * Object types are set by name after the renames and adds that produce those names. Any
 * SQLException propagates out of update() and leaves the later calls unrun.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Migration auf Version 113.
 */
public final class Version113Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version113Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version113Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		this.helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public int updateToVersion() {
		return 113;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + this.updateToVersion());

		// The Alpha Aurigae object is removed before the remaining calls work with the component
		// names 'Alpha Aurigae A' and 'Capella'.
		this.helper.deleteElrovanObject("Alpha Aurigae");
		this.helper.addNamen("Alpha Aurigae A", "WDS J05167+4600A");
		// The rename must come before the setStarObjectType call below, which is given the new
		// name 'Capella'.
		this.helper.renameName("Capella A", "Capella");
		this.helper.deleteName("BD+45 1077A");
		this.helper.deleteName("13 Aurigae A");
		this.helper.deleteName("2MASS J05164138+4559525 A");
		this.helper.setStarObjectType("Capella", StarObjectType.DOUBLE_STAR_REAL);
		this.helper.deleteElrovanObject("GJ 1177");
		this.helper.addNamen("HIP 67308 A", "GJ 1177 A");
		this.helper.addNamen("HIP 67308 A", "WDS J13477-3226A");
		this.helper.addNamen("HIP 67308 B", "WDS J13477-3226B");
		this.helper.deleteElrovanObject("Alpha Comae Berenices");
		this.helper.addNamen("HR 4969", "WDS J13100+1732B");
		this.helper.addNamen("HR 4969", "TYC 1454-1134-2");
		this.helper.deleteElrovanObject("Gamma Coronae Australis");
		this.helper.addNamen("HR 7227", "TYC 7422-1737-2");
		this.helper.addNamen("HR 7227", "WDS J19064-3704B");
		this.helper.addNamen("HR 7227", "Gaia DR2 6719152945029845376");
		this.helper.deleteElrovanObject("HIP 110922");
		this.helper.addNamen("HIP 110922 A", "TIC 209308403");
		this.helper.addNamen("HIP 110922 A", "WDS J22284-2553A");
		// The type is set after the adds, on the same name 'HIP 110922 A' that those adds target.
		this.helper.setStarObjectType("HIP 110922 A", StarObjectType.DOUBLE_STAR_REAL);
		this.helper.deleteElrovanObject("Gaia DR3 3207120455805080832");
		this.helper.addNamen("HIP 24472", "Gaia DR3 3207120455805080832");
		this.helper.deleteElrovanObject("WDS J12095-1151AB");
		this.helper.addNamen("HIP 59272", "WDS J12095-1151AB");
		this.helper.deleteElrovanObject("Gaia DR3 26283932836820096");
		this.helper.deleteElrovanObject("Gaia DR3 1174189362318863488");
		this.helper.addNamen("HIP 72981", "Gaia DR3 1174189362318863488");
		this.helper.addNamen("HIP 72981", "GJ 3874");
		this.helper.deleteElrovanObject("HIP 94336");
		this.helper.deleteElrovanObject("HD 28255");
		// Two TIC names serve as first arguments here, and each receives the A or B designation of
		// the same WDS and GJ pair.
		this.helper.addNamen("TIC 358290717", "WDS J04242-5704A");
		this.helper.addNamen("TIC 358290717", "GJ 9155 A");
		this.helper.addNamen("TIC 358290716", "WDS J04242-5704B");
		this.helper.addNamen("TIC 358290716", "GJ 9155 B");
		this.helper.deleteElrovanObject("17 Crateris");
		this.helper.deleteElrovanObject("Gamma Crucis");
		this.helper.addNamen("HR 4764", "TIC 272482277");
		this.helper.addNamen("HR 4764", "WDS J12312-5707B");
		this.helper.addNamen("HR 4763", "WDS J12312-5707A");
		// 'TIC 355480242' is removed with its object and then passed as the second argument twice,
		// once beside 'HIP 115781' and once beside 'WDS J23274-5218B'.
		this.helper.deleteElrovanObject("TIC 355480242");
		this.helper.addNamen("HIP 115781", "TIC 355480242");
		this.helper.addNamen("WDS J23274-5218B", "TIC 355480242");

		// HIP 24710 is split into components. The object goes, five names are deleted, and each of
		// them is added again beside 'HIP 24710 A' or 'HIP 24710 B' along with WDS names, so all
		// the deletes run before any add.
		this.helper.deleteElrovanObject("HIP 24710");
		this.helper.deleteName("2MASS J05180068-2729267");
		this.helper.deleteName("Gaia DR2 2955234715683010688");
		this.helper.deleteName("TIC 30946263");
		this.helper.deleteName("TIC 30946262");
		this.helper.deleteName("2MASS J05180038-2729265");
		this.helper.addNamen("HIP 24710 B", "2MASS J05180038-2729265");
		this.helper.addNamen("HIP 24710 B", "TIC 30946262");
		this.helper.addNamen("HIP 24710 B", "WDS J05180-2729B");
		this.helper.addNamen("HIP 24710 B", "Gaia DR2 2955234715683010688");
		this.helper.addNamen("HIP 24710 A", "TIC 30946263");
		this.helper.addNamen("HIP 24710 A", "WDS J05180-2729A");
		this.helper.addNamen("HIP 24710 A", "2MASS J05180068-2729267");
		this.helper.addNamen("HIP 24710 A", "VW Columbae");

		// The remaining calls are mostly additions of TIC, Gaia, WDS and other catalogue names
		// beside existing entries, after three more object deletions.
		this.helper.deleteElrovanObject("WDS J07343-2328AB");
		this.helper.addNamen("SAO 174020", "TIC 423245341");
		this.helper.deleteElrovanObject("Gaia DR3 5271611183731282304");
		this.helper.deleteElrovanObject("Gaia DR3 2665087581524066176");
		this.helper.addNamen("GJ 288 B", "TIC 149744486");
		this.helper.addNamen("GJ 837.1", "TIC 333464497");
		this.helper.addNamen("NLTT 37443", "TIC 284628173");
		this.helper.addNamen("LHS 290", "GJ 401 B");
		this.helper.addNamen("LHS 290", "Gaia DR2 3554395813252626048");
		this.helper.addNamen("LHS 290", "WDS J10457-1907B");
		this.helper.addNamen("GJ 1273", "TIC 435825249");
		this.helper.addNamen("LHS 6003", "EGGR 2");
		this.helper.addNamen("LHS 6003", "LAWD 3");
		this.helper.addNamen("LHS 6003", "TIC 58733472");
		this.helper.addNamen("CM Tauri", "Crab Pulsar");
		this.helper.addNamen("CM Tauri", "TIC 437836906");
		this.helper.addNamen("CM Tauri", "Gaia DR3 3403818172572314624");
		this.helper.addNamen("GJ 596 B", "TIC 255862815");
		this.helper.addNamen("GJ 596 B", "WDS J15430+2617B");
		this.helper.addNamen("GJ 596 A", "WDS J15430+2617A");
		this.helper.addNamen("GJ 596 A", "TIC 255862810");
		this.helper.addNamen("GJ 596 A", "ASCC 690770");
		this.helper.addNamen("GJ 394", "TIC 416519074");
		this.helper.addNamen("GJ 394", "WDS J10306+5559B");
		this.helper.addNamen("44 Bootis B", "Gaia DR2 1588936555749388928");
	}
}
