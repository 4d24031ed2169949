/*
 * Creates an index named IDX_DATEN_SH on the SH column of the DATEN table. This changes the
 * schema, not the data.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Update auf Version 24. Legt einen Index auf DATEN(SH) an.
 */
public final class Version24Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version24Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version24Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        // The statement is passed to query as raw SQL text rather than built with QueryDSL,
        // because QueryDSL update and insert clauses only express row changes, not index creation.
        datenbankverbinder.query("CREATE INDEX IDX_DATEN_SH ON DATEN(SH);");
    }

    @Override
    public int updateToVersion() {
        return 24;
    }
}
