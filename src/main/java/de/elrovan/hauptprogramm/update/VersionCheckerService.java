package de.elrovan.hauptprogramm.update;

import de.elrovan.core.Check;
import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Diese Klasse fragt die Versionsdaten fuer das Update-System ueber die Update-URL ab.
 */
public final class VersionCheckerService {

    private final String updateTxtUrlAsString;
    private String latestInetVersion;
    private final ILogging logger;

    /**
     * Konstruktor.
     */
    public VersionCheckerService(final String updateTxtUrlAsString) {
        this.updateTxtUrlAsString = updateTxtUrlAsString;
        logger = LoggingFactory.getLoggerForClass(VersionCheckerService.class);
    }

    /**
     * @return Liefert Major- und Minor-Version der letzten kompatiblen JRE fuer dieses Betriebssystem.
     */
    public Pair<Integer, Integer> getJreMajorMinorInternetVersion(final String hostname) throws MalformedURLException, IOException {
        // Stays 0.0 if no line matches this system or has a compatible major version.
        int versionMinor = 0;
        int versionMajor = 0;

        final var url = new URL("https://www." + hostname + "/jre/update.txt");
        try (var bufIn = new BufferedReader(new InputStreamReader(url.openStream()))) {
            String zeile;
            while ((zeile = bufIn.readLine()) != null) {
                if (Check.isFilled(zeile)) {
                    final var zeilenArray = zeile.split(";");
                    // Line format: major;minor;os-name part;... The third field is matched as a
                    // substring of os.name, ignoring case, so an empty third field matches every
                    // system.
                    if ((zeilenArray.length >= 4) && System.getProperty("os.name").toLowerCase().contains(zeilenArray[2].toLowerCase())) {
                        final var versionMajorString = Integer.parseInt(zeilenArray[0]);
                        final var versionMinorString = Integer.parseInt(zeilenArray[1]);
                        // The last compatible matching line wins, so the file should list versions
                        // in ascending order.
                        if (JavaVersionHelperUtil.isVersionCompatible(versionMajorString)) {
                            versionMajor = versionMajorString;
                            versionMinor = versionMinorString;
                        }
                    }
                }
            }
        }
        return Pair.of(versionMajor, versionMinor);
    }

    /**
     * @return Liefert eine Zahl, welche die Version des Downloads ermittelt.
     */
    public int getInternetVersionInt() throws IOException {
        final var url = new URL(updateTxtUrlAsString);
        // Read as UTF-8; an empty file leads to an IllegalArgumentException from the extraction,
        // which is not logged here.
        final List<String> lines = IOUtils.readLines(url.openStream(), "utf8");
        try {
            return extractInternetVersionFromList(lines);
        } catch (final IllegalStateException e) {
            logger.debug("query url '" + url + "', lines: " + lines, e);
            throw e;
        }
    }

    /**
     * Liest die Versionsnummer aus der letzten nicht leeren Zeile (Teil vor dem ersten ';').
     *
     * @param lines
     * @return the version as an int value
     * @throws NumberFormatException
     */
    /* default */ int extractInternetVersionFromList(final List<String> lines) throws NumberFormatException {
        // The recursion drops trailing empty lines one at a time until a filled line or an empty
        // list is left.
        if (Check.isEmpty(lines)) {
            throw new IllegalArgumentException("no version information in update file!");
        }
        latestInetVersion = lines.get(lines.size() - 1); // letzte Zeile lesen
        if (Check.isEmpty(latestInetVersion)) {
            // erlaubt leere letzte Zeile
            return extractInternetVersionFromList(lines.subList(0, lines.size() - 1));
        }

        final int pos = latestInetVersion.indexOf(';');
        if (pos == -1) {
            throw new IllegalStateException("update file is corrupt, line '" + latestInetVersion + "'");
        }
        // The cached string keeps only the part before the first ';', for example "123;x" gives
        // "123", which getInternetVersionString uses.
        latestInetVersion = latestInetVersion.substring(0, pos);
        return Integer.parseInt(latestInetVersion);
    }

    /**
     * @return Liefert die Version des Downloads als lesbaren Text.
     */
    public String getInternetVersionString() throws IOException {
        if (latestInetVersion == null) {
            getInternetVersionInt();
        }
        // The first digit is the major version and the rest follows the dot, for example "123"
        // gives "1.23". This needs the cached string to have at least one character.
        return latestInetVersion.substring(0, 1) + "." + latestInetVersion.substring(1);
    }

    /**
     * @param version Versionsnummer der lokalen Installation
     * @return Liefert eine Zahl, welche die Version des lokalen Programmes ermittelt.
     */
    public int getLocaleVersion(final String version) {
        // Version strings are "d.d" (3 characters), "d.dd" (4) or "d.d.d" (5). Examples: "1.2"
        // gives 102, "1.23" gives 123, "1.2.3" gives 123.
        switch (version.length()) {
            case 3:
                return Integer.parseInt(version.substring(0, 1) + "0" + version.substring(2, 3));
            case 4:
                return Integer.parseInt(version.substring(0, 1) + version.substring(2, 4));
            case 5:
                return Integer.parseInt(version.substring(0, 1) + version.substring(2, 3) + version.substring(4, 5));
            default:
                throw new IllegalArgumentException("Die Version '" + version + "' hat nicht die richtige Laenge!");
        }
    }

}
