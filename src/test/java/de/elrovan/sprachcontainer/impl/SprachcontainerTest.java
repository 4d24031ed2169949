/*
 * Checks that the language container starts in German when the settings file does not exist. It
 * also checks key lookup and word translation in the current language, rejection of an unknown
 * language, and switching to English.
 */
package de.elrovan.sprachcontainer.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.api.UnsupportedLanguageException;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SprachcontainerTest {

    @AfterEach
    void zuruecksetzen() {
        KonfiguratorFabrik.init(null);
    }

    @Test
    void liefertTexteWechseltSpracheUndUebersetzt(@TempDir final Path ordner) throws Exception {
        // ohne Einstellungsdatei gilt Deutsch
        KonfiguratorFabrik.init(new File(ordner.toFile(), "fehlt.xml").getPath());
        final Sprachcontainer sprachcontainer = new Sprachcontainer();

        assertEquals("Asteroiden", sprachcontainer.getString("ps_asteroiden"));
        // The English word translates to German while German is current, and the reverse works
        // after the switch.
        assertEquals("Asteroiden", sprachcontainer.getUebersetzungFuerAktuelleSprache("Asteroids"));
        assertThrows(UnsupportedLanguageException.class, () -> sprachcontainer.setAktuelleSprache("klingonisch"));

        sprachcontainer.setAktuelleSprache("english");
        try {
            assertEquals("Asteroids", sprachcontainer.getString("ps_asteroiden"));
            assertEquals("Asteroids", sprachcontainer.getUebersetzungFuerAktuelleSprache("Asteroiden"));
        } finally {
            // This runs even when an assertion fails, so German is active again afterwards.
            sprachcontainer.setAktuelleSprache("deutsch");
        }
    }
}
