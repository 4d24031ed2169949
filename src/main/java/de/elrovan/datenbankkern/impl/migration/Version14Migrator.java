/*
 * Inserts two discoverer records, each a planet researcher with a surname and a given name,
 * through one insert helper.
 */
package de.elrovan.datenbankkern.impl.migration;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;

import java.sql.SQLException;

public final class Version14Migrator implements DatabaseUpdater {

    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public Version14Migrator(IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public int updateToVersion() {
        return 14;
    }

    @Override
    public void update() throws SQLException {
        // A fresh bean is used for each record, since populate copies the bean's properties into
        // the insert.
        Entdecker discoverer = new Entdecker();
        discoverer.setFachgebiet("Planetenforscher");
        discoverer.setNachname("Sinukoff");
        discoverer.setVorname("E.");
        insertDiscoverer(discoverer);

        discoverer = new Entdecker();
        discoverer.setFachgebiet("Planetenforscher");
        discoverer.setNachname("Morton");
        discoverer.setVorname("Timothy");
        insertDiscoverer(discoverer);
    }

    /**
     * Each call builds a new insert clause and executes it once; there is no existence check, so
     * running the migration again adds the same discoverers a second time.
     */
    private void insertDiscoverer(final Entdecker discoverer) throws SQLException {
        QEntdecker qEntdecker = QEntdecker.entdecker;
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(discoverer).execute();
    }

}
