/*
 * Applies a long, fixed list of name corrections through MigrationHelper. Most calls delete names;
 * the rest pass names to addNamen under other entries or rename them. As in versions 46 to 48,
 * nothing runs when the daten count query reports fewer than 20 000 rows. Several groups delete a
 * set of names first and then pass some of the same strings to addNamen, so the order inside each
 * group matters. A call that throws ends update and leaves the later calls unrun.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;

public final class Version49Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version49Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;
	private final MigrationHelper helper;

	public Version49Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
		helper = new MigrationHelper(this.datenbankverbinder);
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		final QDaten daten = QDaten.daten;
		if (datenbankverbinder.getQueryFactory().select(daten.count()).from(daten).fetchCount() < 20_000) {
			return;
		}

		helper.deleteNamen(Arrays.asList("CPD-63 50C", "CPD-63 50B"));

		// These five strings are deleted first. Each is then passed again to addNamen below, split
		// between 'HD 5788' (the B names) and 'HD 5789' (the A names and 'HIP 4675').
		helper.deleteNamen(Arrays.asList("ADS 824 A", "ADS 824 B", "HIP 4675", "BD+43 193A", "BD+43 193B"));
		helper.addNamen("HD 5788", "ADS 824 B");
		helper.addNamen("HD 5788", "BD+43 193B");
		helper.addNamen("HD 5789", "ADS 824 A");
		helper.addNamen("HD 5789", "BD+43 193A");
		helper.addNamen("HD 5789", "HIP 4675");

		// None of these six names is passed to addNamen afterwards; only a WDS name is added under
		// '18 Persei'.
		helper.deleteNamen(Arrays.asList("18 Persei A", "18 Persei B",
				"BD+52 641A", "BD+52 641B", "Tau Persei A", "Tau Persei B"));
		helper.addNamen("18 Persei", "WDS J02543+5246A");

		helper.deleteName("CD-22 515");
		helper.deleteName("HD 25639");
		helper.deleteName("HD 25638");
		helper.deleteName("BD+42 990B");

		helper.deleteNamen(Arrays.asList("HD 37269AB", "BD+30 963A", "BD+30 963B"));

		helper.deleteName("BD+20 1171a");
		helper.deleteNamen(Arrays.asList("HIP 31156", "HD 46136 B"));
		helper.addNamen("HIP 31158", "WDS J06323+1747A");
		helper.deleteNamen(Arrays.asList("BD-22 1576", "CD-22 1576"));
		helper.deleteName("CD-44 3040");
		helper.renameName("CD-44 3045A", "CD-44 3045");

		// Three of these names are added under HIP 35783 and three under HIP 35785 below; 'BD+55
		// 1192A' is the only one not added back.
		helper.deleteNamen(Arrays.asList("19 Lyncis A", "19 Lyncis B", "ADS 6012 A", "BD+55 1192A",
				"BD+55 1192B", "BD+55 1192", "ADS 6012 B"));

		helper.addNamen("HIP 35783", "19 Lyncis B");
		helper.addNamen("HIP 35783", "ADS 6012 B");
		helper.addNamen("HIP 35783", "BD+55 1192B");

		helper.addNamen("HIP 35785", "19 Lyncis A");
		helper.addNamen("HIP 35785", "ADS 6012 A");
		helper.addNamen("HIP 35785", "BD+55 1192");

		helper.deleteName("X Puppis");

		helper.deleteNamen(Arrays.asList("HD 81029A", "HIP 46028B"));

		// 'Y Velorum' was passed to addNamen with 'HR 4134' in version 46; here it goes to
		// deleteName again.
		helper.deleteName("Y Velorum");
		helper.deleteName("HIP 46657");
		helper.addNamen("Zeta01 Antliae", "HIP 46657");

		helper.deleteName("A Hydrae");
		helper.deleteName("HD 89694");

		helper.addNamen("HIP 50636", "WDS J10206-2338B ");

		helper.deleteName("PG 1314+293");
		helper.deleteName("HD 126531A");
		helper.deleteName("CPD-26 5583");
		helper.deleteName("38 Ophiuchi");
		helper.deleteName("CD-22 4585");
		helper.renameName("HD 336187", "HD 336196");

		helper.deleteNamen(Arrays.asList("CD-37 1286", "CD-37 6168", "CPD-37 3838"));
		helper.deleteName("BD+33 3223A");
		helper.deleteName("HD 349726");
		helper.deleteName("CD-45 1317");
		helper.deleteName("HD 183913");
		helper.deleteNamen(Arrays.asList("47 Aquilae A", "47 Aquilae B", "BD+11 3955A", "BD+11 3955B",
				"Chi Aquilae A", "Chi Aquilae B", "HD 186204"));

		helper.deleteNamen(Arrays.asList("47 Cygni A", "47 Cygni B", "BD+34 4079A", "BD+34 4079B"));
		helper.deleteName("CD-30 1848");

		helper.deleteName("HD 205811A");
		helper.deleteName("HIP 107156");

		// In the WDS J21441 group, C and D are added under other entries, and the 2844 A and B
		// strings are renamed to 2845, so all four end with the same prefix.
		helper.deleteNamen(Arrays.asList("ADS 15275 A"));
		helper.addNamen("BD+28 4171", "WDS J21441+2845D");
		helper.addNamen("ADS 15270 C", "WDS J21441+2845C");
		helper.renameName("WDS J21441+2844A", "WDS J21441+2845A");
		helper.renameName("WDS J21441+2844B", "WDS J21441+2845B");

		// 'BD+38 4808' itself is deleted, while its A and B forms are used as first arguments to
		// addNamen below. Each takes one HD name and one HIP name from this deleted list.
		helper.deleteNamen(Arrays.asList("HD 214167", "HIP 111546", "HD 214168", "HIP 111544", "BD+38 4808"));
		helper.addNamen("BD+38 4808B", "HD 214168");
		helper.addNamen("BD+38 4808B", "HIP 111544");
		helper.addNamen("BD+38 4808A", "HD 214167");
		helper.addNamen("BD+38 4808A", "HIP 111546");

		helper.deleteName("BD+31 4181A");
		helper.deleteName("BD+47 3059A");
		helper.deleteName("BD+24 547A");

	}

	@Override
	public int updateToVersion() {
		return 49;
	}
}
