/*
 * Repairs malformed OGLE catalog names step by step until the catalog recognizer accepts them or a
 * pass limit is reached. Each pass in fixOgleName checks the current string with Katalogerkenner
 * and, if it is rejected, applies the first rewrite whose pattern fully matches. The cut offsets
 * are one larger than for MOA because the prefix has four letters.
 */
package de.elrovan.datenbank.importierer.helfer;

import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.regex.Pattern;

public final class OgleKatalogNameCorrector {

  private final ILogging logging;

  private final Katalogerkenner katalogerkenner;

  public OgleKatalogNameCorrector(final Katalogerkenner katalogerkenner) {
    this.katalogerkenner = katalogerkenner;
    this.logging = LoggingFactory.getLoggerForClass(getClass());
  }

  public String fixOgleName(final String ogleName) {
    String fixedName = ogleName;
    // Counts checks, not rewrites. At most five rewrites happen before the sixth failed check
    // returns the partial result with a warning. Unmatched names simply wait out the limit.
    int loops = 1;
    do {
      if (katalogerkenner.isOpticalGravitationalLensingExperiment(fixedName)) {
        if (!fixedName.equals(ogleName)) {
          logging.debug("fixed OGLE name from '" + ogleName + "' into '" + fixedName + "'");
        }
        return fixedName;
      } else if (loops >= 6) {
        logging
            .warn("unable to fix wrong OGLE name '" + ogleName + "' completly (" + fixedName + ")");
        return fixedName;
      }
      loops++;

      // One branch per pass, first match wins. Example: "OGLE-2005-BLG-71L b" gets a zero at index
      // 14, the first digit of the event number, giving "OGLE-2005-BLG-071L b". "OGLE-2005-123"
      // becomes "OGLE-2005-BLG-123" by inserting at index 9, and a later pass appends the L.
      if (fixedName.startsWith("OGLE ")) {
        fixedName = "OGLE" + '-' + fixedName.substring(5);
      } else if (Pattern.compile("^OGLE-[0-9]{4}-[0-9]{3,4}.*").matcher(fixedName).matches()) {
        // add missing -BLG string
        fixedName = fixedName.substring(0, 9) + "-BLG" + fixedName.substring(9);
      } else if (Pattern.compile("^OGLE-[0-9]{2}-(BLG-)*[0-9]{3,4}.*").matcher(fixedName).matches()) {
        // add missing jahreszahl 20
        fixedName = fixedName.substring(0, 5) + "20" + fixedName.substring(5);
      } else if (Pattern.compile("^OGLE-[0-9]{4}-BLG-[0-9]{3,4}").matcher(fixedName).matches()) {
        // add missing L at the end
        fixedName = fixedName + 'L';
      } else if (Pattern.compile("^OGLE-[0-9]{4}-BLG-[0-9]{2}(L)* (b|c|d|e|f|g|h)*")
          .matcher(fixedName).matches()) {
        // add missing 0 within 3-digit number
        fixedName = fixedName.substring(0, 14) + '0' + fixedName.substring(14);
      } else if (Pattern.compile("^OGLE-[0-9]{4}-BLG-[0-9]{3,4}\\(AB\\) (b|c|d|e|f|g|h)*")
          .matcher(fixedName).matches()) {
        // add missing L before (AB)
        final int index = fixedName.indexOf("(AB)");
        // Places the L between the event number and "(AB)", e.g. "OGLE-2005-BLG-071(AB) b" becomes
        // "OGLE-2005-BLG-071L(AB) b".
        fixedName = fixedName.substring(0, index) + 'L' + fixedName.substring(index);
      } else if (Pattern.compile("^OGLE-[0-9]{4}-BLG-[0-9]{3,4} (b|c|d|e|f|g|h)").matcher(fixedName)
          .matches()) {
        // add missing L at the end
        fixedName = fixedName.substring(0, fixedName.length() - 2) + 'L'
            + fixedName.substring(fixedName.length() - 2);
      }
    } while (true);

  }
}
