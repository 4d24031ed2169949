/*
 * Runs the version 45 migration first, then applies a long fixed list of name deletions, renames,
 * additions and object removals through MigrationHelper, but only when a Daten count check reaches
 * 20000. The steps depend on their order: some names are deleted and then reused, either by a
 * rename or by addNamen on another object. Three single-name deletions fall back to removing the
 * whole object when the helper throws IllegalArgumentException. updateToVersion reports 39.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version39Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version39Migrator.class);
	private final IDatenbankverbinder datenbankverbinder;
	/**
	 * Built in the constructor from the same connector, so helper calls and the direct queries
	 * below work on one database.
	 */
	private final MigrationHelper helper;

	public Version39Migrator(IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		// The version 45 changes run inside this update, before the count check, so they are
		// applied even when the rest of this method is skipped.
		new Version45Migrator(datenbankverbinder).update();

		QDaten daten = QDaten.daten;
		// When the count is below 20000 the method returns here, and none of the name changes
		// below are applied.
		if (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).fetchCount() < 20000) {
			return;
		}

		helper.deleteNamen(Arrays.asList("CPD-59 328", "CD-56 328B"));
		// p Eridani A einfuegen
		helper.addNamen("HR 486", "p Eridani A");
		// "NLTT 5589" goes to deleteNamen here and is then passed to addNamen together with "HR
		// 486" at the end of this block. Swapping these calls would delete the newly added entry.
		helper.deleteNamen(Arrays.asList("CD-56 328A", "NLTT 5589", "GC 2030", "HIP 7751", "SAO 232490"));
		// p Eridani B einfuegen
		helper.renameName("p Eridani", "p Eridani B");
		helper.addNamen("HR 486", "NLTT 5589");

		helper.renameName("Gamma2 Arietis", "Gamma02 Arietis");
		helper.renameName("Gamma1 Arietis", "Gamma01 Arietis");

		helper.deleteName("HD 18926");
		helper.deleteNamen(Arrays.asList("HD 24071J", "HIP 17797"));
		helper.deleteElrovanObjects(Arrays.asList("CD-38 1297"));
		helper.deleteName("HIP 18255");
		helper.deleteNamen(Arrays.asList("HD 42126", "HD 42127", "SAO 40924", "SAO 40925", "HR 2175", "HR 2176", "HIP 29388"));

		// If deleteName rejects "HIP 36850 A" with IllegalArgumentException, the whole object is
		// removed with deleteElrovanObjects instead. The same pattern is used for "HIP 83608 A"
		// and "HIP 110960 A".
		try {
			helper.deleteName("HIP 36850 A");
		} catch (IllegalArgumentException e) {
			helper.deleteElrovanObjects(Arrays.asList("HIP 36850 A"));
		}

		helper.deleteNamen(Arrays.asList("HIP 40167 A", "HD 68255/7"));
		helper.deleteName("HD 71150");
		helper.deleteNamen(Arrays.asList("ADS 7093 A", "ADS 7093 B", "BD-07 2661A", "BD-07 2261B"));

		helper.deleteName("HIP 46657");
		helper.renameName("CD-31 7355", "CD-31 7355A");
		helper.deleteName("HD 83809");
		helper.renameName("BD+10 2044", "BD+10 2044A");

		helper.deleteNamen(Arrays.asList("GC 15537", "HIP 55203"));
		helper.deleteNamen(Arrays.asList("CD-28 8928A", "CD-28 8928B", "ADS 8202 A", "ADS 8202 B", "HIP 56280 A"));
		helper.deleteNamen(Arrays.asList("HIP 61941 A", "HIP 61941"));
		helper.deleteElrovanObjects(Arrays.asList("38 Virginis b"));
		// "38 Virginis b" is removed in its own call before "38 Virginis".
		helper.deleteElrovanObjects(Arrays.asList("38 Virginis"));
		helper.deleteNamen(Arrays.asList("HIP 71795", "30 Bootis", "BD+14 2770", "GC 19777", "HD 129246J", "Zeta Bootis"));
		helper.deleteNamen(Arrays.asList("HIP 75312", "2 Coronae Borealis", "Eta Coronae Borealis", "GCRV 8909"));
		// "HIP 75312" was passed to deleteNamen just above, so the "A" entry can take over the
		// plain name only after that call.
		helper.renameName("HIP 75312 A", "HIP 75312");
		helper.deleteName("HIP 76276");
		try {
			helper.deleteName("HIP 83608 A");
		} catch (IllegalArgumentException e) {
			helper.deleteElrovanObjects(Arrays.asList("HIP 83608 A"));
		}

		helper.deleteNamen(Arrays.asList("HIP 84405 B", "HIP 84405"));
		helper.deleteName("HIP 85112");
		helper.deleteName("HIP 88267");
		helper.deleteElrovanObjects(Arrays.asList("HD 164764/5"));
		// The object "5 Lyrae C" is removed before "5 Lyrae D" is renamed to "5 Lyrae B", so the
		// letters are reassigned only after the old C object is gone.
		helper.deleteElrovanObjects(Arrays.asList("5 Lyrae C"));
		helper.renameName("BD+39 3510", "BD+39 3510C");
		helper.renameName("5 Lyrae D", "5 Lyrae B");
		helper.renameName("5 Lyrae", "5 Lyrae A");
		helper.renameName("Epsilon2 Lyrae D", "Epsilon02 Lyrae B");
		helper.renameName("Epsilon2 Lyrae", "Epsilon02 Lyrae A");
		helper.renameName("HD 173607J", "HD 173607");
		helper.renameName("BD+46 2882", "BD+46 2882A");
		helper.deleteName("GCRV 7265 E");
		helper.renameName("3 Capricorni", "4 Capricorni");
		helper.deleteName("CD-22 5384");
		helper.deleteNamen(Arrays.asList("ADS 14592 B", "ADS 14592 A", "BD-06 5664B", "BD-06 5664A"));
		helper.deleteName("HIP 110778");
		helper.deleteName("ADS 15971 AB");
		try {
			helper.deleteName("HIP 110960 A");
		} catch (IllegalArgumentException e) {
			helper.deleteElrovanObjects(Arrays.asList("HIP 110960 A"));
		}
	}

	@Override
	public int updateToVersion() {
		return 39;
	}
}
