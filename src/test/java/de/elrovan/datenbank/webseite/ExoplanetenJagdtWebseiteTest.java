/*
 * Opens a fresh database in each test's temporary folder, optionally loads planets from generated
 * SQL, runs the milestone page generator and reads the page it writes. The checks compare link
 * texts built from the language container, the order of milestone rows, and which planet names
 * each milestone shows. Each test closes the database in finally so the next test can open its
 * own.
 */
package de.elrovan.datenbank.webseite;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.datenbank.dbmodel.BeanFactory;
import de.elrovan.datenbank.dbmodel.api.ISQLScript;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExoplanetenJagdtWebseiteTest {

    @Test
    void schreibtMeilensteinseite(@TempDir final Path ordner) throws Exception {
        // The first argument of oeffnen is true in every database test shown; the database file
        // lies in this test's own temporary folder.
        Datenbanksteuerer.oeffnen(true, ordner.resolve("testdb").toString());
        try {
            // The page is written to a fixed relative path under the working directory, not the
            // temporary folder; deleting it first proves this run wrote the file that is read.
            final Path seite = Path.of("temp", "exoplanetenjagd.html");
            Files.deleteIfExists(seite);

            new ExoplanetenJagdtWebseitengenerator().generiereExoplanetenJagdtWebseite();

            final String html = Files.readString(seite, StandardCharsets.UTF_8);
            // The link text comes from the language container, so the expected string is built
            // from the same key rather than hardcoded.
            assertTrue(html.contains("<td>1995</td><td><a href=\"http://exoplanet.eu/\">"
                    + SprachcontainerFabrik.getSprachcontainer().getString("webseite_m7") + "</a>"));
            // neueste Meilensteine zuerst
            assertTrue(html.indexOf("<td>2022</td>") < html.indexOf("<td>1995</td>"));
        } finally {
            Datenbanksteuerer.schliessen();
        }
    }

    @Test
    void meilensteinOhneDatenFehltUndDieUebrigenFolgen(@TempDir final Path ordner) throws Exception {
        Datenbanksteuerer.oeffnen(true, ordner.resolve("testdb").toString());
        try {
            // Sterne mit je einem Planeten, aber kein Planet von Erdgröße
            final StringBuilder sql = new StringBuilder();
            // Each row holds star name, object type, distance, planet name, discovery year and
            // discovery method.
            for (final String[] s : new String[][] {{"Proxima Centauri", "Einzelstern", "4.24", "Proxima Centauri b", "2016",
                    "Radialgeschwindigkeitsmessung"}, {"HD 209458", "Einzelstern", "157", "HD 209458 b", "1999", "Transit-Suchmethode"},
                    {"Kepler-16", "Bedeckungsveraenderlicher", "245", "Kepler-16 b", "2011", "Transit-Suchmethode"}}) {
                // Stores the star with its distance and an object type looked up by name.
                sql.append(String.format("INSERT INTO DATEN (ENTFERNUNG, OBJEKTID, AUTOR, STAMP) VALUES (%s, "
                        + "(SELECT ID FROM OBJEKTTYPEN WHERE TYP='%s'), 'Test', NOW());%n", s[2], s[1]));
                // MAX(ID) is the row just inserted, so the name attaches to the star.
                sql.append(String.format("INSERT INTO NAMEN (DATENID, NAMEN) VALUES ((SELECT MAX(ID) FROM DATEN), '%s');%n", s[0]));
                // ZUGEHOERIGKEIT uses MAX(ID) while the star is still the newest row, which ties
                // the planet to it; the method is looked up by its name.
                sql.append(String.format("INSERT INTO DATEN (OBJEKTID, ZUGEHOERIGKEIT, ENTDECKUNGSJAHR, ENTDECKUNGSMETHODE, "
                        + "ENTDECKUNGBESTAETIGT, AUTOR, STAMP) VALUES ((SELECT ID FROM OBJEKTTYPEN WHERE TYP='Planet'), "
                        + "(SELECT MAX(ID) FROM DATEN), %s, (SELECT ID FROM ENTDECKUNGSMETHODE WHERE METHODE='%s'), TRUE, "
                        + "'Test', NOW());%n", s[4], s[5]));
                // Now MAX(ID) is the planet row, so this name attaches to the planet.
                sql.append(String.format("INSERT INTO NAMEN (DATENID, NAMEN) VALUES ((SELECT MAX(ID) FROM DATEN), '%s');%n", s[3]));
            }
            final String html = webseiteMit(ordner, sql);
            final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();
            // nächster Planet, erster Transit und Planet um einen Doppelstern folgen dem fehlenden Meilenstein
            assertTrue(html.contains(i18n.getString("webseite_m18") + "</a> (Proxima Centauri b)"));
            assertTrue(html.contains(i18n.getString("webseite_m19") + "</a> (HD 209458 b)"));
            assertTrue(html.contains(i18n.getString("webseite_m52") + "</a> (Kepler-16 b)"));
        } finally {
            Datenbanksteuerer.schliessen();
        }
    }

    @Test
    void planetOhneEntdeckungsjahrVerdraengtKeinenMeilenstein(@TempDir final Path ordner) throws Exception {
        Datenbanksteuerer.oeffnen(true, ordner.resolve("testdb").toString());
        try {
            // Doppelstern mit einem Planeten mit und einem ohne Entdeckungsjahr
            final StringBuilder sql = new StringBuilder();
            // One binary star with distance 245 that both planets below belong to.
            sql.append("INSERT INTO DATEN (ENTFERNUNG, OBJEKTID, AUTOR, STAMP) VALUES (245, "
                    + "(SELECT ID FROM OBJEKTTYPEN WHERE TYP='Bedeckungsveraenderlicher'), 'Test', NOW());\n");
            sql.append("INSERT INTO NAMEN (DATENID, NAMEN) VALUES ((SELECT MAX(ID) FROM DATEN), 'Kepler-16');\n");
            for (final String[] p : new String[][] {{"Kepler-16 b", "2011"}, {"Kepler-16 c", "NULL"}}) {
                // The parent is found by name, not by MAX(ID), because after the first planet
                // MAX(ID) would point at that planet; the year NULL is inserted as an SQL NULL.
                sql.append(String.format("INSERT INTO DATEN (OBJEKTID, ZUGEHOERIGKEIT, ENTDECKUNGSJAHR, ENTDECKUNGBESTAETIGT, "
                        + "AUTOR, STAMP) VALUES ((SELECT ID FROM OBJEKTTYPEN WHERE TYP='Planet'), (SELECT DATENID FROM NAMEN "
                        + "WHERE NAMEN='Kepler-16'), %s, TRUE, 'Test', NOW());%n", p[1]));
                sql.append(String.format("INSERT INTO NAMEN (DATENID, NAMEN) VALUES ((SELECT MAX(ID) FROM DATEN), '%s');%n", p[0]));
            }
            final String html = webseiteMit(ordner, sql);
            final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();
            // Kepler-16 b, the only planet with a year, must fill both milestones, so the planet
            // with a NULL year takes neither slot.
            assertTrue(html.contains(i18n.getString("webseite_m13") + "</a> (Kepler-16 b)"));
            assertTrue(html.contains(i18n.getString("webseite_m52") + "</a> (Kepler-16 b)"));
        } finally {
            Datenbanksteuerer.schliessen();
        }
    }

    /** Lädt die Objekte aus dem SQL-Text und gibt die erzeugte Meilensteinseite zurück. */
    private static String webseiteMit(final Path ordner, final CharSequence sql) throws Exception {
        // The script is written into the temporary folder and loaded through the injected script
        // loader, passing null for both remaining arguments.
        final Path script = ordner.resolve("planeten.sql");
        Files.writeString(script, sql, StandardCharsets.UTF_8);
        BeanFactory.getInjector().getInstance(ISQLScript.class).loadSQLScript(script.toFile(), null, null);

        new ExoplanetenJagdtWebseitengenerator().generiereExoplanetenJagdtWebseite();

        // Reads the same fixed relative path the generator wrote to.
        return Files.readString(Path.of("temp", "exoplanetenjagd.html"), StandardCharsets.UTF_8);
    }
}
