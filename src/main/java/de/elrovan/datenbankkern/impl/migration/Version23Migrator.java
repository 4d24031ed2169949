/*
 * Adds two discoverer rows for TESS, one typed as a project and one typed as a space telescope.
 * update fills an Entdecker bean for each and inserts it through a fresh insert clause. The type
 * column takes the value returned by getType of the matching EntdeckerTyp constant.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * Update auf Version 23. Neue Entdecker: TESS Projekt und TESS Weltraumteleskop.
 */
public final class Version23Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version23Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version23Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    /**
     * The two inserts are separate statements, and neither looks for an existing row first.
     * Running this step again therefore adds two more rows instead of changing the existing ones.
     */
    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        var entdecker = QEntdecker.entdecker;
        // TESS Project
        final Entdecker newEntdecker = new Entdecker();
        newEntdecker.setFachgebiet("space telescope to find exoplanets by transit method");
        // The project row stores its surname as the literal "TESS Project". The telescope row
        // below takes its surname from EntdeckerWeltraumteleskope.TESS.getNameInDatabase(). The
        // typ column tells the two rows apart.
        newEntdecker.setNachname("TESS Project");
        newEntdecker.setVorname("");
        newEntdecker.setTyp(EntdeckerTyp.PROJECT.getType());
        datenbankverbinder.getNewSqlInsertClause(entdecker).populate(newEntdecker).execute();
        // TESS Telescope
        final Entdecker newEntdeckerTelescope = new Entdecker();
        newEntdeckerTelescope
                .setFachgebiet("space telescope to find exoplanets by transit method");
        newEntdeckerTelescope.setNachname(
                EntdeckerWeltraumteleskope.TESS.getNameInDatabase());
        newEntdeckerTelescope.setVorname("");
        newEntdeckerTelescope.setTyp(EntdeckerTyp.SPACE_TELESCOPE.getType());
        datenbankverbinder.getNewSqlInsertClause(entdecker)
                .populate(newEntdeckerTelescope).execute();
    }

    @Override
    public int updateToVersion() {
        return 23;
    }
}
