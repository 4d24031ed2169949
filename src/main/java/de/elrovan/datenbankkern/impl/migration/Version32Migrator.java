/*
 * Seeds the entdecker table with researcher rows, all in the Planetenforscher field. Fifteen rows
 * are inserted one after another without any lookup, and a sixteenth is inserted only when no row
 * with its surname exists yet. Each row is built as an Entdecker bean, filled through setters and
 * written with its own insert clause from datenbankverbinder. The only query factory call is the
 * surname lookup at the end.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

public final class Version32Migrator implements DatabaseUpdater {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version32Migrator.class);

    private final IDatenbankverbinder datenbankverbinder;

    public Version32Migrator(final IDatenbankverbinder aDatenbankverbinder) {
        datenbankverbinder = aDatenbankverbinder;
    }

    @Override
    public void update() throws SQLException {

        LOGGER.debug("starting DB migration to Version " + updateToVersion());

        // One static query path serves every insert and the final lookup.
        final QEntdecker qEntdecker = QEntdecker.entdecker;

        // Each block repeats the same steps: a fresh bean, the shared field value, surname and
        // given name, then populate, which copies the bean's properties onto the insert's columns,
        // and execute. Properties such as the id are not set here.
        final Entdecker guenther = new Entdecker();
        guenther.setFachgebiet("Planetenforscher");
        guenther.setNachname("Günther");
        guenther.setVorname("Maximilian N.");
        // No lookup precedes these fifteen inserts, so an existing row with the same surname is
        // not checked for.
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(guenther).execute();

        final Entdecker livingston = new Entdecker();
        livingston.setFachgebiet("Planetenforscher");
        livingston.setNachname("Livingston");
        livingston.setVorname("John H.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(livingston).execute();

        final Entdecker luhn = new Entdecker();
        luhn.setFachgebiet("Planetenforscher");
        luhn.setNachname("Luhn");
        luhn.setVorname("Jacob K.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(luhn).execute();

        final Entdecker wang = new Entdecker();
        wang.setFachgebiet("Planetenforscher");
        wang.setNachname("Wang");
        wang.setVorname("Songhu");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(wang).execute();

        final Entdecker espinoza = new Entdecker();
        espinoza.setFachgebiet("Planetenforscher");
        espinoza.setNachname("Espinoza");
        espinoza.setVorname("Néstor");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(espinoza).execute();

        final Entdecker mann = new Entdecker();
        mann.setFachgebiet("Planetenforscher");
        mann.setNachname("Mann");
        mann.setVorname("Andrew W.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(mann).execute();

        final Entdecker dressing = new Entdecker();
        dressing.setFachgebiet("Planetenforscher");
        dressing.setNachname("Dressing");
        dressing.setVorname("Courtney D.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(dressing).execute();

        final Entdecker heller = new Entdecker();
        heller.setFachgebiet("Planetenforscher");
        heller.setNachname("Heller");
        heller.setVorname("Rene");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(heller).execute();

        final Entdecker ment = new Entdecker();
        ment.setFachgebiet("Planetenforscher");
        ment.setNachname("Ment");
        ment.setVorname("Kristo");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(ment).execute();

        final Entdecker nielsen = new Entdecker();
        nielsen.setFachgebiet("Planetenforscher");
        nielsen.setNachname("Nielsen");
        nielsen.setVorname("L.D.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(nielsen).execute();

        final Entdecker rickman = new Entdecker();
        rickman.setFachgebiet("Planetenforscher");
        rickman.setNachname("Rickman");
        rickman.setVorname("E. L.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(rickman).execute();

        final Entdecker trifonov = new Entdecker();
        trifonov.setFachgebiet("Planetenforscher");
        trifonov.setNachname("Trifonov");
        trifonov.setVorname("T.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(trifonov).execute();

        final Entdecker hara = new Entdecker();
        hara.setFachgebiet("Planetenforscher");
        hara.setNachname("Hara");
        hara.setVorname("N.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(hara).execute();

        final Entdecker david = new Entdecker();
        david.setFachgebiet("Planetenforscher");
        david.setNachname("David");
        david.setVorname("Trevor J.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(david).execute();

        final Entdecker luque = new Entdecker();
        luque.setFachgebiet("Planetenforscher");
        luque.setNachname("Luque");
        luque.setVorname("R.");
        datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(luque).execute();

        // fetchOne returns null when no row has this surname, and QueryDSL throws if more than one
        // row matches. Only the null case leads to the insert below.
        final Entdecker hebrard = datenbankverbinder.getQueryFactory().select(qEntdecker).from(qEntdecker)
                .where(qEntdecker.nachname.eq("Hebrard")).fetchOne();

        // An existing row with this surname is kept as it is, whatever its given name or field.
        if (hebrard == null) {
            final Entdecker newHebrard = new Entdecker();
            newHebrard.setFachgebiet("Planetenforscher");
            newHebrard.setNachname("Hebrard");
            newHebrard.setVorname("Guillaume");
            datenbankverbinder.getNewSqlInsertClause(qEntdecker).populate(newHebrard).execute();
        }
    }

    @Override
    public int updateToVersion() {
        // The target version reported to the caller and printed in the start log message.
        return 32;
    }

}
