package de.elrovan.datenbank;

import com.google.common.io.Files;

import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.nio.charset.Charset;

import javax.swing.JOptionPane;

/**
 * Klasse um Bilddaten fuer die Sternbilder in die Datenbank zu schreiben bzw. zu aktualisieren.
 */
public final class SternbildBildImportierer {

    private SternbildBildImportierer() {
    }

    /**
     * Folgende Dateien sind möglich: pics.txt, pics-neu.txt
     *
     * @param repository
     *            Repository um die Daten zu schreiben
     */
    public static void importiereDatei(final IZwischentabellenRepository repository) {
        final ILogging loggerForClass = LoggingFactory.getLoggerForClass(SternbildBildImportierer.class);
        try {
            // pics-neu.txt takes priority over pics.txt when both exist in the database directory.
            File file = new File("database" + File.separator + "pics-neu.txt");
            if (!file.exists()) {
                file = new File("database" + File.separator + "pics.txt");
            }

            for (final String zeile : Files.readLines(file, Charset.forName("UTF-8"))) {
                // Lines starting with "//" are comments; all other lines need exactly one "::",
                // for example "Ori :: orion.png" gives the abbreviation "Ori" and image "orion.png".
                if (!zeile.startsWith("//")) {
                    final String[] teile = zeile.split("::");
                    // Lines with no separator or more than one, and lines where either trimmed
                    // part is empty, are skipped without a message.
                    if (teile.length == 2) {
                        teile[0] = teile[0].trim();
                        teile[1] = teile[1].trim();
                        if (!teile[0].isEmpty() && !teile[1].isEmpty()) {
                            repository.addBildFuerSternbild(teile[0], teile[1]);
                            loggerForClass.info("Bild " + teile[1] + " eingefuegt.");
                        }
                    }
                }
            }
        } catch (final Exception e) {
            loggerForClass.error(e);
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

}
