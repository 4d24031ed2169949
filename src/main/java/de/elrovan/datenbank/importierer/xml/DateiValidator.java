package de.elrovan.datenbank.importierer.xml;

import com.google.common.io.Files;

import de.elrovan.datenbank.xmlschema.XMLSchemaGenerator;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.swing.JOptionPane;

/**
 * Diese Klasse ist zur Validierung der Brauchbarkeit der Datei für den
 * Datenbankimport. Hier geht es um die Version der Schemadatei.
 */
public final class DateiValidator {

    /** Logging. */
    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());

    /** Sprache. */
    private final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();

    /**
     * Es wird geschaut, ob die XML-Datei, welche importiert werden soll kompatibel ist zum XSD-Schema.
     *
     * Wenn nicht, wird eine Warnung angezeigt.
     *
     * @param xmlImportDatei Datei die validiert werden will.
     */
    protected void checkXMLVersion(final File xmlImportDatei) {
        final String xmlversion = XMLSchemaGenerator.getXmlversion();

        try {
            // Reads the whole file into memory and keeps scanning after a match, so every version
            // comment line is checked.
            for (String zeile : Files.readLines(xmlImportDatei, Charset.forName("UTF-8"))) {

                if (zeile.startsWith("<!-- Elrovan XML Export Version")) {

                    // Versionsnummer extrahieren und aufteilen
                    final String version = zeile.substring(zeile.indexOf(" Version ") + 9, zeile.indexOf(','));

                    // Versionen prüfen
                    final int exportMajorVersion = Integer.parseInt(version.substring(0, version.indexOf('.')));
                    // Versions must have the form major.minor with integer parts; "2.10" gives
                    // major 2 and minor 10, and other forms throw NumberFormatException, which is
                    // not caught.
                    final int exportMinorVersion = Integer.parseInt(version.substring(version.indexOf('.') + 1, version.length()));
                    final int xmlMajorVersion = Integer.parseInt(xmlversion.substring(0, xmlversion.indexOf('.')));
                    final int xmlMinorVersion = Integer.parseInt(xmlversion.substring(xmlversion.indexOf('.') + 1, xmlversion.length()));

                    // Warns only when the export is older than the schema; for example, an export
                    // of 2.3 against schema 2.5 warns, while 3.0 against 2.5 does not.
                    if ((exportMajorVersion < xmlMajorVersion) || ((exportMajorVersion == xmlMajorVersion) && (exportMinorVersion < xmlMinorVersion))) {
                        JOptionPane.showMessageDialog(null, sprache.getString("db_m177_1") + " (" + zeile + ") " + sprache.getString("db_m177_2") + xmlversion + sprache.getString("db_m177_3"),
                            sprache.getString("db_m177_titel"), JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        } catch (final IOException e2) {
            // Read errors are only logged and produce no warning dialog, so an unreadable file
            // passes without a message.
            logging.warn(e2);
        }
    }
}
