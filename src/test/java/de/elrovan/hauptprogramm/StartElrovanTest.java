package de.elrovan.hauptprogramm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartElrovanTest {

    @Test
    void checkGibtOkAus(@TempDir final Path ordner) {
        // no stored settings: the heap check has nothing to compare and does not relaunch the JVM
        KonfiguratorFabrik.init(ordner.resolve("globalConfig.xml").toString());
        // The real stdout is kept so that finally can restore it, along with resetting the
        // settings file, whatever main does.
        final PrintStream out = System.out;
        final ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(ausgabe, true));
            StartElrovan.main(new String[] {"check"});
        } finally {
            System.setOut(out);
            KonfiguratorFabrik.init(null);
        }
        // "ok" must be a whole line of its own. On failure the message prints the full output.
        assertTrue(ausgabe.toString().lines().anyMatch("ok"::equals), ausgabe.toString());
    }
}
