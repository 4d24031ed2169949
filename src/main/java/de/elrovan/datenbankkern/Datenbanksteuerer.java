package de.elrovan.datenbankkern;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.IStandarddatenImporter;
import de.elrovan.datenbankkern.impl.Datenbankmigrator;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.DatenbankSchemaGenerator;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;

/**
 * Static entry point for opening, initialising or migrating, and closing the database.
 */
public final class Datenbanksteuerer {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Datenbanksteuerer.class);

    private Datenbanksteuerer() {
        // Verhindere Instanziierung!
    }

    /**
     * Opens the connection, then either builds a fresh schema with default data or migrates an
     * existing one; synchronized so two opens cannot both decide to create the schema.
     */
    public static synchronized void oeffnen(final boolean mitSchema, final String verbindung)
            throws IOException, SQLException, ClassNotFoundException {
        IDatenbankverbinder instance = BeanFactory.getInjector().getInstance(IDatenbankverbinder.class);
        instance.open(mitSchema, verbindung);

        // Leere DB bekommt ein neues Schema, sonst wird migriert
        boolean createSchema = false;
        // Only a missing table (HSQLDB reports it as a syntax error) counts as an empty database;
        // any other failure is thrown to the caller, since the rebuild would drop an existing
        // database's data.
        // An existing but empty kategorie table also triggers a full rebuild.
        try {
            QKategorie kategorie = QKategorie.kategorie;
            if (Check.isEmpty(instance.getQueryFactory().selectFrom(kategorie).fetch())) {
                createSchema = true;
            }
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof SQLSyntaxErrorException)) {
                throw new SQLException(e);
            }
            LOGGER.trace("test ob DB leer", e);
            createSchema = true;
        }

        if (createSchema) {
            LOGGER.info("Create DB Tables...");
            // Schema first, then the default data import, which needs the tables.
            new DatenbankSchemaGenerator(instance).erstelleSchemaNeu();
            LOGGER.info("Import default data...");
            BeanFactory.getInjector().getInstance(IStandarddatenImporter.class).importiereInitialDaten();
        } else {
            migriereDb();
        }

    }

    /**
     * Not synchronized, unlike oeffnen and schliessen; callers outside oeffnen get no lock.
     */
    public static void migriereDb() throws SQLException {
        BeanFactory.getInjector().getInstance(Datenbankmigrator.class).migriere();
    }

    public static synchronized void schliessen() throws SQLException {
        BeanFactory.getInjector().getInstance(IDatenbankverbinder.class).close();
    }

}
