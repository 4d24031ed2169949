/*
 * Inserts four discoverer rows for version 11: the JWST as a space telescope, and SPECULOOS,
 * TRAPPIST and EPIC as projects. Each row is built as an Entdecker bean whose surname holds the
 * database name and whose type marks telescope or project. populate copies the bean's values into
 * an insert on the entdecker table. SQLException is caught inside update() and only logged, so the
 * caller never sees a failure.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Adds new Entries (discoverers) for exoplanet projects.
 */
public final class Version11Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version11Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version11Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 11;
    }

    @Override
    public void update() {
        try {
            QEntdecker entdecker = QEntdecker.entdecker;
            Entdecker newEntdecker = new Entdecker();
            newEntdecker.setNachname(EntdeckerWeltraumteleskope.JWST.getNameInDatabase());
            newEntdecker.setTyp(EntdeckerTyp.SPACE_TELESCOPE.getType());
            datenbankverbinder.getNewSqlInsertClause(entdecker).populate(newEntdecker).execute();

            saveNewProject(EntdeckerProjekte.SPECULOOS.getNameInDatabase());

            saveNewProject(EntdeckerProjekte.TRAPPIST.getNameInDatabase());

            saveNewProject(EntdeckerProjekte.EPIC.getNameInDatabase());

        } catch (SQLException e) {
            // Inserts after the failing one are not attempted. For example, if the TRAPPIST insert
            // throws, EPIC is never tried and update() still returns normally.
            LOGGER.error("Fehler beim Abspeichern von Exoplaneten-Projekten", e);
        }
    }

    /**
     * Inserts one project-type discoverer row under the given name, using the same insert pattern
     * as the JWST row. Any SQLException goes back to update(), which logs it.
     */
    private void saveNewProject(String projectName) throws SQLException {
        QEntdecker entdecker = QEntdecker.entdecker;
        Entdecker newEntdecker = new Entdecker();
        newEntdecker.setNachname(projectName);
        newEntdecker.setTyp(EntdeckerTyp.PROJECT.getType());
        datenbankverbinder.getNewSqlInsertClause(entdecker).populate(newEntdecker).execute();
    }
}
