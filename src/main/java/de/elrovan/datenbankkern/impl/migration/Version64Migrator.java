/*
 * Renames three names to a uniform spelling and then sets isEigenname on a fixed list of names.
 * Each of the four updates runs in its own try block. A RuntimeException from one is logged as a
 * warning and the others still run.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public final class Version64Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version64Migrator.class);
    private final IDatenbankverbinder datenbankverbinder;

    public Version64Migrator(final IDatenbankverbinder pDatenbankverbinder) {
        datenbankverbinder = pDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {
        LOGGER.debug("starting DB migration to Version " + updateToVersion());
        final QNamen qNamen = QNamen.namen1;

        try {
            // The renames run before the marking step because the list below uses the new
            // spellings, such as "Black Widow Pulsar". In the other order those three rows would
            // not match.
            datenbankverbinder.getNewSqlUpdateClause(qNamen)
                    .set(qNamen.namen, "Black Widow Pulsar")
                    .where(qNamen.namen.eq("Black widow"))
                    .execute();
        } catch (RuntimeException e) {
            LOGGER.warn("Fehler beim umbenennen von Black Widow Pulsar", e);
        }

        try {
            datenbankverbinder.getNewSqlUpdateClause(qNamen)
                    .set(qNamen.namen, "Al Nair Al Batn")
                    .where(qNamen.namen.eq("Al-Nair al Batn"))
                    .execute();
        } catch (RuntimeException e) {
            LOGGER.warn("Fehler beim umbenennen von Al Nair Al Batn", e);
        }

        try {
            datenbankverbinder.getNewSqlUpdateClause(qNamen)
                    .set(qNamen.namen, "Canis Major Zwerggalaxie")
                    .where(qNamen.namen.eq("Canis-Major-Zwerggalaxie"))
                    .execute();
        } catch (RuntimeException e) {
            LOGGER.warn("Fehler beim umbenennen von Canis Major Zweggalaxie", e);
        }

        // Names absent from the table are simply not matched, and the count logged below is the
        // number of rows changed, not the number of list entries.
        final List<String> eigennamen = Arrays.asList("Errai b", "Edasich b", "Ain b", "Ursa Major Globular",
                "Ursa Major Dwarf", "Pfingstrosen-Nebelstern", "Schmetterlingsnebel", "Black Widow Pulsar",
                "Al Nair Al Batn", "Fomalhaut b", "Cygni X-2", "Cygni X-3", "SMC X-1", "Canis Major Zwerggalaxie",
                "Lindsay-Shapley Ring", "Hinds variable nebula", "Coddington nebula", "Toby Jug nebula",
                "C-S Star", "Eight-Burst Nebula", "Geist von Mirach", "LMC", "SMC", "Cygnus SNR", "Ring Tail Galaxies",
                "30 Dor nebula", "Suhail Al Muhlif", "Suhail Al Wazn");
        try {
            final long update = datenbankverbinder.getNewSqlUpdateClause(qNamen)
                    .set(qNamen.iseigenname, true)
                    .where(qNamen.namen.in(eigennamen))
                    .execute();
            LOGGER.debug(update + " rows updated");
        } catch (RuntimeException e) {
            LOGGER.warn("Fehler beim markieren als Eigenname", e);
        }

    }

    @Override
    public int updateToVersion() {
        return 64;
    }

}
