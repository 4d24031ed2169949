/*
 * Adds two discoverer rows, the COCONUTS survey project and the person Zhang. Each is added only
 * when no row with that surname exists yet. Both checks query entdecker by nachname alone, so the
 * migration can run again without duplicating them. insertDiscoverer writes the bean and stores
 * the generated id back into it.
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

public final class Version67Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version67Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version67Migrator(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }


    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        final QEntdecker qEntdecker = QEntdecker.entdecker;
        final Entdecker entdecker = datenbankverbinder.getQueryFactory()
                .selectFrom(qEntdecker)
                .where(qEntdecker.nachname.eq(EntdeckerProjekte.COCONUTS.getNameInDatabase()))
                .fetchFirst();
        if (entdecker == null) {
            final Entdecker coocoonutsEntdecker = new Entdecker();
            coocoonutsEntdecker.setFachgebiet("COol Companions ON Ultrawide orbiTS (COCONUTS) survey");
            coocoonutsEntdecker.setNachname(EntdeckerProjekte.COCONUTS.getNameInDatabase());
            // A project has no first name, so the empty string is stored for it.
            coocoonutsEntdecker.setVorname("");
            coocoonutsEntdecker.setTyp(EntdeckerTyp.PROJECT.getType());

            insertDiscoverer(coocoonutsEntdecker);
        }

        final Entdecker zhang= datenbankverbinder.getQueryFactory()
                .selectFrom(qEntdecker)
                .where(qEntdecker.nachname.eq("Zhang"))
                .fetchFirst();
        if (zhang == null) {
            final Entdecker zhangEntdecker = new Entdecker();
            zhangEntdecker.setFachgebiet("exoplanet hunter");
            zhangEntdecker.setNachname("Zhang");
            zhangEntdecker.setVorname("Zhoujian");
            zhangEntdecker.setTyp(EntdeckerTyp.PERSON.getType());

            insertDiscoverer(zhangEntdecker);
        }
    }

    @Override
    public int updateToVersion() {
        return 67;
    }

    private void insertDiscoverer(final Entdecker entdecker) throws SQLException {
        final QEntdecker qEntdecker = QEntdecker.entdecker;
        // populate copies the bean's properties into the INSERT, and executeWithKey returns the
        // generated id column, which replaces the id on the passed object.
        entdecker.setId(datenbankverbinder.getNewSqlInsertClause(qEntdecker)
                .populate(entdecker)
                .executeWithKey(qEntdecker.id));
    }

}
