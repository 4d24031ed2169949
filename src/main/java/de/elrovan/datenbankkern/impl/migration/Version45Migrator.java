/*
 * Adds the isBayerFlamsteedGcvs2 flag column to the namen table and fills it, but only when the
 * column does not exist yet. update probes for the column with a plain SELECT. A
 * SQLSyntaxErrorException from that probe is taken to mean the column is missing. The catch block
 * then adds the column with default false and sets it to true on every namen row whose name
 * matches one of a fixed list of LIKE patterns. When the probe succeeds, update changes nothing,
 * so running it a second time is harmless.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;

public final class Version45Migrator implements DatabaseUpdater {

	private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version45Migrator.class);

	private final IDatenbankverbinder datenbankverbinder;

	public Version45Migrator(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public void update() throws SQLException {
		LOGGER.debug("starting DB migration to Version " + updateToVersion());

		try {
			// Only whether this throws matters; the returned rows are not used. Any SQLException
			// that is not a syntax error is not caught and leaves update through its throws
			// clause.
			datenbankverbinder.query("SELECT * FROM namen WHERE isBayerFlamsteedGcvs2 IS true;");
		} catch (final SQLSyntaxErrorException e) {
			// NOT NULL with DEFAULT false gives every existing row false, so after the UPDATE
			// below each row holds true or false and never null.
			datenbankverbinder.query("ALTER TABLE namen "
					+ "ADD COLUMN isBayerFlamsteedGcvs2 BOOLEAN DEFAULT false NOT NULL;");
			// namen1 is the QNamen path for the namen table, and its namen column holds the name
			// strings matched below.
			final QNamen qNamen = QNamen.namen1;
			// The patterns are joined with OR, so matching any one of them sets the flag. Each
			// pattern is a space followed by a word start and any tail. For example, 'Delta
			// Orionis C' matches '% Orionis%' and becomes true, while 'HD 4757' matches none and
			// keeps false. Patterns such as '% Gemin%' or '% Sagitt%' are stems and match any name
			// whose word after a space starts with them.
			datenbankverbinder.getNewSqlUpdateClause(qNamen)
					.set(qNamen.isbayerflamsteedgcvs2, true)
					.where(qNamen.namen.like("% Andromedae%")
					.or(qNamen.namen.like("% Antliae%"))
					.or(qNamen.namen.like("% Apodis%"))
					.or(qNamen.namen.like("% Aquarii%"))
					.or(qNamen.namen.like("% Aquilae%"))
					.or(qNamen.namen.like("% Arae%"))
					.or(qNamen.namen.like("% Arietis%"))
					.or(qNamen.namen.like("% Aurigae%"))
					.or(qNamen.namen.like("% Bootis%"))
					.or(qNamen.namen.like("% Caeli%"))
					.or(qNamen.namen.like("% Camelo%"))
					.or(qNamen.namen.like("% Cancri%"))
					.or(qNamen.namen.like("% Canum%"))
					.or(qNamen.namen.like("% Canis%"))
					.or(qNamen.namen.like("% Capricorni%"))
					.or(qNamen.namen.like("% Carinae%"))
					.or(qNamen.namen.like("% Cassiopeiae%"))
					.or(qNamen.namen.like("% Centauri%"))
					.or(qNamen.namen.like("% Cephei%"))
					.or(qNamen.namen.like("% Ceti%"))
					.or(qNamen.namen.like("% Chamael%"))
					.or(qNamen.namen.like("% Circini%"))
					.or(qNamen.namen.like("% Columbae%"))
					.or(qNamen.namen.like("% Comae%"))
					.or(qNamen.namen.like("% Coronae%"))
					.or(qNamen.namen.like("% Corvi%"))
					.or(qNamen.namen.like("% Crateris%"))
					.or(qNamen.namen.like("% Crucis%"))
					.or(qNamen.namen.like("% Cygni%"))
					.or(qNamen.namen.like("% Delphini%"))
					.or(qNamen.namen.like("% Doradus%"))
					.or(qNamen.namen.like("% Draconis%"))
					.or(qNamen.namen.like("% Equulei%"))
					.or(qNamen.namen.like("% Eridani%"))
					.or(qNamen.namen.like("% Fornacis%"))
					.or(qNamen.namen.like("% Gemin%"))
					.or(qNamen.namen.like("% Gruis%"))
					.or(qNamen.namen.like("% Herculis%"))
					.or(qNamen.namen.like("% Horologii%"))
					.or(qNamen.namen.like("% Hydrae%"))
					.or(qNamen.namen.like("% Hydri%"))
					.or(qNamen.namen.like("% Indi%"))
					.or(qNamen.namen.like("% Lacertae%"))
					.or(qNamen.namen.like("% Leonis%"))
					.or(qNamen.namen.like("% Leporis%"))
					.or(qNamen.namen.like("% Librae%"))
					.or(qNamen.namen.like("% Lupi%"))
					.or(qNamen.namen.like("% Lyncis%"))
					.or(qNamen.namen.like("% Lyrae%"))
					.or(qNamen.namen.like("% Mensae%"))
					.or(qNamen.namen.like("% Micros%"))
					.or(qNamen.namen.like("% Monocer%"))
					.or(qNamen.namen.like("% Muscae%"))
					.or(qNamen.namen.like("% Normae%"))
					.or(qNamen.namen.like("% Octantis%"))
					.or(qNamen.namen.like("% Ophiuchi%"))
					.or(qNamen.namen.like("% Orionis%"))
					.or(qNamen.namen.like("% Pavonis%"))
					.or(qNamen.namen.like("% Pegasi%"))
					.or(qNamen.namen.like("% Persei%"))
					.or(qNamen.namen.like("% Phoenicis%"))
					.or(qNamen.namen.like("% Pictoris%"))
					.or(qNamen.namen.like("% Piscium%"))
					.or(qNamen.namen.like("% Piscis%"))
					.or(qNamen.namen.like("% Puppis%"))
					.or(qNamen.namen.like("% Pyxidis%"))
					.or(qNamen.namen.like("% Reticuli%"))
					.or(qNamen.namen.like("% Sagitt%"))
					.or(qNamen.namen.like("% Scorpii%"))
					.or(qNamen.namen.like("% Sculptoris%"))
					.or(qNamen.namen.like("% Scuti%"))
					.or(qNamen.namen.like("% Serpentis%"))
					.or(qNamen.namen.like("% Sextantis%"))
					.or(qNamen.namen.like("% Tauri%"))
					.or(qNamen.namen.like("% Telescop%"))
					.or(qNamen.namen.like("% Trianguli%"))
					.or(qNamen.namen.like("% Tucanae%"))
					.or(qNamen.namen.like("% Ursae%"))
					.or(qNamen.namen.like("% Velorum%"))
					.or(qNamen.namen.like("% Virginis%"))
					.or(qNamen.namen.like("% Volantis%"))
					.or(qNamen.namen.like("% Vulpeculae%")))
					.execute();
		}
	}

	/**
	 * The returned 45 is also printed in the debug line at the start of update.
	 */
	@Override
	public int updateToVersion() {
		return 45;
	}
}
