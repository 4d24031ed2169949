/*
 * Simulates a first start against a settings file in a temporary folder, changes several settings
 * and writes them. It then builds the dialog controller and saves, and checks that a fresh read
 * returns every changed value and the unchanged version. The configurator factory is pointed at
 * the temporary file before any configurator is fetched. In the finally block it is reset, and .sh
 * and .bat files that are new in the working directory are deleted.
 */
package de.elrovan.hauptprogramm.konfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.elrovan.datamodel.impl.Koordinate;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.guidesigner.popups.SwingPopupDialogService;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KonfigurationsdialogControlerTest {

    @Test
    void einstellungenEinesErstenStartsWerdenGespeichertUndWiederGelesen(@TempDir final Path ordner) throws Exception {
        // saving also writes the start scripts into the program folder: remove those this test adds
        final Set<String> vorher = Set.of(new File(".").list());
        // This must run before getKonfigurator, so that the configurator used below reads and
        // writes the file in the temporary folder.
        KonfiguratorFabrik.init(ordner.resolve("globalConfig.xml").toString());
        try {
            // first start: default settings with the version from conf/elrovan.conf
            final IKonfigurator konfigurator = KonfiguratorFabrik.getKonfigurator();
            konfigurator.updateConfigurationFromOldConfFile();
            final KonfigurationDTO geaendert = konfigurator.read();
            geaendert.setIntroZeigen(false);
            geaendert.setXmxInMB(4096);
            geaendert.setGuiTheme("FlatLaf Dark");
            geaendert.setBeobachtungsortStadt("Wien");
            geaendert.setBeobachtungsortBreitengrad(new Koordinate(48.21));
            geaendert.setBeobachtungsortLaengengrad(new Koordinate(16.37));
            geaendert.setZoneId(ZoneId.of("Europe/Vienna"));
            // The changes are written before the controller exists, so what it saves comes from
            // these values, and each assert below checks that one of them survived.
            konfigurator.write(geaendert);

            // Every method call on this proxy returns null, so the controller gets a database
            // service with no database behind it.
            final IDatenbankService datenbankService = (IDatenbankService) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {IDatenbankService.class}, (p, m, a) -> null);
            final KonfigurationsdialogControler controler =
                    new KonfigurationsdialogControler(datenbankService, new SwingPopupDialogService());
            // saves what both tabs show
            controler.clickOnSaveButton();

            final KonfigurationDTO gelesen = konfigurator.read();
            assertFalse(gelesen.isIntroZeigen());
            assertEquals(4096, gelesen.getXmxInMB());
            assertEquals("FlatLaf Dark", gelesen.getGuiTheme());
            assertEquals("Wien", gelesen.getBeobachtungsortStadt());
            // Coordinates are compared as decimals with a tolerance of 1e-9, so a small rounding
            // error from writing and reading still passes.
            assertEquals(48.21, gelesen.getBeobachtungsortBreitengrad().toDecimal(), 1e-9);
            assertEquals(16.37, gelesen.getBeobachtungsortLaengengrad().toDecimal(), 1e-9);
            assertEquals(ZoneId.of("Europe/Vienna"), gelesen.getZoneId());
            assertEquals(geaendert.getVersion(), gelesen.getVersion());
        } finally {
            KonfiguratorFabrik.init(null);
            // This also runs when an assertion fails. Files that were listed before the test are
            // kept, and only new script files are removed.
            for (String datei : new File(".").list()) {
                if (!vorher.contains(datei) && (datei.endsWith(".sh") || datei.endsWith(".bat"))) {
                    new File(datei).delete();
                }
            }
        }
    }
}
