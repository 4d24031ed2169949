/*
 * Sets the German name column (dtbezeichnung) of three constellation rows, picked by their Latin
 * abbreviations UMa, UMi and Hyi. update runs three separate update statements on the injected
 * connector, each built from a fresh update clause, and logs the target version from
 * updateToVersion before the first one.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QSternbilder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Update auf Version 19. Ändert den deutschen Namen einiger Sternbilder.
 */
public final class Version19Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version19Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version19Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * Each where clause matches on the abbreviation alone. If no row carries it, that statement
     * changes nothing and raises no error. Every row sharing the abbreviation gets the same new
     * name.
     */
    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        var sternbilder = QSternbilder.sternbilder;
        // UMa: Großer Bär
        datenbankverbinder.getNewSqlUpdateClause(sternbilder)
                .set(sternbilder.dtbezeichnung, "Großer Bär")
                .where(sternbilder.latabk.eq("UMa"))
                .execute();
        // UMi: Kleiner Bär
        datenbankverbinder.getNewSqlUpdateClause(sternbilder)
                .set(sternbilder.dtbezeichnung, "Kleiner Bär")
                .where(sternbilder.latabk.eq("UMi"))
                .execute();
        // Hyi: Kleine/Männliche Wasserschlange
        datenbankverbinder.getNewSqlUpdateClause(sternbilder)
                .set(sternbilder.dtbezeichnung, "Kleine/Männliche Wasserschlange")
                .where(sternbilder.latabk.eq("Hyi"))
                .execute();
    }

    @Override
    public int updateToVersion() {
        return 19;
    }
}
