/*
 * Thread that checks once for a newer program version and, if the user confirms, starts
 * updater.jar and closes the main program. Everything it needs is passed to the constructor, which
 * builds its own VersionCheckerService from the update URL. The work starts through start(), which
 * runs run().
 */
package de.elrovan.hauptprogramm.update;

import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;
import de.elrovan.hauptprogramm.api.IHauptprogramm;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Diese Klasse ist der Hintergrundsucher des Hauptprogramms zur Ermittlung eines
 * möglichen Updates, welches durch den eigenen Updater durchgeführt werden kann.
 */
public final class UpdateHintergrundsucher extends Thread {
    private final ILogging logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);

    private final IHauptprogramm hauptprogramm;
    private final ISprachcontainer i18n;
    private final VersionCheckerService versionChecker;
    private final String mainVersion;
    /**
     * Heap size in megabytes, passed as -Xmx to the updater JVM.
     */
    private final int xmx;

    /**
     * Konstruktor.
     */
    public UpdateHintergrundsucher(final String configDtoVersion, final ISprachcontainer i18n, final IHauptprogramm hauptprogramm,
                                   final String updateUrl, final int xmx) {
        this.mainVersion = configDtoVersion;
        this.versionChecker = new VersionCheckerService(updateUrl);
        this.i18n = i18n;
        this.hauptprogramm = hauptprogramm;
        this.xmx = xmx;
    }


    /**
     * Hauptmethode des Threads zur Ermittlung der Updates.
     */
    @Override
    public void run() {
        try {
            // Fetches the internet number first, then converts the local version string. Only
            // IOException and UnsupportedOperationException are caught below. Other runtime
            // exceptions, for example from a version string whose length is not 3 to 5, end the
            // thread uncaught.
            final var internetVersion = versionChecker.getInternetVersionInt();
            final var localVersion = versionChecker.getLocaleVersion(mainVersion);
            logging.info("lokal: v" + localVersion + ", Inet: v" + internetVersion);
            if (internetVersion > localVersion) {
                // Es ist eine neuere Version verfügbar!
                final var option = JOptionPane.showConfirmDialog(null,
                    i18n.getString("neue_version1") + " " + i18n.getString("neue_version2") + "\n" + i18n.getString("neue_version3"),
                    i18n.getString("neue_version_titel"), JOptionPane.YES_NO_OPTION);
                // 0 is JOptionPane.YES_OPTION.
                if (option == 0) {
                    // Same launch as in UpdateDialog, but with the configurable heap size instead
                    // of a fixed one.
                    Runtime.getRuntime().exec(new String[] {JavaVersionHelperUtil.getCurrentJavaPath(), "-Xmx" + xmx + "m",
                        "-XX:+UseStringDeduplication", "-jar", "updater.jar", String.valueOf(mainVersion)});
                    hauptprogramm.programmSchliessen(null, 0);
                }
            }
        } catch (IOException | UnsupportedOperationException e) {
            logging.warn("Fehler beim Ermitteln neuer Updates!", e);
        }
    }
}
