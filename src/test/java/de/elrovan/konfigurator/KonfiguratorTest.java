/*
 * Writes a settings object to a file in a temporary folder and reads it back through the factory.
 * The object is built from the defaults with a few fields changed. The factory is reset after each
 * test.
 */
package de.elrovan.konfigurator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KonfiguratorTest {

    @AfterEach
    void zuruecksetzen() {
        KonfiguratorFabrik.init(null);
    }

    @Test
    void einstellungenWerdenGeschriebenUndGelesen(@TempDir final Path ordner) throws Exception {
        // This must come before getKonfigurator, so that both the write and the later read use the
        // file in the temporary folder.
        KonfiguratorFabrik.init(new File(ordner.toFile(), "globalConfig.xml").getPath());
        final IKonfigurator konfigurator = KonfiguratorFabrik.getKonfigurator();
        final KonfigurationDTO konfiguration = konfigurator.getDefault();
        konfiguration.setVersion("6.0.0");
        konfiguration.setSprache("english");
        konfiguration.setLogLevel(LogLevel.DEBUG);
        konfiguration.setPort(8443);
        konfiguration.setBeobachtungsortStadt("Sonneberg");

        konfigurator.write(konfiguration);
        final KonfigurationDTO gelesen = KonfiguratorFabrik.getKonfigurator().read();

        assertEquals("english", gelesen.getSprache());
        assertEquals(LogLevel.DEBUG, gelesen.getLogLevel());
        assertEquals(8443, gelesen.getPort());
        assertEquals("Sonneberg", gelesen.getBeobachtungsortStadt());
        // Fields left at their default values must round-trip too, such as the database update
        // date and the zone id.
        assertEquals(konfiguration.getDatenbankUpdateDatum(), gelesen.getDatenbankUpdateDatum());
        assertEquals(konfiguration.getZoneId(), gelesen.getZoneId());
    }
}
