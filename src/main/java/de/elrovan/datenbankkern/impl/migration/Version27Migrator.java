/*
 * Inserts one discoverer row for the DMPP project, typed as a project. Its surname is taken from
 * EntdeckerProjekte.DMPP.getNameInDatabase(), so the stored name is whatever that constant
 * returns.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Update auf Version 27. Neuer Entdecker: Projekt DMPP.
 */
public final class Version27Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version27Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version27Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * The bean is filled completely before populate copies its properties into a single insert on
     * the Entdecker table. Nothing checks for an existing DMPP row first, so repeating this step
     * adds a second one.
     */
    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        var entdecker = QEntdecker.entdecker;
        // DMPP
        final Entdecker newEntdecker = new Entdecker();
        newEntdecker.setFachgebiet("find interessting exoplanets for detailed study");
        newEntdecker.setNachname(EntdeckerProjekte.DMPP.getNameInDatabase());
        newEntdecker.setVorname("");
        newEntdecker.setTyp(EntdeckerTyp.PROJECT.getType());
        datenbankverbinder.getNewSqlInsertClause(entdecker).populate(newEntdecker).execute();
    }

    @Override
    public int updateToVersion() {
        return 27;
    }
}
