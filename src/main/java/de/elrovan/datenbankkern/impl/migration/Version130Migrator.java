/*
 * Marks a fixed set of names with the isbayerflamsteedgcvs2 flag, logs how many rows changed, then
 * renames "BL Lac" to "BL Lacertae" and gives it an extra alias. Unlike the version 12 migrator,
 * SQL failures are not caught here and propagate to the caller.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version130Migrator implements DatabaseUpdater {
    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version130Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    private final MigrationHelper helper;

    public Version130Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
        this.helper = new MigrationHelper(datenbankverbinder);
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        final QNamen namen = QNamen.namen1;
        // The IN list matches exact strings, and "BL Lac" is among them, so this update has to run
        // before the rename below, which removes that spelling.
        final long anzahl = this.datenbankverbinder.getNewSqlUpdateClause(namen).set(namen.isbayerflamsteedgcvs2, true).where(namen.namen.in(
                "WX Columbae", "IM Librae", "CM Sculptoris", "SX Cassiopeiae", "PS Cephei", "CC Microscopii", "CN Ceti", "WZ Fornacis", "BL Lac",
                "41 Aurigae A", "41 Aurigae B", "VW Columbae", "IN Comae Berenices", "Omikron02 Eridani C", "Delta02 Orionis", "Delta01 Orionis",
                "Beta Muscae B", "19 Lyncis B", "19 Lyncis A")).execute();
        // execute returns the number of affected rows, which can be below the list size when some
        // names are absent.
        LOGGER.info(anzahl + " rows updated");

        this.helper.renameName("BL Lac", "BL Lacertae");
        // The alias is attached through the new name, so it depends on the rename just above.
        this.helper.addNamen("BL Lacertae", "TIC 353622691");
    }

    @Override
    public int updateToVersion() {
        return 130;
    }
}
