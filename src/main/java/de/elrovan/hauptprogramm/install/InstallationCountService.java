package de.elrovan.hauptprogramm.install;

import com.google.common.io.Files;

import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.web.connector.install.InstallationCountClientService;
import de.elrovan.web.connector.install.InstallationCountDtoV1;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Zählt eine neue Installation: nach der ersten Konfiguration wird die Zählung in einer Datei vorgemerkt und
 * beim nächsten normalen Start an den Webservice gesendet (und danach vergessen).
 */
public final class InstallationCountService {

    /** Vorgemerkte, noch nicht gesendete Installationszählung als CSV-Zeile. */
    static final File VORMERKUNG = new File("conf" + File.separator + "installationcount.csv");

    /**
     * Only the message of the exception is logged, not its stack trace.
     */
    private final ILogging logger = LoggingFactory.getLoggerForClass(InstallationCountService.class);

    /**
     * Merkt die Installation zum Senden vor.
     *
     * @throws IOException wenn die Konfiguration nicht gelesen oder die Vormerkung nicht geschrieben werden kann
     */
    public void countInstallation() throws IOException {
        final KonfigurationDTO konfiguration = KonfiguratorFabrik.getKonfigurator().read();
        final InstallationCountDtoV1 dto = new InstallationCountDtoV1();
        dto.setElrovanVersion(konfiguration.getVersion());
        dto.setElrovanSprache(konfiguration.getSprache());
        // Spaces become underscores, so "Mac OS X" is stored as "Mac_OS_X".
        dto.setOsName(System.getProperty("os.name").replaceAll(" ", "_"));
        dto.setOsSprache(System.getProperty("user.language"));
        dto.setJavaVersion(JavaVersionHelperUtil.getInstalledJavaVersion());
        dto.setInternalVm(JavaVersionHelperUtil.isLocalJreAvailable());
        // The file is overwritten, so at most one count is ever pending. A second call before
        // sending replaces the first.
        Files.asCharSink(VORMERKUNG, StandardCharsets.UTF_8).write(dto.toCsv());
        logger.info("Installationszählung vorgemerkt: " + dto);
    }

    /**
     * Sendet eine vorgemerkte Installationszählung; nur wenn der Webservice sie angenommen hat, wird die
     * Vormerkung gelöscht, sonst beim nächsten Start erneut versucht.
     */
    public void sendInstallationCountIfNecessary() {
        // No file means nothing is pending, so no request is made.
        if (!VORMERKUNG.exists()) {
            return;
        }
        try {
            final InstallationCountDtoV1 dto = InstallationCountDtoV1.fromCsv(
                    Files.asCharSource(VORMERKUNG, StandardCharsets.UTF_8).read().trim());
            final var client = new InstallationCountClientService(KonfiguratorFabrik.getKonfigurator().read());
            // The && means delete is tried only after the webservice accepted the count. If
            // deletion fails, the same count is sent again on the next start.
            if (client.save(dto) && !VORMERKUNG.delete()) {
                logger.warn("Vormerkung der Installationszählung konnte nicht gelöscht werden");
            }
        } catch (final IOException | RuntimeException e) {
            logger.error(e);
        }
    }
}
