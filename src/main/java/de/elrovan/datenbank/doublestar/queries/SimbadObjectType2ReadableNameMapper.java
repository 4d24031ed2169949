/*
 * Turns a short Simbad object type into a display name by looking it up in a key=value file in the
 * "sprachen" folder under the working directory. The file is simbad_de.dat when the current
 * language is German and simbad_en.dat otherwise. The file is read again on each call, and an
 * unknown type is logged as a warning and returned unchanged.
 */
package de.elrovan.datenbank.doublestar.queries;

import de.elrovan.core.Check;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Erzeugt aus dem Objekt-Typ bei Simbad Namen für die Anzeige.
 */
public final class SimbadObjectType2ReadableNameMapper {

    private SimbadObjectType2ReadableNameMapper() {
        // static methods only
    }

    public static String getStarTypeName(String objektTyp) throws IOException {
        // Empty input returns "" without reading the file.
        if (Check.isEmpty(objektTyp)) {
            return "";
        }

        // The path depends on the process working directory, for example
        // "<cwd>/sprachen/simbad_en.dat" for English.
        String userDir = new File("").getAbsolutePath();
        String filename = userDir + File.separator + "sprachen" + File.separator + "simbad_";
        if (SprachcontainerFabrik.getSprachcontainer().isAktuelleSpracheDeutsch()) {
            filename += "de";
        } else {
            filename += "en";
        }
        filename += ".dat";

        File file = new File(filename);
        // A missing or unreadable file raises IOException to the caller; SesameService then falls
        // back to the short code.
        List<String> tmp = FileUtils.readLines(file, "UTF-8");

        for (String val : tmp) {
            if (Check.isFilled(val)) {
                // Each non-blank line is split on "=", and the key is compared exactly and
                // case-sensitively, so the first line with a matching key wins.
                String[] content = val.split("=");
                if (content[0].equals(objektTyp)) {
                    return content[1];
                }
            }
        }

        LoggingFactory.getLoggerForClass(SimbadObjectType2ReadableNameMapper.class).warn("could not found a mapping for Simbad object type '" + objektTyp + "'");

        return objektTyp;
    }
}
