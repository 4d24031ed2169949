/*
 * Starts StartElrovan in two ways. First it runs in this JVM with the argument check, and captured
 * System.out must contain an ok line. Then it runs as a child JVM in -sqlexport mode while this
 * test holds the database open, and it must exit with status 1 within 60 s.
 */
package de.elrovan.hauptprogramm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartElrovanTest {

    @Test
    void checkGibtOkAus(@TempDir final Path ordner) {
        // no stored settings: the heap check has nothing to compare and does not relaunch the JVM
        KonfiguratorFabrik.init(ordner.resolve("globalConfig.xml").toString());
        // System.out and the configurator are restored in finally, so a failing main leaves
        // neither redirected output nor the temporary configuration to later tests.
        final PrintStream out = System.out;
        final ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(ausgabe, true));
            StartElrovan.main(new String[] {"check"});
        } finally {
            System.setOut(out);
            KonfiguratorFabrik.init(null);
        }
        // Passes only if some output line is exactly ok; the whole output serves as the failure
        // message.
        assertTrue(ausgabe.toString().lines().anyMatch("ok"::equals), ausgabe.toString());
    }

    @Test
    void argumentStartEndetMitStatusEinsWennDieDatenbankNichtAufgeht(@TempDir final Path ordner) throws Exception {
        // another process (here this test) holds the database: the command-line mode must end, not wait for ever
        Files.createDirectories(ordner.resolve("logs"));
        Files.createDirectories(ordner.resolve("temp"));
        // The HSQLDB file URL points to database/database under the temporary folder, which is the
        // child's working directory. The connection stays open for the whole try block, and
        // shutdown=true closes the database when it is released.
        try (Connection sperre = DriverManager.getConnection("jdbc:hsqldb:file:" + ordner.resolve("database/database") + ";shutdown=true", "sa", "")) {
            final Process start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                    System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                    StartElrovan.class.getName(), "-sqlexport").directory(ordner.toFile())
                    .redirectErrorStream(true).redirectOutput(ordner.resolve("ausgabe.txt").toFile()).start();
            final boolean beendet = start.waitFor(60, TimeUnit.SECONDS);
            // destroyForcibly ends a child still running after the timeout; the second waitFor
            // lets exitValue be read without IllegalThreadStateException.
            start.destroyForcibly().waitFor();
            assertTrue(beendet, "the command-line mode still waits after 60 s");
            assertEquals(1, start.exitValue());
        }
    }
}
