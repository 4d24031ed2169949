/*
 * Rewrites stored names that start with "TOI " so the space becomes a hyphen; for example, "TOI
 * 700" becomes "TOI-700". update loads all matching name rows and computes each new text in Java.
 * It then updates each row by its primary key and logs the old and new name.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * Update auf Version 26. Benennt Namen der Form "TOI ..." in "TOI-..." um.
 */
public final class Version26Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(
            Version26Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version26Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        var namen = QNamen.namen1;
        var sab = datenbankverbinder.getQueryFactory().query();
        List<Namen> namenListe =
                sab.select(namen).from(namen).where(namen.namen.startsWith("TOI ")).fetch();
        if (namenListe != null) {
            for (final Namen namensElement:namenListe) {
                // String.replace swaps every occurrence of "TOI " in the name, not only the
                // leading one. A name with a single occurrence changes only at its start.
                final String neuerName = namensElement.getNamen().replace("TOI ", "TOI-");
                // Updating by id rather than by name touches only the rows loaded above and keeps
                // rows with identical names separate.
                datenbankverbinder.getNewSqlUpdateClause(namen)
                        .set(namen.namen, neuerName)
                        .where(namen.id.eq(namensElement.getId())).execute();
                LOGGER.debug("change name " + namensElement.getNamen() + " to " + neuerName);
            }
        }
    }

    @Override
    public int updateToVersion() {
        return 26;
    }
}
